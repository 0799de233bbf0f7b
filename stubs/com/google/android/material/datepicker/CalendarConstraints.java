// Stand-in for Material's CalendarConstraints: here only the date the calendar opens at.
package com.google.android.material.datepicker;

public final class CalendarConstraints {

    final Long openAt;

    private CalendarConstraints(Long openAt) {
        this.openAt = openAt;
    }

    public static final class Builder {

        private Long openAt;

        /** setOpenAt: the day (UTC millis) whose month the calendar shows first. */
        public Builder b(long month) {
            openAt = month;
            return this;
        }

        public CalendarConstraints build() {
            return new CalendarConstraints(openAt);
        }
    }
}
