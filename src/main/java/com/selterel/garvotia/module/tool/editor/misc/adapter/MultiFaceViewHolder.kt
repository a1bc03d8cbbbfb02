/*
 * Binds a MultiFaceItem to one list row. setView first sets the selection look and the effect
 * name, then launches a coroutine on a main-thread scope, created on first use, that gets the face
 * bitmap from GetFaceHelper and passes it to ImageLoader2. Each bind cancels the previous load
 * job, and cancelScope stops all loads launched on the scope.
 */
package com.selterel.garvotia.module.tool.editor.misc.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selterel.garvotia.module.tool.editor.R
import com.selterel.garvotia.module.tool.editor.misc.manager.GetFaceHelper

import app.config3.DimenUtils

import app.image.ImageLoader2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class MultiFaceViewHolder(itemRootView: View): RecyclerView.ViewHolder(itemRootView) {

    val faceImage: ImageView
    val maskView: View
    val borderView: View
    val effectNameText: TextView
    val indicatorImage: ImageView
    init {
        faceImage = itemRootView.findViewById(R.id.iv_face)
        maskView = itemRootView.findViewById(R.id.view_face_mask)
        borderView = itemRootView.findViewById(R.id.view_face_border)
        effectNameText = itemRootView.findViewById(R.id.tv_face_effect_name)
        indicatorImage = itemRootView.findViewById(R.id.iv_bottom_indicate)
    }

    /**
     * Created in setView the first time it is needed. SupervisorJob keeps a failed load from
     * cancelling the scope, and Dispatchers.Main lets the loads touch views.
     */
    var scope: CoroutineScope? = null

    private var loadJob: Job? = null

    /**
     * Cancels every load launched on the scope, the current loadJob included.
     */
    fun cancelScope() {
        scope?.cancel()
    }

    fun setView(item: MultiFaceItem) {
        setSelectedState(item.isSelected)
        updateEffectName(item)
        if (scope == null) {
            scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        }
        // The job from the previous bind is cancelled here, so only the latest bind sets
        // faceImage.
        loadJob?.cancel()
        loadJob = scope?.launch {
            val faceInfo = item.faceInfo
            val imagePath = item.imageFacePoint.imagePath
            val bitmap = GetFaceHelper.getFace(faceInfo, imagePath)
            // If a newer bind cancelled this job while getFace ran, this throws, so a stale bitmap
            // never reaches faceImage.
            ensureActive()
            ImageLoader2.loadImage(faceImage, bitmap, DimenUtils.dpToPx(4f), null)
        }
    }

    /**
     * A selected row hides the mask view and shows the border and indicator; an unselected row
     * does the reverse.
     */
    fun setSelectedState(selected: Boolean) {
        if (selected) {
            maskView.visibility = View.GONE
            indicatorImage.visibility = View.VISIBLE
            borderView.visibility = View.VISIBLE
        } else {
            maskView.visibility = View.VISIBLE
            indicatorImage.visibility = View.GONE
            borderView.visibility = View.GONE
        }
    }

    fun updateEffectName(item: MultiFaceItem?) {
        val ruleId = item?.selectFaceEffectItem?.ruleId
        // The name is hidden when ruleId is "-1", or when the item, its selected effect or its
        // description is null or empty. For example, ruleId "-1" with description "X" stays
        // hidden.
        if ("-1" == ruleId || item?.selectFaceEffectItem?.effectDesc.isNullOrEmpty()) {
            effectNameText.visibility = View.GONE
        } else {
            effectNameText.visibility = View.VISIBLE
            effectNameText.text = item?.selectFaceEffectItem?.effectDesc ?: ""
        }
    }
}
