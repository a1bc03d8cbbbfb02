/*
 * Loads a rewarded ad from one of several ad sources, keeps one ready factory and shows it,
 * reporting progress through listeners inherited from the base client. loadAdIfNeeded binds a
 * LiveData observer, then loadAdInActivity picks an entry and starts the matching loader,
 * optionally with a countdown job that calls retryWithDelay when it expires. Each loader posts its
 * finished factory to the LiveData, and dispatchFactory decides whether it becomes currentFactory.
 * Failures build up in requestedIds until their count matches matrixEntities. showAd freezes the
 * chosen factory, stops pending posts and forwards the reward to the close listener.
 */
package com.dordeno.vivashow.lib.ad.admob

import android.app.Activity
import android.content.Context
import android.util.SparseBooleanArray
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.ext.isZero
import app.ext.joinToStringOrNull
import app.log.Logger
import com.dordeno.vivashow.lib.ad.AdCallback
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.factory.AdMobRewardAd
import com.dordeno.vivashow.lib.ad.factory.DoubleCallbackAdLoader
import com.dordeno.vivashow.lib.ad.factory.RewardAdmobPreloadFactory
import com.dordeno.vivashow.lib.ad.factory.TopOnRewardAd
import com.dordeno.vivashow.lib.ad.factory.XyRewardAd
import com.dordeno.vivashow.lib.ad.utils.AdStateHolder
import com.dordeno.vivashow.lib.ad.utils.countDownByFlowLong
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.selterel.garvotia.module.service.IHomeService
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RewardAdmobClient(context: Context?) : AbsAdmobClient() {
    /**
     * Factory used by isAdLoaded and showAd; only dispatchFactory assigns it.
     */
    private var currentFactory: DoubleCallbackAdLoader? = null
    /**
     * Every factory the loaders create, kept so onDestroy can call load() on each before dropping
     * them.
     */
    private val factories = mutableSetOf<DoubleCallbackAdLoader>()
    /**
     * Carries finished factories from load callbacks to dispatchFactory through an activity-bound
     * observer; created lazily in observeLiveData and set to null on destroy.
     */
    private var liveData: MutableLiveData<DoubleCallbackAdLoader>? = null
    private var adListener: AdCallback? = null
    /**
     * Set on show and on destroy so a late failure skips the onAdClosed report in onLoadFailed;
     * observeLiveData clears it for a new round.
     */
    private var cancelled = false
    private var loading = false
    /**
     * Coroutines that post loaded factories to liveData; cancelled on show and destroy so a stale
     * post cannot reach the observer.
     */
    var jobs: MutableList<Job> = mutableListOf()
    /**
     * Keyed by liveData's hashCode, or 0 when it is null; true means a show has begun and
     * dispatchFactory must ignore further factories.
     */
    private val observerActive = SparseBooleanArray()

    private fun onLoadFailed(msg: String, job: Job?) {
        loading = false
        // The error text is recorded; once the recorded count equals the size of matrixEntities,
        // the round is treated as exhausted, e.g. with three entries the third recorded failure
        // reports onAdClosed.
        requestedIds.add(msg)
        val matrix = matrixEntities
        val requestedEntity = requestedIds
        //如果加载次数到达了上限说明全部都加载完了也没有获取到广告
        if (matrix != null && matrix.size == requestedEntity.size && !cancelled) {
            stateListener?.onAdClosed(requestedEntity.joinToStringOrNull())
            requestedIds.clear()
            return
        }
        // A countdown job that is still running calls retryWithDelay itself when it ends, so
        // retrying here would start a second attempt.
        if (job != null && job.isActive) {
            return
        }
        // No countdown is pending at this point, either none was configured or it already
        // finished, so the retry happens right away.
        job?.cancel()
        retryWithDelay()
    }

    override fun onDestroy() {
        super.onDestroy()
        loading = false;
        currentFactory?.load()
        factories.forEach {
            it.load()
        }
        factories.clear()
        liveData = null
        listener = null
        stateListener = null
        adListener = null
        requestedIds.clear()
        // Failure callbacks that arrive after destroy then skip the onAdClosed report.
        cancelled = true
        jobs.forEach {
            it.cancel()
        }
        jobs.clear()
    }

    override fun loadAd(activity: Activity) {
        loadAdIfNeeded(activity, true)
    }

    override fun setCloseListener(listener: AdCallback) {
        adListener = listener
    }

    override fun loadAdIfNeeded(activity: Activity?, isWhite: Boolean) {
        super.loadAdIfNeeded(activity, isWhite)
        activityRef = WeakReference(activity)
        observeLiveData(activity)
        loadAdInActivity(activity, 0)

    }

    override fun isAdLoaded(): Boolean {
        return currentFactory?.isReady() == true
    }

    override fun canShow(): Boolean {
        return loading;
    }

    override fun showAd(activity: Activity) {
        if (!isAdLoaded()) {
            return
        }
        AdStateHolder.clearState()
        // Freezes the selection: dispatchFactory ignores anything posted from now on, so
        // currentFactory cannot change while its ad is on screen.
        observerActive.put(liveData?.hashCode() ?: 0, true)
        requestedIds.clear()
        // With cancelled set, failures from other sources no longer report onAdClosed; the jobs
        // cancelled below are pending LiveData posts.
        cancelled = true
        jobs.forEach {
            it.cancel()
        }
        jobs.clear()
        (activity as FragmentActivity).lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                // On reward, adListener is notified first, then load() is called on the same
                // factory.
                currentFactory?.show(activity) {
                    notifyRewarded()
                    currentFactory?.load()
                }
            }
        }
    }

    /**
     * Builds a TopOn factory whose listener forwards events to listener, resetting AdStateHolder
     * on show and calling markFailed on click, then starts its load with success, failure and
     * reward callbacks.
     */
    fun loadTopOn(activity: Activity?, adItem: AdItem, sceneId: Int, job: Job?) {
        val mRewardTopOnAdFactory = TopOnRewardAd(object : AdListener2() {
            override fun onAdLoaded(adItem: AdItem) {
                listener?.onAdLoaded(adItem)
            }

            override fun onAdShown(adItem: AdItem?) {
                AdStateHolder.reset()
                listener?.onAdShown(adItem)
            }

            override fun onAdError(code: Int) {
                listener?.onAdError(code)
            }

            override fun onAdClicked(adItem: AdItem) {
                AdStateHolder.markFailed()
                listener?.onAdClicked(adItem)
            }
        }, sceneId)
        factories.add(mRewardTopOnAdFactory)
        // On success the countdown job is cancelled and the factory is posted to liveData from the
        // activity's lifecycleScope; the post is skipped if the activity is gone or is not a
        // FragmentActivity.
        mRewardTopOnAdFactory.loadAd(activity, adItem, stateListener, {
            loading = false
            job?.cancel()
            activityRef?.get()?.run {
                if (this is FragmentActivity) {
                    jobs.add(lifecycleScope.launch {
                        liveData?.postValue(mRewardTopOnAdFactory);
                    })
                }
            }
        }, {
            // Failure goes to onLoadFailed together with the countdown job, which decides whether
            // to retry now or leave it to the countdown.
            onLoadFailed(it.toString(), job)
        }, {
            notifyRewarded()
        })
    }

    /**
     * Same flow as loadTopOn, with an Xy factory, including the reward callback to notifyRewarded.
     */
    private fun loadXyAd(activity: Activity?, adItem: AdItem, sceneId: Int, job: Job?) {
        val mRewardXyAdFactory = XyRewardAd(object : AdListener2() {
            override fun onAdLoaded(adItem: AdItem) {
                listener?.onAdLoaded(adItem)
            }

            override fun onAdShown(adItem: AdItem?) {
                AdStateHolder.reset()
                listener?.onAdShown(adItem)
            }

            override fun onAdError(code: Int) {
                listener?.onAdError(code)
            }

            override fun onAdClicked(adItem: AdItem) {
                AdStateHolder.markFailed()
                listener?.onAdClicked(adItem)
            }
        }, sceneId)
        factories.add(mRewardXyAdFactory)
        mRewardXyAdFactory.loadAd(activity, adItem, stateListener, {
            loading = false
            job?.cancel()
            activityRef?.get()?.run {
                if (this is FragmentActivity) {
                    jobs.add(lifecycleScope.launch {
                        liveData?.postValue(mRewardXyAdFactory);
                    })
                }
            }
        }, {
            onLoadFailed(it.toString(), job)
        }, {
            notifyRewarded()
        })
    }

    /**
     * Same flow as loadTopOn, with an AdMob factory, except that the reward callback passed to
     * loadAd is empty.
     */
    private fun loadAdmob(activity: Activity?, adItem: AdItem, sceneId: Int, job: Job?) {
        val mAdMobFactory = AdMobRewardAd(object : AdListener2() {
            override fun onAdLoaded(adItem: AdItem) {
                listener?.onAdLoaded(adItem)
            }

            override fun onAdShown(adItem: AdItem?) {
                AdStateHolder.reset()
                listener?.onAdShown(adItem)
            }

            override fun onAdError(code: Int) {
                listener?.onAdError(code)
            }

            override fun onAdClicked(adItem: AdItem) {
                AdStateHolder.markFailed()
                listener?.onAdClicked(adItem)
            }
        }, sceneId)
        factories.add(mAdMobFactory)
        mAdMobFactory.loadAd(activity, adItem, stateListener, {
            loading = false
            job?.cancel()
            activityRef?.get()?.run {
                if (this is FragmentActivity) {
                    jobs.add(lifecycleScope.launch {
                        liveData?.postValue(mAdMobFactory);
                    })
                }
            }
        }, {
            onLoadFailed(it.toString(), job)
        }, {})
    }

    /**
     * Same flow as loadAdmob, with the preload factory, which loadAdInActivity picks when the home
     * service reports admobPreloadOpen(1).
     */
    private fun loadAdmobPreload(activity: Activity?, adItem: AdItem, sceneId: Int, job: Job?) {
        val mAdMobFactory = RewardAdmobPreloadFactory(object : AdListener2() {
            override fun onAdLoaded(adItem: AdItem) {
                listener?.onAdLoaded(adItem)
            }

            override fun onAdShown(adItem: AdItem?) {
                AdStateHolder.reset()
                listener?.onAdShown(adItem)
            }

            override fun onAdError(code: Int) {
                listener?.onAdError(code)
            }

            override fun onAdClicked(adItem: AdItem) {
                AdStateHolder.markFailed()
                listener?.onAdClicked(adItem)
            }
        }, sceneId)
        factories.add(mAdMobFactory)
        mAdMobFactory.loadAd(activity, adItem, stateListener, {
            loading = false
            job?.cancel()
            activityRef?.get()?.run {
                if (this is FragmentActivity) {
                    jobs.add(lifecycleScope.launch {
                        liveData?.postValue(mAdMobFactory);
                    })
                }
            }
        }, {
            onLoadFailed(it.toString(), job)
        }, {})
    }


    /**
     * Resets cancelled and requestedIds for a new round, then rebinds the observer to this
     * activity. Calling removeObservers first keeps repeated calls from stacking observers. A null
     * activity gets only the resets.
     */
    private fun observeLiveData(activity: Activity?) {
        cancelled = false
        requestedIds.clear()
        activity?.apply {
            if (liveData == null) {
                liveData = MutableLiveData<DoubleCallbackAdLoader>()
            }
            // Clears the show flag for this liveData so that new factories are accepted again.
            observerActive.put(liveData?.hashCode() ?: 0, false)
            liveData?.removeObservers(this as FragmentActivity)
            liveData!!.observe(this as FragmentActivity) {
                dispatchFactory(it)
            }
        }
    }

    private fun dispatchFactory(factory: DoubleCallbackAdLoader?) {
        factory ?: return
        if (currentFactory != null) {
            // A ready current factory keeps its place against an incoming one with a higher
            // adType, e.g. current adType 1 and incoming 2, so the incoming factory gets load()
            // and is dropped; an equal or lower incoming adType replaces the current one.
            if (currentFactory!!.isReady() && factory.adType > currentFactory!!.adType) {
                factory.load()
                return
            }
        }
        if (observerActive.get(liveData?.hashCode() ?: 0)) {
            return
        }
        currentFactory = factory
        factory.toString()
        // Reports the newly chosen factory's adItem through stateListener.onAdClicked.
        stateListener?.onAdClicked(currentFactory!!.adItem)
    }

    override fun loadAdInActivity(activity: Activity?, sceneId: Int) {

        // A ready factory is kept as is and no new load starts.
        if (isAdLoaded()) {
            return
        }
        loading = true
        val ad = pickCurrentAd()
        if (ad != null) {
            currentAd = ad.copy()
            stateListener?.onAdShown(ad)
            var job: Job? = null
            // waittime is scaled by 1000 for the countdown, e.g. 2.5 becomes 2500. A zero,
            // negative or NaN value leaves job null, so no countdown applies.
            channelConfig?.waittime?.run {
                if (toDouble().isZero() || !(toDouble() > 0.0)) {
                    return@run
                }
                // A load success cancels this job first; if the countdown runs out instead, it
                // calls retryWithDelay.
                job = countDownByFlowLong(
                    (toDouble() * 1000).toLong(),
                    (activityRef?.get() as FragmentActivity).lifecycleScope
                ) {
                    retryWithDelay()
                }
            }
            // ad source codes: 2 AdMob, 36 TopOn, 100/101 Xy
            when (ad.code) {
                2 -> {
                    if (ModuleServiceMgr.getService(IHomeService::class.java).admobPreloadOpen(1)) {
                        loadAdmobPreload(activity, ad, sceneId, job)
                    } else {
                        loadAdmob(activity, ad, sceneId, job)
                    }
                }

                36 -> {
                    loadTopOn(activity, ad, sceneId, job)
                }

                100,
                101,
                -> {
                    loadXyAd(activity, ad, sceneId, job)
                }
                else -> {
                    // An unrecognised source code starts no loader and goes straight to a retry.
                    retryWithDelay()
                }
            }
            // The countdown is started only after the loader has been called; Job.start has no
            // effect on a job that is already running.
            job?.run { job?.start() }
        } else {
            // No entry could be picked, so the failure is reported with code "-99" and a null ad.
            loading = false;
            stateListener?.onAdFailedToLoad("-99", "", ad)
        }
    }

    /**
     * Forwards the reward to the listener set by setCloseListener through onFinished; without one
     * it only logs.
     */
    fun notifyRewarded() {
        Logger.log(" AbsAdmobClient", "[loadAd] onUserEarnedReward  mOnAdListener is null ? " + if (adListener == null) "true" else "false")
        if (adListener != null) {
            Logger.log(" AbsAdmobClient", "[loadAd] 回调 onAdRewarded")
            adListener!!.onFinished()
        }
    }



}
