/*
 * Draws one MultiFaceEffectItem as an image, a selection mask and a title; MultiFaceEffectAdapter
 * calls bind on every full rebind of a row.
 */
package com.selterel.garvotia.module.tool.editor.misc.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.config3.DimenUtils
import com.selterel.garvotia.module.tool.editor.R
import app.image.ImageLoader2

class FaceEffectViewHolder(
    itemRootView: View
) : RecyclerView.ViewHolder(itemRootView) {

    val ivEffectImg: ImageView = itemRootView.findViewById(R.id.iv_effect_img)
    val ivEffectImgMask: ImageView = itemRootView.findViewById(R.id.iv_effect_img_mask)
    val tvEffectTitle: TextView = itemRootView.findViewById(R.id.tv_effect_title)

    fun bind(item: MultiFaceEffectItem) {
        ivEffectImg.apply {
            // The entry with ruleId "-1" shows a bundled drawable instead of loading effectImg, so
            // it needs no image address.
            if ("-1" == item.ruleId) {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.module_face_effect_none_iv
                    )
                )
            } else {
                // Loads effectImg at 28dp converted to pixels.
                ImageLoader2.loadImage(this, item.effectImg, DimenUtils.dpToPx(28.0f), null)
            }
        }
        ivEffectImgMask.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        // Text is always set, with empty for a null description, so a recycled row never keeps a
        // previous title.
        tvEffectTitle.text = item.effectDesc ?: ""
    }
}
