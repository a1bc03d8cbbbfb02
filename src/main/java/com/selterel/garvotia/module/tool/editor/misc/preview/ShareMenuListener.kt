/*
 * Routes each share target chosen in the share popup to the activity. Each handler records the
 * target name, runs the matching shareHelper method, and then dismisses the popup.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import com.selterel.garvotia.module.tool.editor.misc.preview.share.SharePopupWindow

 class ShareMenuListener(
    private val activity: TemplateWheelActivity
) : SharePopupWindow.ShareClickListener {
    /**
     * The !! operators require the activity to have both shareHelper and popupWindow set before
     * the popup can be clicked; otherwise a NullPointerException is thrown, after onShareOperation
     * has already recorded the target.
     */
    override fun onMessengerShare() {
        activity.onShareOperation("messenger")
        activity.shareHelper!!.shareMessenger()
        activity.popupWindow!!.dismiss()
    }

    override fun onTelegramShare() {
        activity.onShareOperation("telegram")
        activity.shareHelper!!.shareTelegram()
        activity.popupWindow!!.dismiss()
    }

    override fun onMoreShare() {
        activity.onShareOperation("more")
        activity.shareHelper!!.shareMore()
        activity.popupWindow!!.dismiss()
    }

    override fun onFaceBookShare() {
        activity.onShareOperation("facebook")
        activity.shareHelper!!.shareFacebook()
        activity.popupWindow!!.dismiss()
    }

    override fun onWhatsAppShare() {
        activity.onShareOperation("whatsapp")
        activity.shareHelper!!.shareWhatsApp()
        activity.popupWindow!!.dismiss()
    }
}
