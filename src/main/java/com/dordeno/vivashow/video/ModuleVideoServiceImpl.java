/*
 * Service for the video module that opens the template video screen; it is registered as a service
 * leaf on the RouterMapVideo branch and keeps no state.
 */
package com.dordeno.vivashow.video;

import android.app.Activity;
import android.content.Intent;

import com.dordeno.vivashow.video.ui.TemplateVideoActivity;
import com.lorlavia.lib.annotation.LeafType;
import com.selterel.garvotia.module.service.video.IModuleVideoService;

import tree.Branch;
import tree.Leaf;

@Leaf(
        branch = @Branch(name = "com.dordeno.vivashow.video.RouterMapVideo"),
        leafType = LeafType.SERVICE
)
public class ModuleVideoServiceImpl implements IModuleVideoService {

    @Override
    public void startTemplateVideo(Activity context, Intent intent) {
        // A null activity starts nothing; the caller's intent keeps its extras but is retargeted
        // to the template screen.
        if (context != null) {
            intent.setClass(context, TemplateVideoActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void onRelease() {

    }
}
