// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.utils;

import java.util.concurrent.LinkedBlockingQueue;

/** A named thread that runs queued tasks through its callback, one at a time. */
public class WorkThread extends Thread {
    public interface WorkThreadCB {
        void onClearTask(WorkThreadTaskItem task) throws Exception;

        void onEvent(int nEventID, int wParam, int lParam, WorkThreadTaskItem obj) throws Exception;
    }

    private final WorkThreadCB cb;
    private final LinkedBlockingQueue<WorkThreadTaskItem> queue = new LinkedBlockingQueue<>();
    private int priority;
    private int idleMode;

    public WorkThread(WorkThreadCB cb, String name) {
        super(name);
        this.cb = cb;
    }

    public void setOSThreadPriority(int priority) {
        this.priority = priority;
    }

    public void setIdleMode(int mode) {
        this.idleMode = mode;
    }

    public void addTask(String tag, WorkThreadTaskItem task) {
        task.strTag = tag;
        queue.add(task);
    }

    @Override
    public void run() {
        try {
            android.os.Process.setThreadPriority(priority);
        } catch (Throwable ignored) {
        }
        while (!isInterrupted()) {
            WorkThreadTaskItem task;
            try {
                task = queue.take();
            } catch (InterruptedException e) {
                break;
            }
            try {
                cb.onClearTask(task);
            } catch (Exception e) {
                try {
                    cb.onEvent(-5, 0, 0, task);
                } catch (Exception ignored) {
                }
            }
            task.setDone();
        }
        WorkThreadTaskItem left;
        while ((left = queue.poll()) != null) {
            left.setDone();
        }
    }
}
