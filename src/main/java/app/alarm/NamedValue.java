/*
 * Pairs a label with an int unboxed from the constructor's Integer, so a null value throws;
 * toString shows only the label.
 */
package app.alarm;

public class NamedValue {
    public final String name;
    public final int value;

    public NamedValue(String name, Integer value) {
        this.name = name;
        this.value = value.intValue();
    }

    public int getValue() {
        return this.value;
    }

    public String getName() {
        return this.name;
    }

    public String toString() {
        return this.name;
    }
}
