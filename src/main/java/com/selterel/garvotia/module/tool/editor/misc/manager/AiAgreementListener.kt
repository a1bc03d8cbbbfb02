/*
 * Handles the two answers to the AI-face agreement dialog for the launcher's template. Agreeing
 * lets the preview go on through the callback. Both answers log the same click event with the
 * template id, with click set to 1 for agree and 0 for cancel.
 */
package com.selterel.garvotia.module.tool.editor.misc.manager

import com.dordeno.vivashow.dialog.FaceLegalDialog
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.selterel.garvotia.module.tool.editor.misc.preview.PreviewCallback

class AiAgreementListener(
    private val callback: PreviewCallback?,
    private val launcher: TemplatePreviewLauncher
) : FaceLegalDialog.ActionListener {
    override fun onAgree() {
        // The callback may be null, and then agreeing only logs the event.
        callback?.onComplete()
        val params = HashMap<String, String>()
        params["template_id"] = launcher.template.ttid
        params["click"] = "1"
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(launcher.activity, "AI_Agreement_Click", params)
    }

    override fun onCancel() {
        val params = HashMap<String, String>()
        params["template_id"] = launcher.template.ttid
        params["click"] = "0"
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(launcher.activity, "AI_Agreement_Click", params)
    }
}
