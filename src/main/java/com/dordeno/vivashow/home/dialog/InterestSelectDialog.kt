/*
 * init reads the interest config from InterestDialogJob, sets the title if the config has one, and
 * gives the interest list to SettingInterestAdapter. The adapter's listener keeps selectedTags as
 * tag ids mapped to tag names. Confirm is enabled only while that map is non-empty. confirm sends
 * the ids to TemplateReporter, logs ids and names with the entry source, sets isConfirm and
 * dismisses. The close button only dismisses, leaving isConfirm false.
 */
package com.dordeno.vivashow.home.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.activity.TemplateReporter
import com.dordeno.vivashow.home.page.dialogjob.InterestDialogJob
import com.dordeno.vivashow.home.databinding.VivashowHomeInterestSelectPopWindowBinding
import com.dordeno.vivashow.setting.page.adapter.SettingInterestAdapter
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.selterel.garvotia.module.service.RecommendService
import com.selterel.garvotia.module.service.dialog.IDialogService

/**
 * The interest picker of the startup dialog chain (DialogManager.showInterestSelectDialog): the
 * title and tags of the remote interest config; confirm reports the chosen tags to the server's
 * recommendation and closes with isConfirm set. DialogManager's dismiss listener tells the
 * callback onConfirm or onDismiss from isConfirm, so the dialog itself only reports onShow.
 */
class InterestSelectDialog(
    context: Context,
    private val entryStatus: Boolean,
    private val dialogCallback: IDialogService.DialogCallback?
) : Dialog(context) {

    private val binding = VivashowHomeInterestSelectPopWindowBinding.inflate(LayoutInflater.from(context))

    /** Set by confirm, before the dialog goes. */
    var isConfirm = false
        private set

    private var selectedTags: Map<String, String> = emptyMap()

    init {
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A null config keeps the layout's own title and gives the adapter a null list.
        val config = InterestDialogJob().getConfig()
        config?.title?.let { binding.tvTitle.text = it }
        binding.tvConfirm.isEnabled = false
        binding.rvInterest.layoutManager = GridLayoutManager(context, 2)
        binding.rvInterest.adapter = SettingInterestAdapter(context, config?.interestList,
            object : SettingInterestAdapter.OnTagsChangedListener {
                // The received map replaces the previous selection outright; when it is empty,
                // confirm is disabled again.
                override fun onTagsChanged(selectedTags: Map<String, String>) {
                    this@InterestSelectDialog.selectedTags = selectedTags
                    binding.tvConfirm.isEnabled = selectedTags.isNotEmpty()
                }
            })
        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvConfirm.setOnClickListener { confirm() }
        // onShow is sent on every show.
        setOnShowListener { dialogCallback?.onShow(this) }
    }

    private fun confirm() {
        // Mirrors the button's enabled state, so a call with nothing chosen reports nothing.
        if (selectedTags.isEmpty()) return
        TemplateReporter.reportActionTags(RecommendService.ACTION_INTEREST_TAG, selectedTags.keys.toList())
        // Ids and names are joined from the same map, so they line up by position:
        // {"12":"Love","30":"Funny"} gives tag_id "12,30" and tag_name "Love,Funny".
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            context, RecommendService.ACTION_INTEREST_TAG,
            hashMapOf(
                "tag_id" to selectedTags.keys.joinToString(","),
                "tag_name" to selectedTags.values.joinToString(","),
                "from" to if (entryStatus) "setting" else "homepage"
            )
        )
        // Set before dismiss, so whoever listens for the dismissal sees a confirmed close.
        isConfirm = true
        dismiss()
    }
}
