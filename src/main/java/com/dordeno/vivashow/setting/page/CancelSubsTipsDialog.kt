/*
 * Builds a modal dialog for the cancel-subscription tips layout: Builder only holds a Context, and
 * create() hands the builder to the constructor, which passes that context to Dialog. All setup
 * runs in the init block, so the binding and content view exist before onCreate. Back press and
 * outside taps are both disabled, so callers must dismiss it in code.
 */
package com.dordeno.vivashow.setting.page

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.dordeno.vivashow.setting.R
import com.dordeno.vivashow.setting.databinding.MastCancelSubsTipsDialogBinding

class CancelSubsTipsDialog(builder: Builder) :
    Dialog(builder.getContext()) {
    var binding: MastCancelSubsTipsDialogBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    class Builder(private val context: Context) {

        fun getContext(): Context {
            return context
        }

        fun create(): CancelSubsTipsDialog {
            return CancelSubsTipsDialog(this)
        }
    }

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.mast_cancel_subs_tips_dialog,
            null,
            false
        )
        setContentView(binding.root)
        val window = window
        if (window != null) {
            // Removes the default window background so only the inflated layout is drawn.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
