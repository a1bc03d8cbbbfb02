/*
 * Completion callback for the reward ad that removes the watermark. When the ad finishes, it hides
 * the watermark and its close icon and reports a success event carrying the template's ttid. It is
 * the last of the three listeners that showRemoveLogoDialog passes to showWithTimeout.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.view.View;

import com.dordeno.vivashow.lib.ad.AdCallback;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;

import java.util.HashMap;

import appcontext.AppContextHolder;

class RemoveLogoResultListener implements AdCallback {
    private final TemplateEditorFragment.NormalViewHolder holder;

    public RemoveLogoResultListener(final TemplateEditorFragment.NormalViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFinished() {
        holder.watermarkView.setVisibility(View.GONE);
        holder.watermarkCloseIcon.setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<>();
        params.put("ttid", holder.getFragment().mViewModelMast.getTemplate().getTtid());
        params.put("result", "success");
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Remove_Logo_Popup_Result_V1_1_4", params);
    }
}
