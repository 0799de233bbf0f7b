package app.nativead;

public final class AttrResIds {

    /**
     * Each value equals the hex in its field name, for example 0x7f04005a = 2130968666.
     */
    public static int attr_7f04005a = 2130968666;
    public static int attr_7f040092 = 2130968722;
    public static int attr_7f040325 = 2130969381;
    public static int attr_7f0403af = 2130969519;
    public static int attr_7f040409 = 2130969609;
}
