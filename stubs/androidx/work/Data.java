// Stand-in for AndroidX WorkManager's Data: the key/value input handed to a worker.
package androidx.work;

import java.util.HashMap;
import java.util.Map;

public final class Data {

    static final Data EMPTY = new Data(new HashMap<>());

    private final Map<String, Object> values;

    Data(Map<String, Object> values) {
        this.values = values;
    }

    public int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public static final class Builder {
        private final Map<String, Object> values = new HashMap<>();

        /** putInt */
        public Builder f(String key, int value) {
            values.put(key, value);
            return this;
        }

        /** build */
        public Data a() {
            // Unlike AndroidX, building checks no serialized size limit here.
            return new Data(new HashMap<>(values));
        }
    }
}
