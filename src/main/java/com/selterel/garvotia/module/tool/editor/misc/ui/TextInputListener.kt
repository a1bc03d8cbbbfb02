/*
 * Applies text typed in the input dialog to the text animation at the holder's current edit index.
 * It updates the shared list, the current slide show, the player preview and the text panel, then
 * resumes playback. Dismissing the dialog only resumes playback.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.text.TextUtils
import app.bgm.ProjectManager
import com.selterel.garvotia.module.tool.editor.misc.panel.TextPanel
import com.dordeno.mobile.cloud.template.page.component.TextInputDialogFragment

internal class TextInputListener(
    private val fragment: TemplateMastEditorFragment,
    private val holder: TemplateMastEditorFragment.NormalViewHolder,
) : TextInputDialogFragment.TextInputListener {

    override fun onTextInput(text: String) {
        // Input that arrives during an export is dropped, and playback is not resumed.
        if (fragment.isExportingVideo) return

        fragment.operation!!.add("text")

        // Only non-empty text with an in-range edit index and a live player fragment is applied.
        // For example, with two animations index 2 is skipped, yet the operation is still recorded
        // and playback restarts.
        if (!TextUtils.isEmpty(text) && fragment.textAnimationInfoList != null && fragment.textAnimationInfoList!!.size > holder.textEditIndex && fragment.playerFragment != null) {
            fragment.textAnimationInfoList!![holder.textEditIndex].text = text

            // The slide show's copy is updated only when one is loaded. The display is then
            // refreshed and play restarted so the preview shows the new text.
            if (ProjectManager.getInstance().currentSlideShow != null) {
                ProjectManager.getInstance().currentSlideShow
                    .setTextAnimationInfo(fragment.textAnimationInfoList!![holder.textEditIndex])
            }

            fragment.playerFragment!!.displayControl.refresh()
            fragment.playerFragment!!.playerControl.play()

            fragment.textChanged[holder.textEditIndex] = true

            val panel = holder.getPanel(fragment.textPanelPos, TextPanel::class.java)

            if (panel != null) {
                // Works on a copy of the panel's models: it sets the edited item's text, selects
                // only that item and clears the others, then hands the copy to updateTexts.
                val items = ArrayList(panel.textModels)
                val itemIndex = items.size

                for (index in 0 until itemIndex) {
                    if (index == holder.textEditIndex) {
                        (items[index] as TextPanel.TextModel).text = text
                        (items[index] as TextPanel.TextModel).selected = true
                    } else {
                        (items[index] as TextPanel.TextModel).selected = false
                    }
                }

                panel.updateTexts(items)
            }
        }

        fragment.startPlay()
    }

    fun onDismissed() {
        fragment.startPlay()
    }
}
