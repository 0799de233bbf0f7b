/*
 * Holds one alarm's id, type, subtype, hour, minute and millisecond time. All six are set once in
 * the constructor and then only read, through getters and toString, since the class has no
 * setters.
 */
package app.alarm;

public class AlarmInfo {
    private long alarmId;
    private String alarmType;
    private String alarmSubType;
    private int alarmHoursTime;
    private int alarmMinutesTime;
    /**
     * Stored apart from the hour and minute fields; the constructor does not check that they
     * describe the same time.
     */
    private long alarmMillisTime;

    public AlarmInfo(long alarmId, String alarmType, String alarmSubType, int alarmHoursTime, int alarmMinutesTime, long alarmMillisTime) {
        this.alarmId = alarmId;
        this.alarmType = alarmType;
        this.alarmSubType = alarmSubType;
        this.alarmHoursTime = alarmHoursTime;
        this.alarmMinutesTime = alarmMinutesTime;
        this.alarmMillisTime = alarmMillisTime;
    }

    public int getAlarmHoursTime() {
        return this.alarmHoursTime;
    }

    public long getAlarmId() {
        return this.alarmId;
    }

    public long getAlarmMillisTime() {
        return this.alarmMillisTime;
    }

    public int getAlarmMinutesTime() {
        return this.alarmMinutesTime;
    }

    public String getAlarmSubType() {
        return this.alarmSubType;
    }

    public String getAlarmType() {
        return this.alarmType;
    }

    /**
     * Lists every field for debugging; the type and subtype are wrapped in single quotes, so a
     * null one prints as 'null'.
     */
    public String toString() {
        return "AlarmInfo{alarmId=" + this.alarmId + ", alarmType='" + this.alarmType + '\'' + ", alarmSubType='" + this.alarmSubType + '\'' + ", alarmHoursTime=" + this.alarmHoursTime + ", alarmMinutesTime=" + this.alarmMinutesTime + ", alarmMillisTime=" + this.alarmMillisTime + '}';
    }
}
