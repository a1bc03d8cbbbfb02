/*
 * Shows the liked state by hiding likeIcon, setting the label to "Liked" and playing the Lottie
 * like animation. It then notifies the adapter's listener, if one is set, through
 * onTemplateItemClick.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import android.view.View
import com.lorlavia.mobile.tools.service.template.VidTemplate

/**
 * 点赞 UI 更新
 */
internal suspend fun unlikedUiUpdate(
    holder: com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelAdapter.TemplateViewHolder,
    adapter: TemplateWheelAdapter,
    template: VidTemplate
) {
    holder.likeIcon.visibility = View.GONE
    holder.likeCountView.text = "Liked"
    holder.likeLottieView.playAnimation()
    adapter.listener?.onTemplateItemClick(template)
}
