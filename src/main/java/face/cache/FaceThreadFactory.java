package face.cache;

import java.util.concurrent.ThreadFactory;

/**
 * Delegates so every pool thread is named "EvviRix Task".
 */
public final class FaceThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        return TaskExecutor.createThread(r);
    }
}
