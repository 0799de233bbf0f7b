// Stand-in for AndroidX WorkManager: runs each enqueued Worker for real on one background thread, keeps unique names, cancels.
package androidx.work;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class WorkManager {

    private static final String TAG = "WorkManager";
    private static final String ACTION_CANCEL = "androidx.work.action.CANCEL_WORK";
    private static final String EXTRA_WORK_ID = "androidx.work.extra.WORK_ID";
    private static WorkManager instance;

    /** One enqueued request: its worker once started, and whether it is still pending or running. */
    private static final class Work {
        final WorkRequest request;
        ListenableWorker worker;
        boolean cancelled;
        boolean finished;

        Work(WorkRequest request) {
            this.request = request;
        }
    }

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Kept only in memory, unlike WorkManager, which stores its work in a database that outlives
     * the process.
     */
    private final Map<UUID, Work> works = new HashMap<>();
    private final Map<String, Work> uniqueWorks = new HashMap<>();

    private WorkManager(Context context) {
        this.context = context;
        BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                String id = intent.getStringExtra(EXTRA_WORK_ID);
                if (id != null) {
                    cancelWorkById(UUID.fromString(id));
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_CANCEL);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(cancelReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(cancelReceiver, filter);
        }
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new WorkManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns nothing, unlike WorkManager, whose enqueue and cancel methods return an Operation to
     * observe.
     */
    public void enqueueUniquePeriodicWork(String uniqueWorkName, ExistingPeriodicWorkPolicy policy, PeriodicWorkRequest request) {
        synchronized (this) {
            Work existing = uniqueWorks.get(uniqueWorkName);
            if (existing != null && !existing.cancelled && policy == ExistingPeriodicWorkPolicy.KEEP) {
                return;
            }
        }
        enqueueUnique(uniqueWorkName, request);
    }

    /** REPLACE stops unfinished work of the same name first. */
    public void enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        enqueueUnique(uniqueWorkName, request);
    }

    public void cancelUniqueWork(String uniqueWorkName) {
        Work work;
        synchronized (this) {
            work = uniqueWorks.remove(uniqueWorkName);
        }
        if (work != null) {
            cancel(work);
        }
    }

    public void cancelWorkById(UUID id) {
        Work work;
        synchronized (this) {
            work = works.get(id);
        }
        if (work != null) {
            cancel(work);
        }
    }

    /** A broadcast, inside this app, that cancels the work with this id. */
    public PendingIntent createCancelPendingIntent(UUID id) {
        Intent intent = new Intent(ACTION_CANCEL).setPackage(context.getPackageName()).putExtra(EXTRA_WORK_ID, id.toString());
        return PendingIntent.getBroadcast(context, id.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Waits until every run enqueued so far has ended; false when the timeout passes first. For tests. */
    public boolean awaitIdle(long timeout, TimeUnit unit) throws Exception {
        try {
            executor.submit(() -> { }).get(timeout, unit);
            return true;
        } catch (java.util.concurrent.TimeoutException e) {
            return false;
        }
    }

    private void enqueueUnique(String uniqueWorkName, WorkRequest request) {
        Work work = new Work(request);
        Work previous;
        synchronized (this) {
            previous = uniqueWorks.put(uniqueWorkName, work);
            works.put(request.id, work);
        }
        if (previous != null) {
            cancel(previous);
        }
        // Runs at once on the single thread and never checks the request's constraints, the
        // periodic interval or the Result; each request runs exactly once, unlike WorkManager,
        // which waits for constraints, retries on request and repeats periodic work.
        executor.execute(() -> run(work));
    }

    private void cancel(Work work) {
        ListenableWorker worker;
        synchronized (this) {
            if (work.cancelled || (work.finished && !(work.request instanceof PeriodicWorkRequest))) {
                return;
            }
            work.cancelled = true;
            worker = work.finished ? null : work.worker;
        }
        if (worker != null) {
            worker.stop();
        }
    }

    private void run(Work work) {
        Worker worker;
        synchronized (this) {
            if (work.cancelled) {
                return;
            }
            try {
                WorkerParameters params = new WorkerParameters(work.request.id, work.request.inputData);
                worker = (Worker) work.request.workerClass
                        .getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(context, params);
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "Could not create " + work.request.workerClass.getName(), e);
                work.finished = true;
                return;
            }
            work.worker = worker;
        }
        try {
            ListenableWorker.Result result = worker.doWork();
            Log.i(TAG, work.request.workerClass.getSimpleName() + (result != null && result.success ? " succeeded" : " failed"));
        } catch (Throwable t) {
            Log.e(TAG, work.request.workerClass.getSimpleName() + " failed", t);
        } finally {
            worker.removeForeground();
            synchronized (this) {
                work.finished = true;
            }
        }
    }
}
