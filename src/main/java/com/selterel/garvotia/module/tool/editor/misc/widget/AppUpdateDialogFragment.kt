/*
 * Shows a dialog with a close icon and an update button that opens the app store page. The store
 * app id comes from remote config and falls back to this app's own package. The click handler and
 * onDismiss share the isUpdate flag, so a dismissal that follows an update click does not also
 * report "close". setTemplateInfo should be called before showing, because every analytics event
 * carries the template id and name.
 */
package com.selterel.garvotia.module.tool.editor.misc.widget

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.json.RemoteConfigManager
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.selterel.garvotia.module.tool.editor.R

class AppUpdateDialogFragment : DialogFragment() {

    /**
     * Plain fields are not saved in arguments, so after the fragment is recreated both reset to
     * empty strings.
     */
    private var templateId = ""
    private var templateName = ""

    /**
     * Set by the update click and cleared in onDismiss, so that only that one dismissal skips the
     * close report.
     */
    private var isUpdate = false

    fun setTemplateInfo(templateId: String, templateName: String) {
        this.templateId = templateId
        this.templateName = templateName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismissAllowingStateLoss()
        }
        // This handler does not dismiss the dialog. It sets the flag, opens the store and sends
        // both events.
        view.findViewById<Button>(R.id.btn_update).setOnClickListener {
            isUpdate = true
            var appId = RemoteConfigManager.getInstance()
                .getString("RELEASE_MARKET_APP_ID_V_2_0")
            // A remote config value wins. An empty value makes the link point at the current
            // package name instead.
            if (TextUtils.isEmpty(appId)) {
                appId = context?.packageName ?: ""
            }
            val uri = Uri.parse("market://details?id=$appId")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // With no store app installed, the exception is swallowed and both events are still
            // reported.
            try {
                activity?.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No installed app handles the store link.
            }
            reportTemplateUpdateClick()
            reportTemplateUpdateOperator("click")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.module_tool_editor_template_update_dialog_layout, container,
            false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window background is made transparent here, once the dialog and its window exist, so
        // only the inflated layout is visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any dismissal without an update click reports "close", whether from the close icon, back
        // or an outside touch.
        if (!isUpdate) {
            reportTemplateUpdateOperator("close")
        } else {
            isUpdate = false
        }
    }

    /**
     * 模板更新按钮点击
     */
    private fun reportTemplateUpdateClick() {
        // Only the template fields are sent; the operation key is added by the operation report
        // alone.
        val params = HashMap<String, String>()
        params["template_id"] = templateId
        params["template_name"] = templateName
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(
                context,
                "Template_Update_Click_V1_2_0", params
            )
    }

    /**
     * 模板更新操作事件
     */
    private fun reportTemplateUpdateOperator(operate: String) {
        val params = HashMap<String, String>()
        params["template_id"] = templateId
        params["template_name"] = templateName
        // The callers pass either "click" or "close".
        params["operation"] = operate
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(
                context,
                "Template_Update_Operation_Result_V1_2_0",
                params
            )
    }
}
