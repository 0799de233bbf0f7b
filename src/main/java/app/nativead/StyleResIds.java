package app.nativead;

public final class StyleResIds {

    /**
     * Each value equals the hex in its field name, for example 0x7f130010 = 2131951632.
     */
    public static int style_7f130010 = 2131951632;
    public static int style_7f130011 = 2131951633;
    public static int style_7f130171 = 2131951985;
    public static int style_7f130172 = 2131951986;
}
