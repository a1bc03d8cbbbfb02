/*
 * Loads and shows one full-screen ad at a time. It picks an item from the inherited ad matrix and
 * routes it by its code to one of four loader types. Each loader's success callback stops the wait
 * countdown and posts the loader to a LiveData. The observer of that LiveData decides whether the
 * loader becomes currentLoader, which is what showAd displays. Failures go to handleLoadFailure,
 * which either reports that every entry failed or retries. Callers go through loadAd or
 * loadAdIfNeeded so the observer is registered before any loader is posted, and onDestroy removes
 * it and calls load() on every loader created.
 */
package com.dordeno.vivashow.lib.ad.admob

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.ext.isZero
import app.ext.joinToStringOrNull
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.factory.AdMobInterstitial
import com.dordeno.vivashow.lib.ad.factory.AnyThinkInterstitial
import com.dordeno.vivashow.lib.ad.factory.InterstitialAdmobPreloadFactory
import com.dordeno.vivashow.lib.ad.factory.SingleCallbackAdLoader
import com.dordeno.vivashow.lib.ad.factory.XyInterstitial
import com.dordeno.vivashow.lib.ad.utils.AdStateHolder
import com.dordeno.vivashow.lib.ad.utils.InmobiSignalsReporter
import com.dordeno.vivashow.lib.ad.utils.countDownByFlowLong
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.selterel.garvotia.module.service.IHomeService
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job

/**
 * Reads and changes state held by AbsAdmobClient: requestedIds, matrixEntities, stateListener,
 * listener, channelConfig and activityRef.
 */
class ModelLoader(context: Context?) : AbsAdmobClient() {
    companion object{
        const val TAG2 = "InterstitialAdmobClient"
    }

    /**
     * Created lazily in observeActivity. Until then every postValue below goes through the safe
     * call and does nothing, so a loader that finishes before observeActivity has run is never
     * delivered.
     */
    private var adLiveData: MutableLiveData<SingleCallbackAdLoader?>? = null

    /**
     * Each loader built by the four load methods is added here and stays until onDestroy, which
     * calls load() on each one.
     */
    private val pendingFactories = mutableSetOf<SingleCallbackAdLoader>()

    /**
     * The loader that the observer accepted. isAdLoaded and showAd check and use only this one.
     */
    private var currentLoader: SingleCallbackAdLoader? = null

    /**
     * Set true when loadAdInActivity starts a request. Cleared on success, on failure, when no
     * item is picked, in reset and in onDestroy. canShow returns it.
     */
    private var loading = false

    private fun observeActivity(activity: Activity?){
        activity ?: return
        // Starts the failure count over, so handleLoadFailure compares only the failures since
        // this call with the matrix size.
        requestedIds.clear()
        if (adLiveData == null) {
            adLiveData = MutableLiveData()
        }
        // Removing first keeps repeated loadAdIfNeeded calls on one activity from stacking
        // observers. Stacked observers would each run the replacement step for a single post. The
        // activity must be a FragmentActivity, or the cast throws.
        adLiveData?.removeObservers(activity as FragmentActivity)
        // LiveData delivers posted values on the main thread, and only while the activity is at
        // least started.
        adLiveData?.observe(activity as FragmentActivity){ loader ->
            if (loader != null){
                // Keep the ready ad when it ranks at least as high, release the new one
                currentLoader?.let {
                    // Example: the current loader is ready with adType 3 and the new one has
                    // adType 2, so the current one stays. With equal types, say 2 and 2, the
                    // current one also stays.
                    if (it.isReady() && it.getAdType() >= loader.getAdType()){
                        loader.load()
                    } else {
                        // The previous loader is not released here; it remains in pendingFactories
                        // until onDestroy.
                        currentLoader = loader
                        loader.toString()
                    }
                }?:run {
                    currentLoader = loader
                    loader.toString()
                }
                // Runs for every non-null arrival, whether the new loader was kept or released.
                this@ModelLoader.stateListener?.onAdClicked(loader.adItem)
            }
        }
    }

    private fun loadInterstitial(
        activity: Activity?, item: AdItem,
        len: Int, countDownJob: Job?
    ){
        // Each listener callback resets or marks AdStateHolder, reports to InmobiSignalsReporter,
        // then forwards to this client's listener. An error goes to showFallbackAd instead.
        AdMobInterstitial(
            listener = object : AdListener2() {
                override fun onAdShown(item: AdItem) {
                    AdStateHolder.reset()
                    this@ModelLoader.listener?.onAdShown(item)
                }

                override fun onAdError(error: Int) {
                    showFallbackAd(error, activity)
                }

                override fun onAdClicked(item: AdItem) {
                    InmobiSignalsReporter.recordImpression()
                    AdStateHolder.markSuccess()
                    this@ModelLoader.listener?.onAdClicked(item)
                }

                override fun onAdLoaded(item: AdItem) {
                    InmobiSignalsReporter.recordClick()
                    this@ModelLoader.listener?.onAdLoaded(item)
                }
            },
            matrixIndex = len
        ).also {
            // Registered before loadAd, so a loader that never calls back is still released in
            // onDestroy.
            pendingFactories.add(it)
            it.loadAd(activity, item, stateListener,{
                loading = false
                countDownJob?.cancel()
                // postValue lets the success callback come from any thread; the observer gets the
                // loader later on the main thread.
                adLiveData?.postValue(it)
            },{ error ->
                handleLoadFailure(error.toString(), countDownJob)
            })
        }
    }

    /**
     * The base state is cleared first, then the in-flight flag.
     */
    override fun reset() {
        super.reset()
        loading = false
    }

    private fun loadPreloaded(
        activity: Activity?, item: AdItem,
        len: Int, countDownJob: Job?
    ){
        // Same flow as loadInterstitial, but used for code 2 when the home service reports that
        // preloading is open.
        InterstitialAdmobPreloadFactory(
            listener = object : AdListener2() {
                override fun onAdShown(item: AdItem) {
                    AdStateHolder.reset()
                    this@ModelLoader.listener?.onAdShown(item)
                }

                override fun onAdError(error: Int) {
                    showFallbackAd(error, activity)
                }

                override fun onAdClicked(item: AdItem) {
                    InmobiSignalsReporter.recordImpression()
                    AdStateHolder.markSuccess()
                    this@ModelLoader.listener?.onAdClicked(item)
                }

                override fun onAdLoaded(item: AdItem) {
                    InmobiSignalsReporter.recordClick()
                    this@ModelLoader.listener?.onAdLoaded(item)
                }
            },
            matrixIndex = len
        ).also {
            pendingFactories.add(it)
            it.loadAd(activity, item, stateListener,{
                loading = false
                countDownJob?.cancel()
                adLiveData?.postValue(it)
            },{ error ->
                handleLoadFailure(error.toString(), countDownJob)
            })
        }
    }

    /**
     * Always passes isVideoClient as true.
     */
    override fun loadAd(activity: Activity?) = loadAdIfNeeded(activity, true)

    /**
     * The order matters: base setup, then the observer, then a load starting at matrix index 0.
     */
    override fun loadAdIfNeeded(activity: Activity?, isVideoClient: Boolean) {
        super.loadAdIfNeeded(activity, isVideoClient)
        observeActivity(activity)
        loadAdInActivity(activity, 0)
    }

    private fun loadReward(
        activity: Activity?, item: AdItem,
        len: Int, countDownJob: Job?
    ){
        // Built for items with code 36; its errors also go to showFallbackAd.
        AnyThinkInterstitial(
            listener = object : AdListener2() {
                override fun onAdShown(item: AdItem) {
                    AdStateHolder.reset()
                    this@ModelLoader.listener?.onAdShown(item)
                }

                override fun onAdError(error: Int) {
                    showFallbackAd(error, activity)
                }

                override fun onAdClicked(item: AdItem) {
                    InmobiSignalsReporter.recordImpression()
                    AdStateHolder.markSuccess()
                    this@ModelLoader.listener?.onAdClicked(item)
                }

                override fun onAdLoaded(item: AdItem) {
                    InmobiSignalsReporter.recordClick()
                    this@ModelLoader.listener?.onAdLoaded(item)
                }
            },
            matrixIndex = len
        ).also {
            pendingFactories.add(it)
            it.loadAd(activity, item, stateListener,{
                loading = false
                countDownJob?.cancel()
                adLiveData?.postValue(it)
            },{ error ->
                handleLoadFailure(error.toString(), countDownJob)
            })
        }
    }

    private fun loadNative(
        activity: Activity?, item: AdItem,
        len: Int, countDownJob: Job?
    ){
        // Used for codes 100 and 101 and by showFallbackAd. Its onAdError goes straight to the
        // listener rather than back to showFallbackAd, so a failed fallback does not start another
        // fallback.
        XyInterstitial(
            listener = object : AdListener2() {
                override fun onAdShown(item: AdItem) {
                    AdStateHolder.reset()
                    this@ModelLoader.listener?.onAdShown(item)
                }

                override fun onAdError(error: Int) {
                    this@ModelLoader.listener?.onAdError(error)
                }

                override fun onAdClicked(item: AdItem) {
                    InmobiSignalsReporter.recordImpression()
                    AdStateHolder.markSuccess()
                    this@ModelLoader.listener?.onAdClicked(item)
                }

                override fun onAdLoaded(item: AdItem) {
                    InmobiSignalsReporter.recordClick()
                    this@ModelLoader.listener?.onAdLoaded(item)
                }
            },
            matrixIndex = len
        ).also {
            pendingFactories.add(it)
            it.loadAd(activity, item, stateListener,{
                loading = false
                countDownJob?.cancel()
                adLiveData?.postValue(it)
            },{ error ->
                handleLoadFailure(error.toString(), countDownJob)
            })
        }
    }

    // Records a failed request; reports once every matrix entry failed, otherwise retries unless the countdown is still running
    private fun handleLoadFailure(error: String, countDownJob: Job?) {
        loading = false
        // The error text is added to requestedIds, and the size of requestedIds is what gets
        // compared with the matrix size.
        requestedIds.add(error)
        val entities = matrixEntities
        // Example: with 3 matrix entities, the third recorded failure makes the sizes equal. The
        // joined failures go to onAdClosed, and the count restarts.
        if (entities != null && requestedIds.size == entities.size) {
            stateListener?.onAdClosed(requestedIds.joinToStringOrNull())
            requestedIds.clear()
            return
        }
        // While the countdown is still running, no retry is made here.
        if (countDownJob != null && countDownJob.isActive) return
        countDownJob?.cancel()
        retryWithDelay()
    }

    override fun loadAdInActivity(activity: Activity?, matrixIndex: Int) {
        // Held weakly, so the client does not keep a finished activity alive.
        this.activityRef = WeakReference(activity)
        if (!isAdLoaded()) {
            loading = true
            // Any exception thrown inside is caught and its result discarded, so the method always
            // returns normally.
            runCatching {
                val item = pickCurrentAd()
                // Because run is inline, this return leaves loadAdInActivity itself.
                item ?: run {
                    loading = false
                    return
                }
                if (currentLoader?.isReady() == true) return
                // Reports the picked item before its load request is issued.
                stateListener?.onAdShown(item)
                val config = channelConfig
                val countDownJob = config?.let {
                    var time = it.waittime
                    // A zero, negative or NaN wait time fails the greater-than-zero test and turns
                    // off the countdown. Example: a waittime of 2.5 becomes 2500 ms.
                    if (time is Number && (time.toDouble().isZero() || !(time.toDouble() > 0.0))) time = null
                    val scope = (activityRef?.get() as? FragmentActivity)?.lifecycleScope
                    // Without a lifecycle scope there is no countdown, so the scope!! below only
                    // runs with a non-null scope.
                    if (scope == null) time = null
                    time?.let { waitTime ->
                        countDownByFlowLong(
                            timeMills = (waitTime.toDouble() * 1000).toLong(),
                            scope = scope!!,
                            callbacks = RewardTargetLoadCallback(this@ModelLoader)
                        )
                    }
                }

                // Ad source code of the picked matrix item
                when (item.code) {
                    2 -> {
                        if(ModuleServiceMgr.getService(IHomeService::class.java).admobPreloadOpen(2)){
                            loadPreloaded(activity, item, matrixIndex, countDownJob)
                        }else{
                            loadInterstitial(activity, item, matrixIndex, countDownJob)
                        }
                    }
                    100, 101 -> {
                        loadNative(activity, item, matrixIndex, countDownJob)
                    }
                    36 -> {
                        loadReward(activity, item, matrixIndex, countDownJob)
                    }
                    else -> {
                        // An unknown code retries without using the countdown it may have just
                        // built.
                        retryWithDelay()
                    }
                }
                // Started after the load is issued. If a success callback already cancelled the
                // job, start has no effect.
                countDownJob?.start()
            }
        }
    }

    override fun isAdLoaded() = currentLoader?.isReady() == true

    /**
     * True while a request is in flight, not when an ad is ready.
     */
    override fun canShow(): Boolean = loading

    override fun showAd(activity: Activity) {
        if(!isAdLoaded()) return
        // Clears the holder state and the failure count before showing. NoOpUnitCallback discards
        // the result of show.
        AdStateHolder.clearState()
        requestedIds.clear()
        currentLoader?.show(activity, NoOpUnitCallback())
    }

    private fun showFallbackAd(
        error: Int, activity: Activity?
    ) {
        // Only the first ad of the last matrix entity is used, and only when its isOperate is
        // true.
        val item = matrixEntities?.lastOrNull()?.ad?.firstOrNull()?.takeIf { it.isOperate == true }
        if (item != null) {
            // Example: if the last entity has 3 ads, the fallback loads with matrixIndex 3. It
            // gets no countdown job.
            loadNative(activity, item, matrixEntities?.lastOrNull()?.ad?.size!!, null)
        }else{
            this@ModelLoader.listener?.onAdError(
                error
            )
        }
    }

    override fun onDestroy() {
        this.activityRef?.get()?.let {
            // Observers are removed first, so posts from loaders released below cannot change
            // currentLoader.
            adLiveData?.removeObservers(it as FragmentActivity)
        }
        pendingFactories.forEach { it.load() }
        pendingFactories.clear()
        currentLoader?.load()
        loading = false
        // Local state is cleared before the base class tears down.
        super.onDestroy()
    }

}
