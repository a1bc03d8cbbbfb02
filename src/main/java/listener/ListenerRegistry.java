/*
 * Keeps a set of progress listeners and hands each progress value to every registered one, in the
 * order they were added.
 */
package listener;

import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerRegistry {

    /**
     * The copy-on-write list lets a listener add or remove listeners during dispatch without a
     * ConcurrentModificationException; a running dispatch still sees the list as it was when it
     * began.
     */
    public CopyOnWriteArrayList<ProgressListener> listeners = new CopyOnWriteArrayList<>();


    /**
     * 添加监听
     *
     * @param listener 监听
     */
    public void addListener(ProgressListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener is null");
        }
        // Duplicates are found by equals, so a listener added twice is still called once per
        // dispatch.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }


    /**
     * 通知
     *
     * @param progress 进度
     */
    public void dispatchProgress(int progress) {
        for (ProgressListener listener : listeners) {
            listener.onProgress(progress);
        }
    }


    /**
     * 移除监听
     *
     * @param listener 监听
     * @return true 移除成功
     */
    public boolean removeListener(ProgressListener listener) {
        return listeners.remove(listener);
    }
}
