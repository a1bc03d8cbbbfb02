/*
 * Shows a full-screen legal notice for face fusion that only its agree and cancel buttons can
 * close. Either button first calls the optional listener, then logs a close event with the user's
 * choice, then starts the fade-out dismiss. Agreeing also stores a permission flag in preferences.
 * show and dismiss both play fade animations on the inflated content view.
 */
package com.dordeno.vivashow.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import app.config3.PreferenceHelper
import com.dordeno.vivashow.base.R
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder

class FaceLegalDialog(val mContext: Context, val listener: ActionListener?) : Dialog(mContext,R.style.FullscreenDialog),View.OnClickListener {

    private var contentView: View
    var contentText: TextView
    var agreeButton: TextView
    var cancelButton:TextView

    init {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.module_tool_dialog_ai_face_legal,null,false)
        setContentView(contentView)
        contentText = contentView.findViewById(R.id.tv_content)
        agreeButton = contentView.findViewById(R.id.tv_agree)
        cancelButton = contentView.findViewById(R.id.tv_cancel)
        // Lets long legal text scroll inside the TextView itself.
        contentText.movementMethod = ScrollingMovementMethod.getInstance()
        agreeButton.setOnClickListener(this)
        cancelButton.setOnClickListener(this)
        // Back press cannot close the dialog, so only the two buttons lead to dismiss.
        setCancelable(false)
    }

    override fun dismiss() {
        contentView.startAnimation(
            AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
        )
        // The 400 ms delay lets the fade-out play. The real dismiss runs only when the context is
        // an Activity that is not finishing and the dialog is still showing, so a second call
        // inside the delay does nothing.
        contentView.postDelayed({
            // only dismiss while the hosting activity is still alive
            if (mContext is Activity && !mContext.isFinishing && isShowing) {
                super@FaceLegalDialog.dismiss()
            }
        }, 400)
    }

    /**
     * Sends status "agree" or "disagree" with the fixed event name.
     */
    fun reportCloseEvent(agree:Boolean){
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(
                context,
                "Popups_Face_Fusion_Close_V1_5_9",
                hashMapOf(Pair("status",if (agree) "agree" else "disagree")))
    }

    override fun onClick(v: View?) {
        if(v==agreeButton){
            listener?.onAgree()
            // The flag is written only on agree, under the same name for both the store and the
            // key, and after the listener has already run.
            PreferenceHelper.storeFor("sp_key_face_permission").putBoolean("sp_key_face_permission",true)
            reportCloseEvent(true)
            dismiss()
        }else if(v==cancelButton){
            listener?.onCancel()
            reportCloseEvent(false)
            dismiss()
        }
    }

    override fun show() {
        super.show()
        contentView.startAnimation(
            AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
        )
    }

    interface ActionListener{
        fun onAgree()
        fun onCancel()
    }
}
