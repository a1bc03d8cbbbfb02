/*
 * Shows the not-liked state, with likeIcon visible and the label "Like", then reports the template
 * to the adapter's listener, if one is set, through onLikeClick.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import android.view.View
import com.lorlavia.mobile.tools.service.template.VidTemplate

/**
 * 取消点赞 UI 更新
 */
internal suspend fun likedUiUpdate(
    holder: com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelAdapter.TemplateViewHolder,
    adapter: TemplateWheelAdapter,
    template: VidTemplate
) {
    holder.likeIcon.visibility = View.VISIBLE
    holder.likeCountView.text = "Like"
    adapter.listener?.onLikeClick(template)
}
