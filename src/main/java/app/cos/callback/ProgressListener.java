package app.cos.callback;

/**
 * Reports progress as a count against a total, both as longs.
 */
public interface ProgressListener {
    /**
     * 进度回调
     *
     * @param progress 当前进度
     * @param max      总长度
     */
    void onProgress(long progress, long max);
}
