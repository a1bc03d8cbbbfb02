/*
 * Hosts one photo tool screen, either an enhancer or an eraser pen, chosen by an integer intent
 * extra that also picks the ad provider, the analytics tag, the unlock scene name and the guide
 * animation. Tapping the select button waits for the editor engine (enhancer only) and then either
 * opens the gallery directly or shows an unlock dialog that offers a rewarded ad or a pay flow. A
 * successful reward, a pro purchase or a global gallery event leads to the view model's
 * openGallery. The picked image then returns through onActivityResult and is sent to the matching
 * result screen. A lifecycle observer manages the animation, ad preloading, event bus registration
 * and the engine polling subscription.
 */
package com.privatra.library.magic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import com.privatra.library.magic.databinding.ActivityPhotoEnhancerBinding
import com.privatra.library.viewmodel.PhotoEnhancerViewModel
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.dordeno.vivashow.ad.BaseRewardAd
import com.dordeno.vivashow.ad.EraserPenAdProvider
import com.dordeno.vivashow.ad.PhotoEnhancerAdPresenterHelper
import com.dordeno.vivashow.base.BaseBindingActivity
import com.dordeno.vivashow.config.RemoteConfigAccessor
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.eventbus.MagicBackGo2GalleryEvent
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.TodoCodeHandler
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService
import com.selterel.garvotia.module.service.pay.IModulePayService
import app.unlock.UnlockDialog
import app.common3.LoadingManager
import org.greenrobot.eventbus.Subscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import appcontext.AppContextHolder
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

class PhotoEnhancerActivity : BaseBindingActivity<ActivityPhotoEnhancerBinding, PhotoEnhancerViewModel>() {

    companion object {
        const val EXTRA_FUNCTION_TYPE = "extra_function_type"
        const val DEFAULT_FUNCTION_TYPE = 1

        /**
         * Launches the screen with the tool type in the intent; omitting it gives the enhancer
         * (1).
         */
        fun start(context: Context, functionType: Int = DEFAULT_FUNCTION_TYPE) {
            val intent = Intent(context, PhotoEnhancerActivity::class.java)
            intent.putExtra(EXTRA_FUNCTION_TYPE, functionType)
            context.startActivity(intent)
        }

        /** Pads the root by the system bars and display cutout. */
        @JvmStatic
        fun applyWindowInsets(v: View, insets: WindowInsetsCompat) {
            // Requesting both types at once yields, per side, the larger of the two insets, e.g. a
            // 24 px status bar under a 32 px cutout gives 32 px top padding.
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        }

        /**
         * Looks up the pay service in the module registry and returns null when no module provides
         * it.
         */
        @JvmStatic
        fun findPayService(): IModulePayService? = ModuleServiceMgr.getService(IModulePayService::class.java)
    }

    /**
     * Read once from the launching intent, falling back to 1 when the intent or extra is absent;
     * every later branch compares against 1, so any other value takes the eraser paths.
     */
    val functionType: Int by lazy {
        intent?.getIntExtra(EXTRA_FUNCTION_TYPE, DEFAULT_FUNCTION_TYPE) ?: DEFAULT_FUNCTION_TYPE
    }

    /**
     * Type 1 uses the enhancer ad helper and every other value uses the eraser provider, so a type
     * of 3 gets eraser ads.
     */
    private val adController: BaseRewardAd by lazy {
        if (functionType == DEFAULT_FUNCTION_TYPE) PhotoEnhancerAdPresenterHelper()
        else EraserPenAdProvider()
    }

    /**
     * Only exactly 2 counts as eraser mode, unlike the other checks, which treat any non-1 type as
     * the eraser tool.
     */
    private val eraserMode: Boolean by lazy { functionType == 2 }

    fun trackEvent(eventId: String) {
        // Tags each event with "enhancer" for type 1 and "remove" otherwise.
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(this, eventId, hashMapOf("toolsname" to if (functionType == DEFAULT_FUNCTION_TYPE) "enhancer" else "remove"))
    }

    var loadDisposable: Disposable? = null
    /**
     * Runs the callback at once when there is no editor service or its engine already reports
     * loaded. Otherwise it shows a loading view and polls every 100 ms on the main thread. On the
     * first tick that sees the engine loaded, it disposes the poll, hides loading and runs the
     * callback once.
     */
    fun ensureEngineThen(function: () -> Unit) {
        val editorService: IEditorService? = ModuleServiceMgr.getService(IEditorService::class.java)
        if (editorService == null || true == editorService.getEngineLoadState()) {
            function()
        } else {
            LoadingManager.showLoading(this)

            // Polls every 100 ms until the editor engine has finished loading
            loadDisposable = Observable.interval(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ aLong: Long? ->
                    if (editorService != null && true == editorService.getEngineLoadState()) {
                        // Disposing before calling the callback stops later ticks from running it
                        // again.
                        loadDisposable?.dispose()
                        LoadingManager.dismissLoading()
                        function()
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        }
    }

    /**
     * Built on first use so that functionType is already read from the intent when the scene name
     * and eraser flag are passed in.
     */
    private val controller: UnlockDialog by lazy { createController() }

    private fun createController(): UnlockDialog {
        // Watching a video starts the rewarded ad flow and cancelling opens the pay screen.
        // Closing does nothing.
        return UnlockDialog(this, if (functionType == DEFAULT_FUNCTION_TYPE) "photo_enhancer" else "eraser_pen", eraserMode, object : UnlockDialog.UnlockDialogListener {
            override fun onWatchVideo() { showUnlockAd() }
            override fun onClose() {}
            override fun onCancel() { startPayActivity() }
        })
    }

    fun showUnlockAd() {
        // The cancelable loader covers ad loading. If the user cancels it, the ad client is
        // destroyed, the cancel is recorded and a failure toast is shown.
        LoadingManager.showCancelableDialog(this, false, from = adController.placement, firstOpenMusicCategory = null) {
            adController.destroyAdClient()
            adController.recordAdCancelled()
            ToastUtils.showToastOnThread(this, AppContextHolder.context.getString(com.dordeno.vivashow.base.R.string.str_ad_load_cancel), 1, ToastUtils.ToastType.FAILED)
        }
        adController.loadAd(this, object : AdListener3 {
            override fun onAdStart() {}
            override fun onAdLoadStart(adLoadInfo: AdLoadInfo?) {}
            override fun onAdLoadEnd(adLoadInfo: AdLoadInfo?) {}
            override fun onAdLoaded(adItem: AdItem?, index: Int) {}
            override fun onAdFailedToLoad(code: String, errorMsg: String, adItem: AdItem?, index: Int) {}
            override fun onAdClicked(adItem: AdItem?) {}
            // Closing through this listener is treated as a failed unlock: loaders are dismissed,
            // a failure toast is shown and a "fail" result is logged.
            override fun onAdClosed(adKey: String?) {
                LoadingManager.dismissAll()
                ToastUtils.showToastOnThread(this@PhotoEnhancerActivity, AppContextHolder.getContext().getString(com.dordeno.vivashow.base.R.string.str_ad_all_keys_failed), 1, ToastUtils.ToastType.FAILED)

                UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(this@PhotoEnhancerActivity, "Tools_Unlock_Result_V2_5_6", hashMapOf(Pair("result", "fail")))
            }
            override fun onAdShown(adItem: AdItem?) {}
            override fun onSAASEachRequestResult(isSkipped: Boolean, adItem: AdItem?, currency: String?, eventKey: String?) {}
        }, object : AdListener2() {
            // The gallery opens only if the controller reports the reward as earned. needsAdCheck
            // is set either way so the next resume preloads a fresh ad.
            override fun onAdShown(adItem: AdItem?) {
                LoadingManager.dismissAll()
                if (adController.rewarded) {
                    UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(this@PhotoEnhancerActivity, "Tools_Unlock_Result_V2_5_6", hashMapOf(Pair("result", "success")))

                    mViewModel.openGallery(this@PhotoEnhancerActivity, functionType)
                }
                needsAdCheck = true
            }
        })
    }

    fun onUnlockRequested() {
        // When no ad is required the gallery opens directly and no dialog is shown.
        if (adController.shouldShowAd()) controller.show()
        else mViewModel.openGallery(this, functionType)
    }

    private fun startPayActivity() {
        // Without a pay service the cancel choice does nothing.
        val service = payService ?: return
        val scene = if (functionType == DEFAULT_FUNCTION_TYPE) "photo_enhancer" else "eraser_pen"
        // The callback checks pro status again, so the gallery opens only when the pay flow left
        // the user pro.
        service.startPayActivity(this, scene, null) {
            if (isProUser()) mViewModel.openGallery(this, functionType)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private val payService: IModulePayService? by lazy(PhotoEnhancerActivitySupplier() as () -> IModulePayService?)

    /**
     * A missing pay service counts as not pro.
     */
    private fun isProUser(): Boolean = payService?.isPro ?: false
    /**
     * Recomputed on every resume and after a photo returns, so the badge and label follow the
     * latest ad requirement.
     */
    fun updateHint() {
        if (adController.shouldShowAd()) {
            mDatabind.ivAdWatchTv.visibility = View.VISIBLE
            mDatabind.tvSelectPhoto.text = if (eraserMode) "Unlock to use" else "Get HD Quality Now!"
        } else {
            mDatabind.ivAdWatchTv.visibility = View.GONE
            mDatabind.tvSelectPhoto.text = "Select a photo"
        }
    }

    override fun initView() {
        trackEvent("Tools_Page_Enter_V_1_5_9")
        // Insets are applied to the root layout through a listener object rather than the
        // companion helper directly.
        ViewCompat.setOnApplyWindowInsetsListener(mDatabind.rootLayout, PhotoEnhancerActivityInsetsListener())
        initView2()
    }

    private fun initView2() {
        mDatabind.ivBack.setOnClickListener { finish() }
        mDatabind.llSelectPhoto.setOnClickListener {
            trackEvent("Tools_Use_Click_V_1_5_9")
            if (functionType == DEFAULT_FUNCTION_TYPE) {
                // Only the enhancer waits for the editor engine; the eraser goes straight to the
                // unlock check.
                ensureEngineThen { onUnlockRequested() }
            } else {
                onUnlockRequested()
            }
        }
        // Picks the guide animation and its image folder by tool type, then starts playback.
        mDatabind.lottieAnimGuide.apply {
            if (functionType == DEFAULT_FUNCTION_TYPE) {
                setAnimation("photo_enhancer.json")
                imageAssetsFolder = "photo_enhancer_images/"
            } else {
                setAnimation("eraser_pen.json")
                imageAssetsFolder = "eraser_pen_images/"
            }
            playAnimation()
        }

        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        mDatabind.lottieAnimGuide.resumeAnimation()
                        updateHint()

                        // The flag starts true, so the first resume preloads an ad. It is cleared
                        // here so that later resumes skip preloading until an ad has been shown
                        // again.
                        if (needsAdCheck) {
                            needsAdCheck = false
                            adController.preloadAd(this@PhotoEnhancerActivity, object : AdListener3 {
                                override fun onAdStart() {}
                                override fun onAdLoadStart(adLoadInfo: AdLoadInfo?) {}
                                override fun onAdLoadEnd(adLoadInfo: AdLoadInfo?) {}
                                override fun onAdLoaded(adItem: AdItem?, index: Int) {}
                                override fun onAdFailedToLoad(code: String, errorMsg: String, adItem: AdItem?, index: Int) {}
                                override fun onAdClicked(adItem: AdItem?) {}
                                override fun onAdClosed(adKey: String?) {}
                                override fun onAdShown(adItem: AdItem?) {}
                                override fun onSAASEachRequestResult(isSkipped: Boolean, adItem: AdItem?, currency: String?, eventKey: String?) {}
                            })
                        }
                    }

                    Lifecycle.Event.ON_CREATE -> {
                        // Registering here and unregistering on destroy keep the bus subscription
                        // paired with the activity's lifetime.
                        EventBusModules.getGlobalBus().register(this@PhotoEnhancerActivity)
                    }

                    Lifecycle.Event.ON_PAUSE -> mDatabind.lottieAnimGuide.pauseAnimation()
                    Lifecycle.Event.ON_DESTROY -> {
                        mDatabind.lottieAnimGuide.cancelAnimation()
                        EventBusModules.getGlobalBus().unregister(this@PhotoEnhancerActivity)

                        // Stops an engine poll still running when the screen closes, so the
                        // callback cannot fire on a destroyed activity.
                        if (loadDisposable != null && !loadDisposable!!.isDisposed) {
                            loadDisposable?.dispose()
                        }
                    }
                    else -> {}
                }
            }
        })

        if (eraserMode) {
            mDatabind.tvTitle.text = getString(R.string.str_eraser_pen)
        }
    }

    /**
     * Holds the last non-empty image path returned from the picker.
     */
    private var imagePath = ""
    private var needsAdCheck = true

    override fun getLayoutId(): Int = R.layout.activity_photo_enhancer

    /**
     * Delivered on the main thread, since openGallery is started from the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackGo2GalleryEvent(event: MagicBackGo2GalleryEvent) {
        mViewModel.openGallery(this@PhotoEnhancerActivity, functionType)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Accepts only request code 1 with an OK result and data; a null or empty path extra is
        // ignored.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            val path = data.getStringExtra("face_img_path_key")
            path?.takeIf { it.isNotEmpty() }?.let {
                updateHint()
                imagePath = it
                if (functionType == DEFAULT_FUNCTION_TYPE) {
                    // The enhancer passes the path straight to its result screen.
                    PhotoEnhancerResultActivity.start(this, it)
                } else {
                    TodoCodeHandler.handleTodoCode(
                        this,
                        902,
                        "",
                        Bundle().apply {
                            putString("imagePath", data.getStringExtra("face_img_path_key"))
                            putString("url", RemoteConfigAccessor.getEnhancerPenUrl())
                        },
                        ""
                    )
                }
            }
        }
    }
}
