// Stand-in for AndroidX WorkManager's PeriodicWorkRequest: a worker kept under a unique name with a repeat interval.
package androidx.work;

import java.util.concurrent.TimeUnit;

public final class PeriodicWorkRequest extends WorkRequest {

    final long intervalMillis;

    PeriodicWorkRequest(Class<? extends ListenableWorker> workerClass, Constraints constraints, long intervalMillis) {
        super(workerClass, Data.EMPTY, constraints);
        this.intervalMillis = intervalMillis;
    }

    public static final class Builder {
        private final Class<? extends ListenableWorker> workerClass;
        private final long intervalMillis;
        private Constraints constraints = new Constraints(NetworkType.NOT_REQUIRED);

        public Builder(Class<? extends ListenableWorker> workerClass, long repeatInterval, TimeUnit repeatIntervalTimeUnit) {
            this.workerClass = workerClass;
            // Stores any interval as given, whereas WorkManager raises intervals below fifteen
            // minutes to fifteen minutes; this stub's WorkManager runs the request once and never
            // repeats it.
            this.intervalMillis = repeatIntervalTimeUnit.toMillis(repeatInterval);
        }

        public Builder setConstraints(Constraints constraints) {
            this.constraints = constraints;
            return this;
        }

        public PeriodicWorkRequest build() {
            return new PeriodicWorkRequest(workerClass, constraints, intervalMillis);
        }
    }
}
