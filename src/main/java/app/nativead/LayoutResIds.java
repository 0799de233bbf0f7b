/*
 * Gathers layout ids: twenty-four mutable literal-valued fields, then final aliases mostly of
 * layout resources. Some of these names share one layout, and the last three point at arrays.
 */
package app.nativead;

import com.telrafen.android.pill.reminder.R;

public final class LayoutResIds {

    /**
     * Like the other literal fields in this package, these are public, static and not final, so
     * any code may overwrite them.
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
    public static int layout_7f0c009f = 2131493023;

    /**
     * PREFERENCES and PREFERENCES_WITH_ADS alias two distinct layouts, activity_preferences and
     * activity_preferences_ads.
     */
    public static final int PREFERENCES = R.layout.activity_preferences;
    public static final int PREFERENCES_WITH_ADS = R.layout.activity_preferences_ads;
    public static final int PURCHASE = R.layout.activity_purchase;
    public static final int activityAddCourse = R.layout.activity_add_course;
    public static final int activity_add_person = R.layout.activity_add_person;
    public static final int activity_calendar_courses = R.layout.activity_calendar_courses;
    /**
     * calendarTakesLayout and familyLayout use camelCase names that differ from their
     * activity_calendar_takes and activity_family resources.
     */
    public static final int calendarTakesLayout = R.layout.activity_calendar_takes;
    public static final int calendar_day = R.layout.calendar_day;
    public static final int chipItem = R.layout.chip_item;
    public static final int familyLayout = R.layout.activity_family;
    public static final int fragment_calendar = R.layout.fragment_calendar;
    /**
     * fragment_item_list and fragment_list both alias fragment_list, so they hold the same id, and
     * editing that layout affects both.
     */
    public static final int fragment_item_list = R.layout.fragment_list;
    public static final int fragment_list = R.layout.fragment_list;
    public static final int fragment_photo_view = R.layout.fragment_photo_view;
    public static final int imageViewLayout = R.layout.activity_image_view;
    public static final int imageGridItem = R.layout.image_grid_item;
    public static final int addOptionRow = R.layout.add_option_row;
    public static final int medicineTypeRow = R.layout.medicine_type_row;
    public static final int courseRow = R.layout.course_row;
    public static final int familyPersonRow = R.layout.family_person_row;
    /**
     * sheet_add_options and sheet_course_chooser both alias sheet_list; the two sheets share one
     * layout, so a change made for one appears in the other.
     */
    public static final int sheet_add_options = R.layout.sheet_list;
    public static final int sheet_course_chooser = R.layout.sheet_list;
    public static final int timeFieldItem = R.layout.time_field_item;
    public static final int takeRow = R.layout.take_row;
    /**
     * These three alias array resources rather than layouts; first, second and third map to the
     * day, week and month length presets in that order.
     */
    public static final int firstLengthPresets = R.array.day_length_presets;
    public static final int secondLengthPresets = R.array.week_length_presets;
    public static final int thirdLengthPresets = R.array.month_length_presets;
}
