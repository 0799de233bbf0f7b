package app.nativead;

public final class ColorResIds {

    /**
     * Each value equals the hex in its field name, for example 0x7f060045 = 2131099717.
     */
    public static int color_7f060045 = 2131099717;
    public static int color_7f060048 = 2131099720;
    public static int color_7f060049 = 2131099721;
    public static int color_7f06005b = 2131099739;
    public static int color_7f06005c = 2131099740;
    public static int color_7f06005d = 2131099741;
}
