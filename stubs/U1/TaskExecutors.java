// Stand-in for AdMob's background executor holder (shrunk U1.TaskExecutors).
package U1;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskExecutors {
    public static final Executor background = Executors.newSingleThreadExecutor();
}
