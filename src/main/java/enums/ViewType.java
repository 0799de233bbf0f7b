package enums;

/**
 * Which list or screen a fragment shows. The ordinal travels in bundles and intents, and a
 * missing value reads as 0, so COURSES_ACTIVE comes first.
 */
public enum ViewType {
    COURSES_ACTIVE,
    COURSES_ARCHIVE,
    MONTH_CALENDAR,
    FAMILY,
    TAKES
}
