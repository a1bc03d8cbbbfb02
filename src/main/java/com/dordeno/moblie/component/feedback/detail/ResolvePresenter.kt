/*
 * Handles the resolve action on the chat detail screen. Clicking the ask bar's resolve button logs
 * an event and opens a bottom confirm dialog, and confirming sends an issue update through
 * FeedbackApi2. The request runs on the io scheduler and its result is handled on the main thread.
 * On success it updates the latest ChatMessage, resets FeedbackChatPresenter and hides the ask
 * bar. updateAskVisibility both sets the ask layout's visibility and reports the change to
 * ResolveCallback.
 */
package com.dordeno.moblie.component.feedback.detail

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import reactive.AdResponseObserver
import com.dordeno.mobile.platform.httpcore.BaseResponse
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import com.dordeno.moblie.component.feedback.R
import com.dordeno.moblie.component.feedback.databinding.QvFbkActChatDetailBinding
import com.dordeno.moblie.component.feedback.databinding.QvFbkDialogResolvedConfirmBinding
import com.dordeno.moblie.component.feedback.widget.FbkBottomDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import feedback.FeedbackApi2
import event.EventTracker
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class ResolvePresenter(
    var binding: QvFbkActChatDetailBinding,
    var dataCenter: FeedbackChatPresenter,
    var viewCallback: ResolveCallback
) {

    interface ResolveCallback {
        fun onAskVisibilityChanged(show: Boolean)
    }

    init {
        bindListeners()
    }

    private fun bindListeners() {
        binding.layoutAsk.tvResolved.setOnClickListener {
            EventTracker.onEvent("Dialog_Solve_Button_Click", null)
            showConfirmDialog()
        }

        try {
            val instance = FeedbackCoreSingleton.instanceLazy
            val feedbackConfig = instance.config
            val textColor = feedbackConfig.resolveButtonColor
            // A value of -1 means no color is configured, so the layout's own text color stays.
            if (textColor!=-1){
                binding.layoutAsk.tvResolved.setTextColor(textColor)
            }
        }catch (e:java.lang.Exception){
            e.printStackTrace()
        }
    }

    fun updateAskVisibility(show: Boolean) {
        // INVISIBLE, not GONE, keeps the bar's space in the layout.
        binding.layoutAsk.root.visibility = if (show) android.view.View.VISIBLE else android.view.View.INVISIBLE
        viewCallback.onAskVisibilityChanged(show)
    }

    private fun showConfirmDialog() {
        var context = binding.layoutAsk.tvResolved.context
        // The cast requires the button's context to be an AppCompatActivity; any other context
        // throws ClassCastException.
        val host = context as AppCompatActivity
        val view = LayoutInflater.from(host)
            .inflate(R.layout.qv_fbk_dialog_resolved_confirm, null)
        // Inside this method, binding refers to the dialog's layout, not the screen binding passed
        // to the constructor.
        val binding = QvFbkDialogResolvedConfirmBinding.bind(view)
        val dialog = FbkBottomDialog(binding.root)

        binding.tvCancel.setOnClickListener { dialog.dismissAllowingStateLoss() }
        binding.tvConfirm.setOnClickListener {
            markResolved()
            // The dialog closes right after the request starts, without waiting for its result.
            dialog.dismissAllowingStateLoss()
        }

        dialog.show(host.supportFragmentManager, "fbk_resolved_dialog")
    }

    private fun markResolved() {
        // Nothing is sent when there is no latest item.
        val state: ChatMessage = dataCenter.latestItem ?: return
        val issueId = state.issueId
        val params = JSONObject()
        params.put(
            "issueState",
            if (state.resolved) 4 else 3
        )
        params.put("issueId", issueId)
        params.put("completeReason", "1")
        FeedbackApi2.updateIssue(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AdResponseObserver<BaseResponse> {
                 override fun onSubscribe(d: io.reactivex.disposables.Disposable) {}
                 override fun onSuccess(t: BaseResponse) {
                     if (t.success) {
                        // This changes the ChatMessage captured before the request, not a fresh
                        // lookup of the latest item.
                        state.solved = true
                        state.status = 1
                        dataCenter.reset()
                        updateAskVisibility(false)
                     }
                 }

                 // A failure is only logged; the item and the ask bar stay unchanged.
                 override fun onError(e: Throwable) {
                     e.printStackTrace()
                 }
            })
    }
}
