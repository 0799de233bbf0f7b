package util;

/**
 * Argument checks that hand the checked value back.
 */
public final class NullChecks {
    private NullChecks() {
    }

    /** Returns arg, or throws NullPointerException when it is null. */
    public static <T> T checkNotNull(T arg) {
        if (arg == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return arg;
    }
}
