/*
 * Shared single instance that holds a customer-service phone number and offers a dialog to dial
 * it. fetchCallNumber loads the number in the background and stores it only when the response
 * reports success. Until then isCallAvailable returns false. It also returns false whenever the
 * config flag isShowDeviceId is off. createCallDialog builds a bottom dialog whose call button
 * opens the dialer with the stored number.
 */
package com.dordeno.moblie.component.feedback.detail

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import com.dordeno.moblie.component.feedback.R
import com.dordeno.moblie.component.feedback.databinding.QvFbkDialogCallBinding
import com.dordeno.moblie.component.feedback.widget.FbkBottomDialog
import com.dordeno.moblie.component.feedbackapi.model.PhoneInfoResult
import feedback.FeedbackApi2
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class FbkCallMgr private constructor() {

    /**
     * Stays null until a successful fetch. The observer writes it on the main thread.
     */
    private var callNumber: String? = null

    companion object {
        /**
         * The SYNCHRONIZED lazy mode means only one instance is created, even when first accessed
         * from several threads.
         */
        val instance: FbkCallMgr by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FbkCallMgr()
        }
    }

    fun fetchCallNumber() {
        val params = JSONObject()
        FeedbackApi2.getPhoneInfo(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<PhoneInfoResult> {
                override fun onSuccess(t: PhoneInfoResult) {
                    if (t.success) {
                        callNumber = t.data
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                // The Disposable is not kept, so the request cannot be cancelled and runs to
                // completion.
                override fun onSubscribe(d: Disposable) {
                }
            })
    }


    /**
     * TextUtils.isEmpty treats both a null and an empty number as unavailable.
     */
    fun isCallAvailable() =
        FeedbackCoreSingleton.instanceLazy.config.isShowDeviceId
                && !TextUtils.isEmpty(callNumber)

    fun createCallDialog(activity: FragmentActivity): DialogFragment {
        val binding =
            QvFbkDialogCallBinding.bind(LayoutInflater.from(activity)
                .inflate(R.layout.qv_fbk_dialog_call, null))

        val dlg = FbkBottomDialog(binding.root)
        binding.btnCancel.setOnClickListener {
            dlg.dismissAllowingStateLoss()
        }
        binding.btnCall.setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL)
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call
            // itself.
            val data = Uri.parse("tel:$callNumber")
            intent.data = data
            activity.startActivity(intent)
            dlg.dismissAllowingStateLoss()
        }
        // Shown through the activity's fragment manager under a fixed tag. The dialog is returned
        // so the caller can keep a handle to it.
        dlg.show(activity.supportFragmentManager, "fbk_call_dialog")
        return dlg
    }
}
