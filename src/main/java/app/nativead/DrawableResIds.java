package app.nativead;

public final class DrawableResIds {

    /**
     * Each value equals the hex in its field name, for example 0x7f080077 = 2131230839. The fields
     * are static but not final, so they are read at run time and cannot be switch case labels.
     */
    public static int drawable_7f080077 = 2131230839;
    public static int drawable_7f0800aa = 2131230890;
    public static int drawable_7f0800b8 = 2131230904;
    public static int drawable_7f0800c6 = 2131230918;
    public static int drawable_7f0800c8 = 2131230920;
    public static int drawable_7f0800d2 = 2131230930;
    public static int drawable_7f0800d6 = 2131230934;
    public static int drawable_7f0800d7 = 2131230935;
    public static int drawable_7f0800df = 2131230943;
    public static int drawable_7f0800e2 = 2131230946;
    public static int drawable_7f0800e4 = 2131230948;
    public static int drawable_7f0800e6 = 2131230950;
    public static int drawable_7f080140 = 2131231040;
    public static int drawable_7f080149 = 2131231049;
    public static int drawable_7f08014c = 2131231052;
    public static int drawable_7f08014d = 2131231053;
}
