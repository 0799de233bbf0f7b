// Stand-in for Material's TimeFormat: the 12- or 24-hour clock of a MaterialTimePicker.
package com.google.android.material.timepicker;

public final class TimeFormat {

    public static final int CLOCK_12H = 0;
    public static final int CLOCK_24H = 1;
}
