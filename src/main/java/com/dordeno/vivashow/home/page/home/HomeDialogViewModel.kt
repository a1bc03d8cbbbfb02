/*
 * Runs the home-screen dialogs one after another and also provides flows for an update check and a
 * dialog request. Four dialog jobs sit in an ordered map keyed 1 to 4. doJob asks the job at an
 * index whether it can show, then shows or skips it and reports the next index. That index is
 * stored in currentIndex and handed to judgeJob, which launches doJob again in viewModelScope.
 * configureJob lets callers set a job's stage and restore its state before the chain is re-judged.
 */
package com.dordeno.vivashow.home.page.home

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dordeno.mobile.platform.support.api.model.AppDialogResponse
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.home.page.dialogjob.CommunityDialogJob
import com.dordeno.vivashow.home.page.dialogjob.DialogJobTask
import com.dordeno.vivashow.home.page.dialogjob.InterestDialogJob
import com.dordeno.vivashow.home.page.dialogjob.RecommendDialogJob
import com.dordeno.vivashow.home.page.dialogjob.UpdateDialogJob
import com.dordeno.vivashow.kotlinext.logInfo
import com.dordeno.vivashow.utils.LocaleHelper
import com.dordeno.vivashow.utils.SimCardUtil
import com.selterel.garvotia.module.service.update.UpdateVersionResponse
import app.config3.PreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import apiservice.MainPageCtrl
import util.holder.RestartEvent
import appcontext.AppContextHolder
import app.support.api.SupportRequests

class HomeDialogViewModel : ViewModel() {

    companion object {
        const val STATE_DONE = 100
        const val STATE_PENDING = 101
        const val STATE_SHOWING = 102
        const val STATE_CANCELLED = 103
    }

    /**
     * The update check reports through a callback, so channelFlow bridges it, and awaitClose keeps
     * the producer open until the collector cancels; without it the channel could close before the
     * callback sends. Any exception becomes a single null.
     */
    val updateFlow: Flow<UpdateVersionResponse?> = channelFlow<UpdateVersionResponse?> {
        LocaleHelper.getUpdateService().reset()
        LocaleHelper.getUpdateService().checkUpdate { updateVersionResponse ->
            MainPageCtrl.removeRecommendDialogPageRequested()
            trySend(updateVersionResponse)
            AppContextHolder.getContext()
            if (PreferenceHelper.getBoolean("pre_referrer_invited_restart", false)) {
                EventBusModules.getGlobalBus().post(RestartEvent.create(false))
            }
        }
        awaitClose {
        }
    }.catch { emit(null) }

    val recommendFlow: Flow<AppDialogResponse?> = flow {
        // In India or South Asia, with no community stored under this key, null is emitted and no
        // request is made.
        if (SimCardUtil.isIndiaOrSouthAsia(AppContextHolder.getContext()) && TextUtils.isEmpty(
                PreferenceHelper.getString("system_select_community_en", "")
            )
        ) {
            emit(null)
            return@flow
        }
        // blockingFirst blocks its thread; flowOn(Dispatchers.IO) keeps that off the collector's
        // dispatcher, and the catch below also turns request failures into null.
        val notify = SupportRequests.buildDialogRequest(
            SimCardUtil.getCountryCode(
                AppContextHolder.getContext()
            ), LocaleHelper.getSystemLanguage()
        )
            .blockingFirst()
        emit(notify)
    }.flowOn(Dispatchers.IO).catch { emit(null) }


    /**
     * Insertion order is kept and keys run 1 to 4 without gaps, so any index above jobs.size, such
     * as 5, means the chain is over.
     */
    val jobs = linkedMapOf<Int, DialogJobTask>(
        1 to CommunityDialogJob(),
        2 to InterestDialogJob(),
        3 to UpdateDialogJob(),
        4 to RecommendDialogJob()
    )

    var dialogVisible = false

    /**
     * Only this index may run; judgeJob ignores calls for any other.
     */
    var currentIndex = 1

    suspend fun doJob(context: Context, activity: FragmentActivity, index: Int) {
        if (index > jobs.size) return

        val singleJob = jobs[index]
        // Every job answers with the index of the next job to run, whether it was shown or skipped.
        channelFlow {
            "handle $index".logInfo("Dialog")
            if (singleJob?.canShow(context) == true) {
                "launch $index".logInfo("Dialog")

                // A finishing or destroyed activity cannot host a dialog, so the job is skipped.
                if (activity.isFinishing || activity.isDestroyed) {
                    trySend(index + 1)
                } else {
                    singleJob.showDialog(context, activity) {
                        trySend(index + 1)
                    }
                }
            } else {
                trySend(index + 1)
            }
            // Keeps the flow open until showDialog's callback sends, and take(1) then cancels it
            // after the first index.
            awaitClose {
            }
        }.take(1).collect {
            // For example, job 2 finishing sends 3, so currentIndex becomes 3 and job 3 is judged
            // next.
            currentIndex = it
            judgeJob(context, activity, it)
        }
    }

    fun judgeJob(context: Context, activity: FragmentActivity, index: Int) {
        if (currentIndex == index) {
            // A job marked done stops the chain at its index.
            if (jobs[index]?.stage == STATE_DONE) {
                return
            }
            viewModelScope.launch {
                doJob(context, activity, index)
            }
        }
    }

    fun judgeCurrentJob(context: Context, activity: FragmentActivity) {
        judgeJob(context, activity, currentIndex)
    }

    fun configureJob(
        context: Context,
        activity: FragmentActivity,
        index: Int,
        state: Int,
        bundle: Bundle = Bundle()
    ) {
        if (index > jobs.size) return
        jobs[index]?.apply {
            stage = state
            restoreState(bundle)
        }
        // The job only runs when index equals currentIndex; configuring job 3 while currentIndex
        // is 2 just stores its stage and state.
        judgeJob(context, activity, index)
    }
}
