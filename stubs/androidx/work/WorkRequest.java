// Stand-in for AndroidX WorkManager's WorkRequest: the worker class, id, input data and constraints of a request.
package androidx.work;

import java.util.UUID;

public abstract class WorkRequest {

    final UUID id = UUID.randomUUID();
    final Class<? extends ListenableWorker> workerClass;
    final Data inputData;
    final Constraints constraints;

    WorkRequest(Class<? extends ListenableWorker> workerClass, Data inputData, Constraints constraints) {
        this.workerClass = workerClass;
        this.inputData = inputData;
        this.constraints = constraints;
    }
}
