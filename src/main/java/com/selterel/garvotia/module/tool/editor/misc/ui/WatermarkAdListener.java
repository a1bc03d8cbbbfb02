/*
 * Main listener for the reward ad that showRemoveLogoDialog starts. Only load and close do
 * anything: a loaded ad reveals the close icon and wires the remove-logo click, and a closed ad
 * shows a removal-failed toast and restarts playback. Both check the helper's preload flag,
 * because with preload on, updateWatermark's own listener manages the icon and the watermark.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.dordeno.vivashow.lib.ad.AdItem;
import com.dordeno.vivashow.lib.ad.AdListener3;
import com.dordeno.vivashow.lib.ad.AdLoadInfo;
import com.dordeno.vivashow.lib.ad.SaasAdRequestResultItem;
import com.selterel.garvotia.module.tool.editor.R;

import java.util.List;

import appcontext.AppContextHolder;

class WatermarkAdListener implements AdListener3 {
    private final TemplateEditorFragment.NormalViewHolder holder;

    public WatermarkAdListener(final TemplateEditorFragment.NormalViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdStart() {
        
    }

    @Override
    public void onAdLoadStart(AdLoadInfo adLoadInfo) {
        
    }

    @Override
    public void onAdClicked(@org.jetbrains.annotations.Nullable AdItem item) {
        
    }

    @Override
    public void onAdLoadEnd(@org.jetbrains.annotations.Nullable AdLoadInfo adLoadInfo) {
        
    }

    @Override
    public void onSAASResult(boolean isAllLoseAndDelayResult, @NonNull List<SaasAdRequestResultItem> requestList, @org.jetbrains.annotations.Nullable SaasAdRequestResultItem maxPriceItem, @org.jetbrains.annotations.Nullable String bidResultToJson) {
        
    }

    @Override
    public void onAdFailedToLoad(String errorCode, String errorMessage, AdItem item, int flag) {
        
    }

    @Override
    public void onAdClosed(String placeId) {
        // Skipped once the fragment is detached or its activity is finishing, so no views of a
        // closed screen are touched.
        if (!holder.getFragment().isDetached() && holder.getFragment().getActivity() != null && !holder.getFragment().getActivity().isFinishing()) {
            // With preload off, onAdLoaded here showed the icon, so it is hidden again; with
            // preload on, the icon is left as updateWatermark set it.
            if (!Boolean.TRUE.equals(holder.getFragment().watermarkHelper.getConfig().getPreLoadOpen())) {
                holder.watermarkCloseIcon.setVisibility(View.GONE);
            }
            ToastUtils.showToastDuration(holder.getFragment().getContext(), AppContextHolder.getContext().getString(R.string.str_watermark_remove_failed), Toast.LENGTH_SHORT);
            // Resumes the playback that PausePlayerTask paused when the ad was requested.
            holder.getFragment().startPlay();
        }
    }

    @Override
    public void onAdShown(@org.jetbrains.annotations.Nullable AdItem item) {
        
    }

    @Override
    public void onSAASEachRequestResult(boolean isSuccess, @org.jetbrains.annotations.Nullable AdItem item, @org.jetbrains.annotations.Nullable String eCPM, @org.jetbrains.annotations.Nullable String loseReason) {
        
    }

    @Override
    public void onAdLoaded(AdItem item, int flag) {
        // Unlike onAdClosed, this has no lifecycle check; both the icon and the watermark click
        // lead to the cached listener from getRemoveLogoListener.
        if (!Boolean.TRUE.equals(holder.getFragment().watermarkHelper.getConfig().getPreLoadOpen())) {
            holder.watermarkCloseIcon.setVisibility(View.VISIBLE);
            holder.watermarkView.setOnClickListener(holder.getRemoveLogoListener());
        }
    }
}
