// Stand-in for AndroidX WorkManager's WorkerParameters: the id and input data of one run.
package androidx.work;

import java.util.UUID;

public final class WorkerParameters {

    final UUID id;
    final Data inputData;

    WorkerParameters(UUID id, Data inputData) {
        this.id = id;
        this.inputData = inputData;
    }
}
