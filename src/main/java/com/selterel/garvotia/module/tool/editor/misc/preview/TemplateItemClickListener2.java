/*
 * Click listener that captures an adapter, a view holder and a template at construction. On every
 * click it hands the holder and the template to TemplateWheelAdapter.dealLikeClick. The clicked
 * View is ignored, so the captured holder, not the view that was tapped, decides which row is
 * updated.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

import android.view.View;

import com.lorlavia.mobile.tools.service.template.VidTemplate;

public final class TemplateItemClickListener2 implements View.OnClickListener {
	public final TemplateWheelAdapter adapter;

	public final TemplateWheelAdapter.TemplateViewHolder viewHolder;

	public final VidTemplate template;

	public TemplateItemClickListener2(TemplateWheelAdapter adapter, TemplateWheelAdapter.TemplateViewHolder viewHolder, VidTemplate template) {
		super();
		this.adapter = adapter;
		this.viewHolder = viewHolder;
		this.template = template;
	}

	@Override
	public final void onClick(View view) {
		this.adapter.dealLikeClick(this.viewHolder, this.template);
	}
}
