package J2;

/**
 * Theme-overlay attributes: q0 the app's theme attribute, L the overlay's style attribute. The
 * app's themes define neither; 0 resolves to no overlay.
 */
public final class c_2 {
    public static final int q0 = 0;
    public static final int L = 0;
}
