// Stand-in for AndroidX WorkManager's OneTimeWorkRequest: a worker run once.
package androidx.work;

public final class OneTimeWorkRequest extends WorkRequest {

    OneTimeWorkRequest(Class<? extends ListenableWorker> workerClass, Data inputData) {
        // Constraints are fixed here at no network requirement, since this builder offers no way
        // to set them.
        super(workerClass, inputData, new Constraints(NetworkType.NOT_REQUIRED));
    }

    public static final class Builder {
        private final Class<? extends ListenableWorker> workerClass;
        private Data inputData = Data.EMPTY;

        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
        }

        /** setInputData */
        public Builder k(Data inputData) {
            this.inputData = inputData;
            return this;
        }

        /** build */
        public OneTimeWorkRequest b() {
            return new OneTimeWorkRequest(workerClass, inputData);
        }
    }
}
