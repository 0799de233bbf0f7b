package app.nativead;

public final class RawResIds {

    /**
     * Each value equals the hex in its field name, for example 0x7f0e0003 = 2131623939.
     */
    public static int raw_7f0e0003 = 2131623939;
    public static int raw_7f0e0004 = 2131623940;
    public static int raw_7f0e0005 = 2131623941;
    public static int raw_7f0e0006 = 2131623942;
    public static int raw_7f0e0007 = 2131623943;
}
