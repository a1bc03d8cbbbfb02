/*
 * Router map for the video module: on creation it installs a RouterRunnableAdapter as the executor
 * in VideoRouterHolder, and its static execute logs and hands runnables to the shared task pool.
 */
package com.dordeno.vivashow.video;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;
import com.dordeno.vivashow.task.TaskPoolHelper;

import app.log.Logger;
import app.router.RouterRunnableAdapter;

public class RouterMapVideo extends AdvanceRouterMapXML {

    public static void execute(Runnable runnable) {
        Logger.log("AdvanceRouterMapXMLV2", " RouterMapVideo execute(runnable)");
        TaskPoolHelper.getExecutor().execute(runnable);
    }

    @Override
    public void onCreate() {
        Logger.log("AdvanceRouterMapXMLV2", "init RouterMapVideo");
        // Until this runs, VideoRouterHolder.execute silently drops every runnable.
        VideoRouterHolder.getInstance().setExecutor(new RouterRunnableAdapter(0));
    }
}
