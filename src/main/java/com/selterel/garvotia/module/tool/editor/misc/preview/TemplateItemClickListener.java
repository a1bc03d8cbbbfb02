package com.selterel.garvotia.module.tool.editor.misc.preview;

import android.view.View;

/**
 * Click handler bound to a single view holder. A tap tells the adapter to close that holder's
 * floating banner and leaves the other items alone.
 */
public final class TemplateItemClickListener implements View.OnClickListener {

    public TemplateItemClickListener(TemplateWheelAdapter adapter, TemplateWheelAdapter.TemplateViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    public final TemplateWheelAdapter adapter;
    public final TemplateWheelAdapter.TemplateViewHolder viewHolder;

    @Override
    public final void onClick(View view) {
        adapter.closeFloaterBanner(viewHolder);
    }
}
