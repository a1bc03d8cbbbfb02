/*
 * A Dialog whose content is inflated once; init wires the grid adapter and the close, cancel,
 * confirm and show listeners. Later state lives only in selected and isConfirm. The first language
 * picked enables confirm, and confirm saves the choice, reports the click, sets isConfirm,
 * dismisses and calls onConfirm. Each exit calls one callback method: close and back call
 * onDismiss, confirm calls onConfirm.
 */
package com.dordeno.vivashow.home.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.config3.PreferenceHelper
import com.dordeno.vivashow.home.R
import com.dordeno.vivashow.home.adapter.HomeLanguageAdapter
import com.dordeno.vivashow.home.databinding.VivashowHomeCommunitySelectPopWindowBinding
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.selterel.garvotia.module.service.dialog.IDialogService

/**
 * The community-language picker of the startup dialog chain (DialogManager.showCommunitySelectDialog):
 * the languages of HomeLanguageAdapter in a grid; confirm stores the choice as HomeLanguageActivity
 * does and tells the callback onConfirm, close or back tells it onDismiss. entryStatus is reported
 * as the event's "from" (true: the settings entry, false: the home page).
 */
class CommunitySelectDialog(
    context: Context,
    private val entryStatus: Boolean,
    private val dialogCallback: IDialogService.DialogCallback?
) : Dialog(context) {

    /**
     * Inflated without a parent; the window's size is set explicitly in init.
     */
    private val binding = VivashowHomeCommunitySelectPopWindowBinding.inflate(LayoutInflater.from(context))

    /** Set by confirm, before the dialog goes. */
    var isConfirm = false
        private set

    private var selected: HomeLanguageAdapter.CommunityLanguage? = null

    /**
     * Recomputed on each read, but entryStatus is fixed, so it always yields the same value for
     * this dialog.
     */
    private val from: String get() = if (entryStatus) "setting" else "homepage"

    init {
        setContentView(binding.root)
        // A transparent window background leaves only the layout's own background drawn.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Stays disabled until a language is picked; confirm also returns early while selected is
        // null.
        binding.tvConfirm.isEnabled = false
        binding.rvLanguage.layoutManager = GridLayoutManager(context, 2)
        binding.rvLanguage.adapter = HomeLanguageAdapter(context, object : HomeLanguageAdapter.OnLanguageSelectedListener {
            override fun onLanguageSelected(community: HomeLanguageAdapter.CommunityLanguage) {
                selected = community
                binding.tvConfirm.isEnabled = true
                // The background changes only on enabling; nothing resets it, because selected is
                // never cleared.
                binding.tvConfirm.setBackgroundResource(R.drawable.mast_gradient_btn_28_bg)
            }
        })
        binding.ivClose.setOnClickListener {
            dismiss()
            dialogCallback?.onDismiss(this)
        }
        // Covers back press and outside taps. dismiss from the close button does not fire this
        // listener, so onDismiss is sent once.
        setOnCancelListener { dialogCallback?.onDismiss(this) }
        binding.tvConfirm.setOnClickListener { confirm() }
        // Runs on every show, so reshowing the same dialog reports the enter event again.
        setOnShowListener {
            UserBehaviorServiceHolder.getUserBehaviorService()
                .onKVEvent(context, "Setting_Community_Enter_V1_3_3", hashMapOf("from" to from))
            dialogCallback?.onShow(this)
        }
    }

    private fun confirm() {
        val language = selected ?: return
        // Both keys are written before the click event, so the event reports the tag that was just
        // stored.
        PreferenceHelper.putString("system_select_community_en", language.communityLanguageInEnglish)
        PreferenceHelper.putString("system_select_community", language.communityLanguageTag)
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            context, "Setting_Community_Click_V1_3_3",
            hashMapOf("from" to from, "community" to language.communityLanguageTag)
        )
        // Set before dismiss, so a dismiss listener already sees true; onConfirm follows once the
        // dialog is gone.
        isConfirm = true
        dismiss()
        dialogCallback?.onConfirm()
    }
}
