package app.nativead;

public final class LayoutResIds {

    /**
     * Each value equals the hex in its field name, for example 0x7f0c001c = 2131492892. The values
     * 0x7f0c001c through 0x7f0c0026 run without gaps.
     */
    public static int layout_7f0c001c = 2131492892;
    public static int layout_7f0c001d = 2131492893;
    public static int layout_7f0c001e = 2131492894;
    public static int layout_7f0c001f = 2131492895;
    public static int layout_7f0c0020 = 2131492896;
    public static int layout_7f0c0021 = 2131492897;
    public static int layout_7f0c0022 = 2131492898;
    public static int layout_7f0c0023 = 2131492899;
    public static int layout_7f0c0024 = 2131492900;
    public static int layout_7f0c0025 = 2131492901;
    public static int layout_7f0c0026 = 2131492902;
    public static int layout_7f0c0029 = 2131492905;
    public static int layout_7f0c002a = 2131492906;
    public static int layout_7f0c002b = 2131492907;
    public static int layout_7f0c002c = 2131492908;
    public static int layout_7f0c002f = 2131492911;
    public static int layout_7f0c0034 = 2131492916;
    public static int layout_7f0c0035 = 2131492917;
    public static int layout_7f0c0048 = 2131492936;
    public static int layout_7f0c0049 = 2131492937;
    public static int layout_7f0c004a = 2131492938;
    public static int layout_7f0c004b = 2131492939;
    public static int layout_7f0c009e = 2131493022;
    /**
     * These fields are not final, so they cannot be switch case labels.
     */
    public static int layout_7f0c009f = 2131493023;
}
