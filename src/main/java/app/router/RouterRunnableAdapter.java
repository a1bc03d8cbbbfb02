package app.router;

import com.dordeno.vivashow.video.RouterMapVideo;
import com.dordeno.vivashow.video.VideoRouterHolder;

/**
 * Adapts RouterMapVideo.execute to the executor interface. The int constructor ignores its
 * argument.
 */
public final class RouterRunnableAdapter implements VideoRouterHolder.RunnableExecutor {
    public RouterRunnableAdapter() {
    }

    public RouterRunnableAdapter(int ignored) {
    }

    @Override
    public final void execute(Runnable runnable) {
        // Every runnable is handed straight to RouterMapVideo, with no queueing here.
        RouterMapVideo.execute(runnable);
    }
}
