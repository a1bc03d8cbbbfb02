package app.batch;

import java.util.LinkedList;
import java.util.List;

/**
 * BatchQueue
 * <p>
 * A simple batch queue that flushes items on a background executor.
 */
public abstract class BatchQueue<T> {

    public final LinkedList<T> workQueue = new LinkedList<>();
    public final LinkedList<T> pendingQueue = new LinkedList<>();

    public LoggingThreadPoolExecutor executor;

    /**
     * Pending items move to workQueue under the lock, then run outside it, so enqueue is not
     * blocked while process() runs.
     */
    public Runnable drainTask = () -> {
        synchronized (pendingQueue) {
            workQueue.addAll(pendingQueue);
            pendingQueue.clear();
        }

        while (true) {
            T item;
            synchronized (pendingQueue) {
                if (workQueue.isEmpty()) {
                    break;
                }
                item = workQueue.poll();
            }
            // LinkedList accepts null, so a null can be enqueued; it is skipped here.
            if (item != null) {
                process(item);
            }
        }

        // Runs once per drain, even when no item was processed.
        onBatchDrained();
    };

    /**
     * Create a batch queue with a background executor.
     * @param executor executor used to drain items.
     */
    public BatchQueue(LoggingThreadPoolExecutor executor) {
        this.executor = executor;
    }

    /**
     * Enqueue a single item.
     * @param item item to enqueue.
     */
    public void enqueue(T item) {
        // Enqueuing does not start a drain; call scheduleDrain afterwards.
        synchronized (pendingQueue) {
            // Items equal to one still pending or being drained are dropped. contains is a linear
            // scan.
            if (!pendingQueue.contains(item) && !workQueue.contains(item)) {
                pendingQueue.add(item);
            }
        }
    }

    /**
     * Enqueue multiple items.
     * @param items items list.
     */
    public void enqueueAll(List<T> items) {
        synchronized (pendingQueue) {
            for (T item : items) {
                if (!pendingQueue.contains(item) && !workQueue.contains(item)) {
                    pendingQueue.add(item);
                }
            }
        }
    }

    /**
     * Process a single item.
     * @param item item to process.
     */
    public abstract void process(T item);

    /**
     * Called after a batch is drained.
     */
    public void onBatchDrained() {
        // no-op
    }

    /**
     * Schedule a drain task if not already scheduled.
     */
    public void scheduleDrain() {
        // Submission is skipped only while drainTask waits in the executor queue; a running drain
        // is no longer in the queue.
        if (!executor.getQueue().contains(drainTask)) {
            executor.execute(drainTask);
        }
    }

    /**
     * Execute a custom runnable on the executor.
     * @param runnable task to execute.
     */
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
