/*
 * Limits how many FaceScanTasks run at once and queues the rest in order. submit, onTaskFinished
 * and shutdown all synchronize on this object, keeping the running and pending lists consistent;
 * each finishing task removes itself and starts the oldest pending one.
 */
package face.cache;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class TaskExecutor {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * CPU_COUNT - 1 clamped to 2..4: 8 cores give 4, 4 cores give 3, 2 cores give 2.
     */
    public static final int MAX_ACTIVE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

    public static Thread createThread(Runnable r) {
        return new Thread(r, "EvviRix Task");
    }
    public ScheduledExecutorService executor;
    public LinkedList<FaceScanTask> running = new LinkedList<>();
    public LinkedList<FaceScanTask> pending = new LinkedList<>();

    {
        // Threads come from FaceThreadFactory, which names each one "EvviRix Task".
        executor = new ScheduledThreadPoolExecutor(0, new FaceThreadFactory());
    }

    public synchronized void submit(FaceScanTask task) {
        if (running.size() < MAX_ACTIVE) {
            String taskName = task.path;
            running.add(task);
            executor.execute(task);
        } else {
            pending.add(task);
        }
    }

    public synchronized void onTaskFinished(FaceScanTask task) {
        running.remove(task);
        if (!pending.isEmpty()) {
            // A slot has just been freed, so the oldest pending task starts at once.
            submit(pending.poll());
        }
    }

    public synchronized void shutdown() {
        ExecutorService executor = this.executor;
        if (executor != null) {
            // Executor shutdown lets tasks already handed to it finish; the lists are emptied so
            // no queued task starts.
            executor.shutdown();
        }
        running.clear();
        pending.clear();
    }
}
