/*
 * Adds a tool-box entry that shows a URL-entry dialog and opens the entered address through the
 * hybrid page service. onStart builds the dialog view and shows it in an AlertDialog, then
 * installs a listener that puts the URL in a bundle under the key "u", starts the page and closes
 * the dialog.
 */
package com.selterel.vidbox.plugin;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.selterel.vidbox.R;
import com.selterel.garvotia.module.service.h5.IVidHybirdService;

import debug.ui2.OpenUrlDialog;
import plugin.Plugin;

public class UrlJumpPlugin extends Plugin {
    public UrlJumpPlugin() {
        super(0);
    }

    @Override
    public int getIcon() {
        return R.drawable.lorlavia_vidbox_link;
    }

    @Override
    public String getKey() {
        return "UrlJumpPlugin";
    }

    @Override
    public String getTitle() {
        return "Url跳转";
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onStart() {
        OpenUrlDialog openUrlDialog = new OpenUrlDialog(0);
        openUrlDialog.context = getContext();
        View view = openUrlDialog.buildView();
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(view).show();

        // The listener is set after show() so the lambda can capture the dialog it dismisses, and
        // the service is looked up on each submission rather than once at start.
        openUrlDialog.listener = url -> {
            IVidHybirdService service = ModuleServiceMgr.getService(IVidHybirdService.class);
            Bundle bundle = new Bundle();
            bundle.putString("u", url);
            service.startPage(getContext(), bundle);
            dialog.dismiss();
        };
    }

    @Override
    public void onStop() {

    }


}
