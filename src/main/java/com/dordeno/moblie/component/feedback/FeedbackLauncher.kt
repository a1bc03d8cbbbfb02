/*
 * Entry points of the feedback component. init wires a provider into the singleton. The dialogs
 * then send the user either to the detail screen or, when serviceInfo is not verified, through a
 * mail-app probe that leads to the host's feedback list or a service-message dialog. Every button
 * listener dismisses its dialog before acting. The dialogs read the provider's serviceInfo when
 * shown or clicked, so init should run first or they see an empty ApiParams.
 */
package com.dordeno.moblie.component.feedback

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import app.request.ApiParams

import io.reactivex.Single

import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton.Companion.instanceLazy
import com.dordeno.moblie.component.feedback.databinding.QvFbkDialogLauncherBinding
import com.dordeno.moblie.component.feedback.databinding.QvFbkDialogServiceMsgBinding
import com.dordeno.moblie.component.feedback.detail.FbkCallMgr
import com.dordeno.moblie.component.feedback.detail.FeedbackDetailAct
import com.dordeno.moblie.component.feedback.faq.FaqDataCenter
import com.dordeno.moblie.component.feedback.faq.UserFaqAct
import com.dordeno.moblie.component.feedback.widget.FbkBottomDialog

import event.EventTracker

import feedback.FeedbackApi2

import org.json.JSONObject

object FeedbackLauncher {

    /**
     * The provider is attached before the call-number fetch starts, so host, config and
     * serviceInfo are already set by then.
     */
    fun init(provider: FeedbackProvider) {
        instanceLazy.attachProvider(provider)
        FbkCallMgr.instance.fetchCallNumber()
    }

    private class DismissClickListener(
        private val dialog: FbkBottomDialog
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // dismissAllowingStateLoss does not throw if the activity has already saved its state.
            dialog.dismissAllowingStateLoss()
        }
    }

    private class LauncherClickListener(
        private val dialog: FbkBottomDialog,
        private val activity: FragmentActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismissAllowingStateLoss()
            // serviceInfo is read at click time, not when the dialog was built, so it reflects the
            // provider attached at that moment.
            val serviceInfo = instanceLazy.serviceInfo
            if (serviceInfo.verified) {
                openFeedbackDetail(activity)
            } else {
                sendFeedbackEmail(activity)
            }
        }
    }

    /**
     * The layout is inflated without a parent because the dialog hosts the root view. The dialog
     * is returned so the caller can dismiss it.
     */
    fun showLauncherDialog(activity: FragmentActivity): DialogFragment {
        val binding = QvFbkDialogLauncherBinding.bind(
            LayoutInflater.from(activity).inflate(R.layout.qv_fbk_dialog_launcher, null)
        )
        val dialog = FbkBottomDialog(binding.root)
        binding.btnCancel.setOnClickListener(DismissClickListener(dialog))
        binding.btnConfirm.setOnClickListener(LauncherClickListener(dialog, activity))
        dialog.show(activity.supportFragmentManager, "fbk_launcher_dialog")
        return dialog
    }

    private class ServiceMessageDismissListener(
        private val serviceInfo: ApiParams,
        private val dialog: FbkBottomDialog,
        private val activity: FragmentActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismissAllowingStateLoss()
        }
    }

    private class CopyEmailClickListener(
        private val serviceInfo: ApiParams,
        private val dialog: FbkBottomDialog,
        private val activity: FragmentActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismissAllowingStateLoss()
            try {
                val clipboardManager =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                // This copies serviceInfo.sessionId under the label "ServiceEmail". If the service
                // is not a ClipboardManager, the as? cast gives null and the ?. call skips the
                // copy.
                val clipData = ClipData.newPlainText(
                    "ServiceEmail",
                    serviceInfo.sessionId
                )
                clipboardManager?.setPrimaryClip(clipData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The toast sits after the try block, so it shows whether or not the copy succeeded.
            Toast.makeText(activity, "copied", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The text shown in tvDesc and the text the confirm button copies both come from the same
     * serviceInfo read here.
     */
    fun showServiceMessageDialog(activity: FragmentActivity) {
        val binding: QvFbkDialogServiceMsgBinding =
            QvFbkDialogServiceMsgBinding.inflate(LayoutInflater.from(activity), null, false)
        val dialog = FbkBottomDialog(binding.root)
        val serviceInfo = instanceLazy.serviceInfo
        binding.tvDesc.text = serviceInfo.sessionId
        binding.btnCancel.setOnClickListener(ServiceMessageDismissListener(serviceInfo, dialog, activity))
        binding.btnConfirm.setOnClickListener(CopyEmailClickListener(serviceInfo, dialog, activity))
        dialog.show(activity.supportFragmentManager, "fbk_service_msg_dialog")
    }

    /**
     * An ACTION_SEND intent with a mailto: ACTION_SENDTO selector resolves only to mail apps.
     * Nothing is sent from here. If a mail app exists, the host's feedback list opens. If none
     * exists, or resolution throws, the service-message dialog shows.
     */
    fun sendFeedbackEmail(activity: FragmentActivity) {
        try {
            val selectorIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
            }
            val intent = Intent(Intent.ACTION_SEND).apply {
                selector = selectorIntent
            }
            if (intent.resolveActivity(activity.packageManager) != null) {
                // If no host is attached, this branch does nothing.
                instanceLazy.host?.openFeedbackList(activity)
            } else {
                showServiceMessageDialog(activity) //系统没找到邮箱程序，显示服务邮箱
            }
        } catch (e: ActivityNotFoundException) {
            showServiceMessageDialog(activity)
        }
    }

    /**
     * This sends an empty JSON body and emits true only when the response both succeeded and
     * reports isNew. A request error is not mapped, so it reaches the subscriber as onError.
     */
    fun checkNewMessage(): Single<Boolean> {
        val params = JSONObject()
        return FeedbackApi2.checkNewMessage(params)
            .map { it.success && it.data.isNew }
    }

    fun openFeedbackDetail(activity: Activity) {
        val intent = Intent(activity, FeedbackDetailAct::class.java)
        activity.startActivity(intent)
        // The event is tracked after startActivity, so a throw while launching skips it.
        EventTracker.onEvent("Customer_Help_Click", null)
    }

    fun openUserFaq(activity: Activity) {
        val intent = Intent(activity, UserFaqAct::class.java)
        activity.startActivity(intent)
        EventTracker.onEvent("Feedback_Help_Page_Enter", null)
    }

    /**
     * Returns what FaqDataCenter holds for sourceType, with no caching or fallback here.
     */
    fun getFaqText(sourceType: Int): String {
        return FaqDataCenter.instance.getConfigJson(sourceType)
    }

}
