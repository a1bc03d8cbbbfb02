/*
 * Wraps the community-selection dialog as one job in a sequence of home dialogs. canShow offers it
 * only when no community choice is stored and the SIM check passes. showDialog hands the dialog to
 * the dialog service and reports back through callback. A confirm first sets dialogVisible on the
 * activity-scoped HomeDialogViewModel, which InterestDialogJob later reads to decide whether to
 * post its reset events.
 */
package com.dordeno.vivashow.home.page.dialogjob

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.config3.PreferenceHelper
import com.dordeno.vivashow.home.page.home.HomeDialogViewModel
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.SimCardUtil
import com.selterel.garvotia.module.service.dialog.IDialogService

class CommunityDialogJob : DialogJobTask {

    /**
     * The job runner reads and writes this through getStage and setStage, and it starts at 100.
     */
    var state = 100
    var bundle: Bundle? = null

    /**
     * Only stores the bundle, and nothing in this class reads it back.
     */
    override fun restoreState(bundle: Bundle) {
        this.bundle = bundle
    }

    override fun setStage(stage: Int) {
        // Stage 102 is kept once reached
        if (state != 102) {
            state = stage
        }
    }

    override fun getStage(): Int {
        return state
    }

    override fun canShow(context: Context): Boolean {
        // The empty default makes a missing preference count as no community chosen.
        return TextUtils.isEmpty(
            PreferenceHelper.getString(
                "system_select_community_en",
                ""
            )
        )
                && SimCardUtil.isIndiaOrSouthAsia(context)
    }

    override fun showDialog(context: Context, activity: FragmentActivity, callback: () -> Unit) {
        ModuleServiceMgr.getService(IDialogService::class.java)
            .showCommunitySelectDialog(
                context,
                false,
                object : IDialogService.DialogCallback {
                    override fun onShow(dialog: DialogInterface?) {

                    }

                    override fun onDismiss(dialog: DialogInterface?) {
                        //算作处理过了
                        callback()
                    }

                    override fun onConfirm() {
                        // ViewModelProvider(activity) returns the instance scoped to this
                        // activity, so the flag set here is the same one InterestDialogJob reads.
                        ViewModelProvider(activity).get(HomeDialogViewModel::class.java)
                            .let {
                                //有等待下一个弹窗了
                                it.dialogVisible = true
                            }
                        callback()
                    }

                })
    }

}
