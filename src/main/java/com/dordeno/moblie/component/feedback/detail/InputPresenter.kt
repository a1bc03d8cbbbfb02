/*
 * Sets up the chat input bar. It gives the send button one color when enabled and another when
 * disabled, and forwards non-empty text to FeedbackChatPresenter.sendFollowUpMessage when the
 * listener allows it. It also reports finger-up touches on the text field. Click and touch
 * listeners are attached in the constructor, but sends and touch reports do nothing until
 * setListener is called. updateSendButton uses the presenter's latest item to decide whether the
 * button is enabled.
 */
package com.dordeno.moblie.component.feedback.detail

import android.content.res.ColorStateList
import android.view.MotionEvent
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import com.dordeno.moblie.component.feedback.R
import com.dordeno.moblie.component.feedback.databinding.QvFbkActChatDetailBinding

class InputPresenter(
    private var binding: QvFbkActChatDetailBinding,
    private var dataCenter: FeedbackChatPresenter
) {

    private val inputLayout = binding.layoutInput

    interface InputListener {
        fun onInputTouched()
        fun canSend(): Boolean
    }

    private var listener: InputListener? = null

    init {
        initListeners()
    }

    private fun initListeners() {
        try{
            val instance = FeedbackCoreSingleton.instanceLazy
            val feedbackConfig = instance.config
            // This gray is the disabled color in both branches below.
            val disabledTextColor = inputLayout.tvSend.resources.getColor(R.color.fbk_color_cccccc)
            val enableTextColor = feedbackConfig.sendButtonColor
            // A value of -1 means no color is configured, so the fbk_color_FF6105 resource is used
            // instead.
            if (enableTextColor != -1){
                inputLayout.tvSend.setTextColor(
                    createTextColors(
                        enableTextColor,
                        disabledTextColor
                    )
                )
            }else{
                val defaultEnableTextColor = inputLayout.tvSend.resources.getColor(R.color.fbk_color_FF6105)
                inputLayout.tvSend.setTextColor(
                    createTextColors(
                        defaultEnableTextColor,
                        disabledTextColor
                    )
                )
            }
        }catch (e:Exception){
            // A failure here only skips the color setup; the click and touch listeners below are
            // still attached.
            e.printStackTrace()
        }
        inputLayout.tvSend.setOnClickListener {
            val contentText = inputLayout.edtContent.text.toString()
            if (contentText.isEmpty()) return@setOnClickListener
            // With no listener the result is null, which is not true, so nothing is sent before
            // setListener is called.
            if (listener?.canSend() != true) return@setOnClickListener

            dataCenter.sendFollowUpMessage(contentText)
            // The field is cleared as soon as the send call returns, whatever the outcome of that
            // send.
            inputLayout.edtContent.setText("")
        }

        inputLayout.edtContent.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_UP) {
                listener?.onInputTouched()
            }
            // Returning false leaves the event unconsumed, so the EditText still handles focus and
            // cursor placement itself.
            false
        }
    }

    fun setListener(listener: InputListener) {
        this.listener = listener
    }

    fun updateSendButton() {
        val latest = dataCenter.latestItem
        // The button is disabled only when the latest item is both resolved and closed. A null
        // item leaves it enabled.
        inputLayout.tvSend.isEnabled = latest == null || !latest.resolved || !latest.closed
    }

    /**
     * The first matching state row wins, so enabled views get the first color and all other views
     * get the second.
     */
    private fun createTextColors(checkedState: Int, unCheckedState: Int): ColorStateList {
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(
                checkedState,
                unCheckedState
            )
        )
    }
}
