/*
 * Stateless click listener that hands every clicked view to the static
 * CloudEditActivity.onViewClick method and does no handling of its own.
 */
package com.garvotia.mast.cloudedit;

import android.view.View;

/**
 *  desc  点击回调，转交 CloudEditActivity 处理
 */

public final class CloudEditClickListener implements View.OnClickListener {
    public CloudEditClickListener() {}

    @Override
    public final void onClick(View view) {
        CloudEditActivity.onViewClick(view);
    }

    public CloudEditClickListener(int i1) {}
}
