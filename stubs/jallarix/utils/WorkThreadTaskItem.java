// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.utils;

/** One task for a WorkThread; waitDone blocks the caller until the thread has run a sync task. */
public class WorkThreadTaskItem {
    public int nTaskType;
    public Object taskParamObj;
    public Object taskResultObj;
    public int nTaskResultCode;
    public String strTag;
    private final boolean bSync;
    private boolean done;

    public WorkThreadTaskItem(boolean bSync) {
        this.bSync = bSync;
    }

    public boolean isSyncTask() {
        return bSync;
    }

    public synchronized void waitDone() {
        if (!bSync) {
            return;
        }
        while (!done) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    synchronized void setDone() {
        done = true;
        notifyAll();
    }
}
