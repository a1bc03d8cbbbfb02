/*
 * Contract for a composite work unit: run it, report whether it was cancelled, and release it.
 */
package composite.task;

public interface CompositeCallback {
    void execute();
    boolean isCancelled();
    void onDestroy();
}
