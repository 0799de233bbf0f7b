// Stand-in for AndroidX WorkManager's ExistingPeriodicWorkPolicy: KEEP leaves periodic work of the same name in place.
package androidx.work;

public enum ExistingPeriodicWorkPolicy {
    KEEP
}
