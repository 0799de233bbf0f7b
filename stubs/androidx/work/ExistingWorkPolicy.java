// Stand-in for AndroidX WorkManager's ExistingWorkPolicy: what enqueueUniqueWork does with unfinished work of the same name.
package androidx.work;

public enum ExistingWorkPolicy {
    REPLACE
}
