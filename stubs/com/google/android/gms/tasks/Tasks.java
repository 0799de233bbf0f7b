// Stand-in for Play services' Tasks: forResult and forException give finished tasks, call runs a Callable on an executor, await blocks for a task's result.
package com.google.android.gms.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class Tasks {
    /** A task that has already succeeded with the given result. */
    public static <T> Task<T> forResult(T result) {
        Task<T> task = new Task<>();
        task.finish(result, null);
        return task;
    }

    /** A task that has already failed with the given error. */
    public static <T> Task<T> forException(Exception exception) {
        Task<T> task = new Task<>();
        task.finish(null, exception);
        return task;
    }

    /** The task ends with the callable's result or its error. */
    public static <T> Task<T> call(Executor executor, Callable<T> callable) {
        Task<T> task = new Task<>();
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

    /** The result, or the task's error wrapped in an ExecutionException. */
    public static <T> T await(Task<T> task) throws ExecutionException, InterruptedException {
        task.waitForCompletion();
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new ExecutionException(task.getException());
    }
}
