/*
 * Passed as the second listener to showWithTimeout in showRemoveLogoDialog. It ignores ad clicks
 * and leaves every other callback to AdListener2's own handling.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import com.dordeno.vivashow.lib.ad.AdItem;
import com.dordeno.vivashow.lib.ad.AdListener2;

import org.jetbrains.annotations.NotNull;

class RewardAdAdapter extends AdListener2 {
    private final TemplateEditorFragment.NormalViewHolder holder;

    public RewardAdAdapter(final TemplateEditorFragment.NormalViewHolder holder) {
        super(0);
        this.holder = holder;
    }

    @Override
    public void onAdClicked(@NotNull AdItem item) {
    }
}
