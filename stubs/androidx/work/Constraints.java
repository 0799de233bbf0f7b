// Stand-in for AndroidX WorkManager's Constraints: the network a request asks for.
package androidx.work;

public final class Constraints {

    /**
     * Only the network type is kept, unlike AndroidX's charging and battery conditions.
     */
    final NetworkType requiredNetworkType;

    Constraints(NetworkType requiredNetworkType) {
        this.requiredNetworkType = requiredNetworkType;
    }

    public static final class Builder {
        private NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;

        public Builder setRequiredNetworkType(NetworkType networkType) {
            this.requiredNetworkType = networkType;
            return this;
        }

        public Constraints build() {
            return new Constraints(requiredNetworkType);
        }

        /** build */
        public Constraints a() {
            return build();
        }
    }
}
