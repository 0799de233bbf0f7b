package app.alarm;

/**
 * A named time point of one day: the event or dose name, its "HH:mm" storage time and the
 * instant in milliseconds on that day.
 */
public class ScheduledDose {
    private String name;
    private String time;
    private long millis;

    public ScheduledDose(String name, String time, long millis) {
        this.name = name;
        this.time = time;
        this.millis = millis;
    }

    public String getName() {
        return this.name;
    }

    public String getTime() {
        return this.time;
    }

    public long getMillis() {
        return this.millis;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setMillis(long millis) {
        this.millis = millis;
    }

    public String toString() {
        return "ScheduledDose{name='" + this.name + '\'' + ", time='" + this.time + '\'' + ", millis=" + this.millis + '}';
    }
}
