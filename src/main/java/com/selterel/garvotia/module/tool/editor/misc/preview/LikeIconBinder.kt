/*
 * Sets a template row's like widgets from a stored like record. A non-null record hides likeIcon,
 * shows the label "Liked" and parks the Lottie animation on its last frame. Null shows the icon,
 * shows "Like" and rewinds the animation to the start.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import android.view.View
import com.lorlavia.mobile.tools.service.template.VidTemplate
import app.template.storage.TemplateLikeEntity

/**
 * 点赞图标绑定
 */
internal fun bindLikeIcon(
    holder: com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelAdapter.TemplateViewHolder,
    liked: TemplateLikeEntity?,
    adapter: TemplateWheelAdapter,
    template: VidTemplate
) {
    holder.likeIcon.visibility = if (liked != null) View.GONE else View.VISIBLE
    holder.likeCountView.text = if (liked != null) "Liked" else "Like"
    holder.likeLottieView.setImageAssetsFolder("/")
    holder.likeLottieView.repeatCount = 0
    holder.likeLottieView.setAnimation("lottie_icon_like.json")
    holder.likeLottieView.progress = if (liked != null) 1f else 0f
    // Each tap passes this holder and template to adapter.dealLikeClick.
    holder.likeLottieView.setOnClickListener {
        adapter.dealLikeClick(holder, template)
    }
}
