/*
 * Holds three public static int fields with literal values; none is final.
 */
package app.nativead;

public final class ArrayResIds {

    public static int array_7f030006 = 2130903046;
    public static int array_7f030012 = 2130903058;
    public static int array_7f030013 = 2130903059;
}
