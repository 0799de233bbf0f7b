// Stand-in for Play services' Task (com.google.android.gms.tasks.Task, shrunk I2.j_2): a result or an error that arrives once, with listeners run on the main thread.
package I2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class j_2<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    /** A task that has already succeeded with the given result. */
    public static <T> j_2<T> forResult(T result) {
        j_2<T> task = new j_2<>();
        task.finish(result, null);
        return task;
    }

    /** A task that has already failed with the given error. */
    public static <T> j_2<T> forException(Exception exception) {
        j_2<T> task = new j_2<>();
        task.finish(null, exception);
        return task;
    }

    void finish(T value, Exception error) {
        List<Runnable> toRun;
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            result = value;
            exception = error;
            toRun = new ArrayList<>(pending);
            pending.clear();
            notifyAll();
        }
        for (Runnable r : toRun) {
            post(r);
        }
    }

    synchronized void waitForCompletion() throws InterruptedException {
        while (!complete) {
            wait();
        }
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    /** addOnCompleteListener(listener), run on the main thread. */
    public j_2<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        return whenDone(() -> listener.onComplete(this));
    }

    /** addOnCompleteListener(Activity, listener). */
    public j_2<T> c(Activity activity, OnCompleteListener<T> listener) {
        return addOnCompleteListener(listener);
    }

    /** addOnSuccessListener(listener). */
    public j_2<T> g(OnSuccessListener<? super T> listener) {
        return whenDone(() -> {
            if (isSuccessful()) {
                listener.onSuccess(result);
            }
        });
    }

    /** addOnFailureListener(listener). */
    public j_2<T> e(OnFailureListener listener) {
        return whenDone(() -> {
            Exception error = getException();
            if (error != null) {
                listener.onFailure(error);
            }
        });
    }

    private j_2<T> whenDone(Runnable r) {
        synchronized (this) {
            if (!complete) {
                pending.add(r);
                return this;
            }
        }
        post(r);
        return this;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
