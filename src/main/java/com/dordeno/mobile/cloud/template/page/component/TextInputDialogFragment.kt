/*
 * Shows a full-screen dialog with a text field prefilled from inputContent. The cancel icon only
 * dismisses it, and the done icon passes the field's current text to textInputListener and then
 * dismisses. The views are wired inside onCreateDialog, so both properties must be set before the
 * dialog is shown.
 */
package com.dordeno.mobile.cloud.template.page.component

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dordeno.mobile.cloud.template.R

class TextInputDialogFragment : DialogFragment() {
    var textInputListener: TextInputListener? = null
    var inputContent: String = ""
    private lateinit var inputEt: EditText

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.TextInputDialog)
        val dialogView = LayoutInflater.from(context)
            .inflate(R.layout.library_cloud_text_input_dialog_fragment, null)
        dialog.setContentView(
            dialogView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        initView(dialogView)
        return dialog
    }

    private fun initView(v: View) {
        inputEt = v.findViewById(R.id.et_input)
        // Read once when the dialog is built, so later changes to inputContent do not update the
        // field.
        inputEt.setText(inputContent)
        inputEt.requestFocus()
        v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener { dismiss() }

        v.findViewById<ImageView>(R.id.iv_done).setOnClickListener {
            val inputString = inputEt.text.toString()
            // With no listener set, done only closes the dialog.
            textInputListener?.onTextInput(inputString)
            dismiss()
        }
    }

    interface TextInputListener {
        fun onTextInput(text: String)
    }


    override fun show(manager: FragmentManager, tag: String?) {
        // A committed removal of this fragment comes before showing it, and exceptions from either
        // step are printed instead of reaching the caller.
        try {
            val ft = manager.beginTransaction()
            ft.remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
