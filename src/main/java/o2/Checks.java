package o2;

import android.os.Looper;

/**
 * Argument and thread checks with the caller's message.
 */
public final class Checks {
    private Checks() {
    }

    /** Returns reference, or throws NullPointerException with message when it is null. */
    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** Throws IllegalStateException with message unless called on the main thread. */
    public static void checkMainThread(String message) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
