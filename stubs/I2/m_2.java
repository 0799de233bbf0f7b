// Stand-in for Play services' Tasks (shrunk I2.m_2): call runs a Callable on an executor, await blocks for a task's result.
package I2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class m_2 {
    /** Tasks.call(executor, callable): the task ends with the callable's result or its error. */
    public static <T> j_2<T> b(Executor executor, Callable<T> callable) {
        j_2<T> task = new j_2<>();
        executor.execute(() -> {
            try {
                task.finish(callable.call(), null);
            } catch (Exception e) {
                task.finish(null, e);
            } catch (Throwable t) {
                task.finish(null, new RuntimeException(t));
            }
        });
        return task;
    }

    /** Tasks.await(task): the result, or the task's error wrapped in an ExecutionException. */
    public static <T> T a(j_2<T> task) throws ExecutionException, InterruptedException {
        task.waitForCompletion();
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new ExecutionException(task.getException());
    }
}
