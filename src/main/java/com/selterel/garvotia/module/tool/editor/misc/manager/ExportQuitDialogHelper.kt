/*
 * Builds the confirmation dialog shown when the user tries to leave an export, and logs what the
 * user chooses. The left button confirms: it logs result "ok" and calls onReject on the
 * PlaybackCallback. The right button logs "cancel" and only dismisses the dialog. Every event
 * carries the template type name, which is null when no template is passed.
 */
package com.selterel.garvotia.module.tool.editor.misc.manager

import android.content.Context
import com.dordeno.vivashow.dialog.VidAlertDialog
import com.dordeno.vivashow.dialog.VidDialog
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.tool.editor.R

object ExportQuitDialogHelper {

    fun createQuitDialog(
        context: Context,
        listener: PlaybackCallback,
        template: VidTemplate?
    ): VidDialog {
        return VidAlertDialog.Builder().apply {
            hasTitle = true
            title = "Quit exporting?"
            message = "Are you sure you want to give up exporting videos?"
            hasLeftButton = true
            leftButtonText = context.resources.getString(R.string.str_tools_back_remove_enter)
            leftButtonListener = VidDialog.ButtonClickListener {
                confirmQuit(context, template, listener, it)
            }
            rightButtonText = context.resources.getString(R.string.str_tools_back_remove_cancel)
            rightButtonListener = VidDialog.ButtonClickListener {
                cancelQuit(context, template, listener, it)
            }
        }.build()
    }

    /**
     * Records only that quit was tapped; the user's answer is logged separately by
     * reportQuitResult.
     */
    fun reportQuitClick(context: Context, template: VidTemplate?) {
        val params = HashMap<String, String?>()
        params["template_type"] = template?.typeName
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Export_Quit_Click_V1_4_1", params)
    }

    /**
     * Unlike cancelQuit, this path does not dismiss the dialog itself.
     */
    private fun confirmQuit(context: Context, template: VidTemplate?, playbackCallback: PlaybackCallback, dialog: VidDialog) {
        reportQuitResult(context, "ok", template)
        playbackCallback.onReject()
    }

    private fun cancelQuit(context: Context, template: VidTemplate?, playbackCallback: PlaybackCallback, vidDialogInterface: VidDialog) {
        reportQuitResult(context, "cancel", template)
        vidDialogInterface.dismiss()
    }

    fun reportQuitResult(context: Context, result: String, template: VidTemplate?) {
        // result is "ok" or "cancel" when called from the dialog, but public callers may pass any
        // string.
        val params = hashMapOf<String, String?>("result" to result)
        params["template_type"] = template?.typeName
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Export_Quit_Result_V1_4_1", params)
    }
}
