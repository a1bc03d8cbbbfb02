package loader;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serial executor: runs the tasks handed to it one after another, in order, on a background
 * thread (the default executor of ExAsyncTask).
 */
public class BitmapLoader implements Executor {

    private static final ExecutorService THREADS = Executors.newCachedThreadPool();

    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    @Override
    public synchronized void execute(final Runnable runnable) {
        tasks.offer(() -> {
            try {
                runnable.run();
            } finally {
                scheduleNext();
            }
        });
        if (active == null) {
            scheduleNext();
        }
    }

    protected synchronized void scheduleNext() {
        if ((active = tasks.poll()) != null) {
            THREADS.execute(active);
        }
    }
}
