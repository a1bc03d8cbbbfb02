/*
 * Builds the settings screen: it fills the rows from stored preferences and remote config, routes
 * every row click through one shared listener, and opens in-app web pages, social apps, feedback,
 * share and rating flows. Three switches (recommendation, face permission, facial-info
 * authorization) each read a PreferenceHelper store, write it back on user action and send a KV
 * event. The facial-info row also sends an impression event when scrolling brings it on screen,
 * limited to one per second. That Rx subscription lives in the subscription field and is disposed
 * in onPause once the activity is finishing.
 */
package com.dordeno.vivashow.setting.page

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.ScrollView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.privatra.library.magic.SystemBarsInsets
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.dordeno.vivashow.base.BaseActivity
import com.dordeno.vivashow.config.RemoteConfigAccessor
import com.dordeno.vivashow.config.TextConfig
import com.dordeno.vivashow.config.URLConfig
import com.dordeno.vivashow.dialog.FaceLegalDialog
import com.dordeno.vivashow.dialog.VidAlertDialog
import com.dordeno.vivashow.dialog.VidDialog
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.setting.FeedbackHelper
import com.dordeno.vivashow.setting.R
import com.dordeno.vivashow.setting.databinding.VivashowSettingMainLayoutBinding
import com.dordeno.vivashow.utils.PageRouter
import com.dordeno.vivashow.utils.SimCardUtil
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.selterel.garvotia.module.service.IAppPageRecorderService
import com.selterel.garvotia.module.service.h5.IVidHybirdService
import com.selterel.garvotia.module.service.setting.IModuleSettingService
import common.ClipUtils
import app.config3.PreferenceHelper
import app.json.RemoteConfigManager
import app.settings.SettingsLauncher
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers
import rating.RateUsHelper
import java.util.concurrent.TimeUnit

/**
 * The binding is inflated by BaseActivity; setup starts in afterInject, which installs the insets
 * listener and then calls initViews, so every binding access below assumes inflation has already
 * happened.
 */
class SettingActivity : BaseActivity<VivashowSettingMainLayoutBinding>(
    VivashowSettingMainLayoutBinding::inflate
) {
    /**
     * Text of the current cache size. clearCache reads it for its toast before recomputing it, so
     * the toast reports the amount that was freed.
     */
    private var cacheSize: String = ""
    /**
     * Scroll-impression subscription created in initFacialInfoSwitch; it stays null when face
     * collection is disabled by remote config.
     */
    private var subscription: Disposable? = null

    /**
     * openTelegram tries this app-scheme link inside the Telegram app first and falls back to
     * telegramWebLink if that fails.
     */
    private val telegramAppLink = "tg://resolve?domain=clipnovausers"
    private val telegramWebLink = "https://t.me/clipnovaUsers"
    private val whatsappGroupLink = "https://chat.whatsapp.com/INVITE_CODE_PLACEHOLDER"

    companion object {
        /**
         * These fixed URLs are passed to the matching URLConfig.getRemoteConfig() getters when the
         * agreement, privacy, rules and creator rows are clicked.
         */
        const val AGREEMENT_URL = "https://h5.clipnova.example/web/h5template/agreement/dist/index.html"
        const val PRIVACY_URL = "https://h5.clipnova.example/web/h5template/privacy/dist/index.html"
        const val RULES_URL = "https://cdn.clipnova.example/web/h5template/rules/dist/index.html"
        const val CREATOR_URL = "https://cdn.clipnova.example/web/creator-apply/dist/index.html"

        /**
         * Backed by a store and key that share one name, with a default of true, so
         * recommendations count as on until the user confirms turning them off.
         */
        var isRecommendEnabled: Boolean
            get() = PreferenceHelper.storeFor("spkey_isPersonalRO_V134")
                .getBoolean("spkey_isPersonalRO_V134", true)
            set(enabled) {
                PreferenceHelper.storeFor("spkey_isPersonalRO_V134")
                    .putBoolean("spkey_isPersonalRO_V134", enabled)
            }

        /**
         * Pads the view by the system bars and the display cutout; the insets are not consumed,
         * so child views still receive them.
         */
        @JvmStatic
        fun applyWindowInsets(v: View, insets: WindowInsetsCompat) {
            // OR-ing the cutout type with the system-bars type makes getInsets return, on each
            // side, the largest inset of either kind.
            val systemBars = insets.getInsets(
                WindowInsetsCompat.Type.displayCutout() or
                        SystemBarsInsets.getSystemBarsType(v, "v", insets, "insets")
            )
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        }

        /** Stores the facial-info switch and reports the change. */
        @JvmStatic
        fun onFacialInfoCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // The new state is saved before the event is sent, so the event and the stored value
            // always match.
            PreferenceHelper.storeFor("sp_key_face_info_auth")
                .putBoolean("sp_key_face_info_auth", isChecked)
            // The event value is "open" for checked and "closed" for unchecked, the same wording
            // the scroll impression event uses.
            val hashMap: HashMap<String, String> = object : HashMap<String, String>() {
                init {
                    put("state", if (isChecked) "open" else "closed")
                }
            }
            UserBehaviorServiceHolder.getUserBehaviorService()
                .onKVEvent(buttonView.context, "Facial_Info_Setting_Click", hashMap)
        }

        /**
         * Static helper that only dismisses the given dialog.
         */
        @JvmStatic
        fun dismissDialog(dialog: VidDialog) {
            dialog.dismiss()
        }

        /**
         * The URL goes into the bundle under key "u". If no IVidHybirdService is registered, the
         * safe call skips the launch and nothing opens.
         */
        fun openHybridPage(activity: Activity?, url: String?) {
            val bundle = Bundle().apply { putString("u", url) }
            val service = ModuleServiceMgr.getService(IVidHybirdService::class.java)
            service?.startPage(activity, bundle)
        }

        /**
         * Any exception from building or starting the market intent, for example no app handling
         * the market scheme, is caught and shown as a short toast.
         */
        fun openMarket(context: Context) {
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setData(Uri.parse("market://details?id=" + context.packageName))
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(context, "App market not found", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Called once from afterInject. It fills the cache text, hides or shows rows by remote config
     * and SIM region, attaches the one shared click listener and then sets up the three switches
     * and the feedback red dot.
     */
    private fun initViews() {
        cacheSize = ClipUtils.getCacheSizeText(this)
        binding.cacheText.text = cacheSize
        // When the launching intent has the boolean extra "intent_bundle" set to true, the cache
        // size is shown in red; clearCache sets it back to gray.
        if (intent.getBooleanExtra("intent_bundle", false)) {
            binding.cacheText.setTextColor(resources.getColor(R.color.color_ffdf5046))
        }
        // The whole "others" section, which holds the become-creator entry, is hidden when remote
        // config turns that feature off (the default passed is true).
        if (!URLConfig.getRemoteConfig().isOpenBecomeCreator(true)) {
            binding.othersLayout.visibility = View.GONE
        }
        // One listener instance serves every row; SettingClickListener tells the rows apart by
        // view identity.
        val clickListener = SettingClickListener()
        binding.backImg.setOnClickListener { finish() }
        binding.cacheLayout.setOnClickListener(clickListener)
        binding.aboutUsLayout.setOnClickListener(clickListener)
        binding.rateUsLayout.setOnClickListener(clickListener)
        binding.recommendFriendLayout.setOnClickListener(clickListener)
        binding.feedbackLayout.setOnClickListener(clickListener)
        binding.whatsappButton.setOnClickListener(clickListener)
        binding.facebookButton.setOnClickListener(clickListener)
        binding.telegramButton.setOnClickListener(clickListener)
        binding.instagramButton.setOnClickListener(clickListener)
        binding.userAgreementLayout.setOnClickListener(clickListener)
        binding.privacyPolicyLayout.setOnClickListener(clickListener)
        binding.rulesLayout.setOnClickListener(clickListener)
        binding.communityLayout.setOnClickListener(clickListener)
        binding.otherTitleLayout.setOnClickListener(clickListener)
        binding.becomeCreatorText.setOnClickListener(clickListener)
        // The community/language row is shown only when SimCardUtil reports India or South Asia.
        binding.communityLayout.visibility =
            if (SimCardUtil.isIndiaOrSouthAsia(this)) View.VISIBLE else View.GONE
        initRecommendSwitch()
        initFaceSwitch()
        initFacialInfoSwitch()
        updateRedDotIfNeeded()
    }

    /**
     * The insets listener is attached before the views are set up, so the padding is in place when
     * the first insets pass is dispatched.
     */
    override fun afterInject() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout, SettingInsetsListener())
        initViews()
    }

    fun openAboutUs() {
        SettingsLauncher.openAbout(this)
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(applicationContext, "Setting_Aboutus_Click_V1_0_0", HashMap())
    }

    /**
     * Receives the same map built in showClearCacheDialog, so the confirm event carries the same
     * "volume" bucket as the click event. The order matters: the toast uses the old cacheSize, and
     * only afterwards is the size recomputed and the text set to gray.
     */
    fun clearCache(hashMap: HashMap<String?, String?>) {
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(applicationContext, "Setting_CacheClean_Confirm_V1_0_0", hashMap)
        ClipUtils.clearCache(this)
        ToastUtils.showToastOnThread(
            this,
            cacheSize + " " + getString(R.string.str_setting_clear_cache_success),
            Toast.LENGTH_SHORT,
            ToastUtils.ToastType.SUCCESS
        )
        cacheSize = ClipUtils.getCacheSizeText(this)
        binding.cacheText.text = cacheSize
        binding.cacheText.setTextColor(resources.getColor(R.color.color_a6a6a6))
    }

    /**
     * Explicit accessors for the scroll subscription. onPause disposes whatever value is stored
     * here at that moment.
     */
    fun getSubscription(): Disposable? {
        return subscription
    }

    fun setSubscription(disposable: Disposable?) {
        subscription = disposable
    }

    /**
     * Defaults to false, so face fusion counts as not permitted until something stores true.
     */
    fun isFacePermissionGranted(): Boolean {
        return PreferenceHelper.storeFor("sp_key_face_permission")
            .getBoolean("sp_key_face_permission", false)
    }

    /**
     * Defaults to false. The stored value is written by onFacialInfoCheckChanged.
     */
    fun isFacialInfoAuthorized(): Boolean {
        return PreferenceHelper.storeFor("sp_key_face_info_auth")
            .getBoolean("sp_key_face_info_auth", false)
    }

    /**
     * When remote feedback is enabled, FeedbackHelper opens and the step-3 red tip is cleared both
     * on screen and in the setting service. Otherwise the feedback fragment is routed to with
     * request code -1. The click event is sent in both cases.
     */
    fun openFeedback() {
        if (RemoteConfigAccessor.isFeedbackEnabled()) {
            FeedbackHelper.openFeedback(this)
            // The service call runs only while the "new" label is visible, so
            // removeRedTipByStep(3) runs at most once while this screen is shown.
            if (binding.feedbackNewText.visibility == View.VISIBLE) {
                binding.feedbackNewText.visibility = View.GONE
                val service = ModuleServiceMgr.getService(
                    IModuleSettingService::class.java
                )
                service?.removeRedTipByStep(3)
            }
        } else {
            PageRouter.openFragmentWithIntentForResult(this, "http://home/FragmentFeedback", null, -1)
        }
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(this, "User_Slide_Feedback_V1_8_0", HashMap())
    }

    /**
     * The red dot is only considered when feedback is enabled remotely; otherwise feedbackNewText
     * keeps its layout visibility.
     */
    fun updateRedDotIfNeeded() {
        if (!RemoteConfigAccessor.isFeedbackEnabled()) {
            return
        }
        updateRedDot()
    }

    private fun updateRedDot() {
        val service = ModuleServiceMgr.getService(
            IModuleSettingService::class.java
        )
        // A missing service makes the comparison false, which hides the label.
        if (service?.checkNeedShowRedByStep(3) == true) {
            binding.feedbackNewText.visibility = View.VISIBLE
        } else {
            binding.feedbackNewText.visibility = View.GONE
        }
    }

    /**
     * The switch starts from the stored permission. By the time the click listener runs, the click
     * has already toggled the switch, so isChecked there is the user's new choice.
     */
    fun initFaceSwitch() {
        binding.facePermissionSwitch.isChecked = isFacePermissionGranted()
        binding.facePermissionSwitch.setOnClickListener { v: View ->
            var isChecked = false
            // When permission was already granted, the toggle is applied directly: the new state
            // is stored and reported as "on" or "off". When it was not granted, the legal dialog
            // is shown instead and its agree or cancel choice sets the switch on or off.
            if (this.isFacePermissionGranted()) {
                isChecked = binding.facePermissionSwitch.isChecked
                PreferenceHelper.storeFor("sp_key_face_permission")
                    .putBoolean("sp_key_face_permission", isChecked)
                UserBehaviorServiceHolder.getUserBehaviorService()
                    .onKVEvent(
                        this,
                        "Setting_Face_Fusion_Switch_V1_5_9",
                        object : HashMap<String, String>() {
                            init {
                                put(
                                    "action",
                                    if (binding.facePermissionSwitch.isChecked) "on" else "off"
                                )
                            }
                        }
                    )
                return@setOnClickListener
            }
            val dialog: FaceLegalDialog = FaceLegalDialog(
                this@SettingActivity,
                object : FaceLegalDialog.ActionListener {
                    override fun onAgree() {
                        binding.facePermissionSwitch.setChecked(true)
                    }

                    override fun onCancel() {
                        binding.facePermissionSwitch.setChecked(false)
                    }
                })
            dialog.show()
        }
    }

    /**
     * Returns early with the row hidden when remote config disables face collection, so no scroll
     * subscription is created and the subscription field stays null.
     */
    fun initFacialInfoSwitch() {
        if (!RemoteConfigAccessor.isFaceCollectEnabled()) {
            binding.faceInfoAuthLayout.visibility = View.GONE
            return
        } else {
            binding.faceInfoAuthLayout.visibility = View.VISIBLE
        }
        // The checked-change listener is attached after the initial isChecked is set, so restoring
        // the stored value does not fire a change event.
        binding.faceInfoAuthSwitch.isChecked = isFacialInfoAuthorized()
        binding.faceInfoAuthSwitch.setOnCheckedChangeListener(SettingCheckedListener())
        //vuot man hinh setting thi report
        val scrollView = binding.settingScrollView
        // Scroll positions are pushed into this subject. throttleFirst on the io scheduler lets
        // through the first event of each one-second window; for scrolls at 0 ms, 300 ms, 900 ms
        // and 1100 ms, only 0 ms and 1100 ms go on to the visibility check. The scroll value
        // itself is ignored.
        val observable = PublishSubject.create<Int>()
        //设置1秒的事件间隔，避免多次上报（针对收集信息的开关）
        subscription = observable.throttleFirst(1, TimeUnit.SECONDS, Schedulers.io()).subscribe(Consumer<Any?> { o ->
            if (isViewVisible(
                    scrollView,
                    binding.faceInfoAuthSwitch
                )
            ) {
                // The reported state is read from preferences when the event fires, not when the
                // subscription is set up.
                val hashMap: HashMap<String, String> = object : HashMap<String, String>() {
                    init {
                        put("state", if (isFacialInfoAuthorized()) "open" else "closed")
                    }
                }
                UserBehaviorServiceHolder.getUserBehaviorService()
                    .onKVEvent(this@SettingActivity, "Facial_Info_Setting_Show", hashMap)
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        // Every scroll change feeds the subject. The throttle above, not this listener, limits how
        // often events are reported.
        scrollView.setOnScrollChangeListener { view: View?, x: Int, y: Int, oldX: Int, oldY: Int ->
            observable.onNext(y)
        }
    }

    /**
     * The switch shows the stored flag. Turning the switch off requires confirming a
     * non-cancelable dialog, while turning it on is applied and reported at once.
     */
    fun initRecommendSwitch() {
        binding.recommendSwitch.isChecked = isRecommendEnabled
        binding.recommendSwitch.setOnClickListener { v: View? ->
            //已开启时点击关闭
            if (isRecommendEnabled) {
                // The click has already unchecked the switch. Each dialog button therefore sets
                // both the stored flag and the switch explicitly.
                val builder = VidAlertDialog.Builder()
                builder.setHasTitle(false)
                    .setLayoutResId(R.layout.close_recommend_pop)
                    .setCancelable(false)
                    .setMessage(TextConfig.getRemoteValue().closeRecommendPopTip)
                    .setHasLeftButton(true)
                    .setRightButton(getString(R.string.str_cancel)) { dialog: VidDialog ->
                        dialog.dismiss()
                        // On cancel, the switch is put back on and no event is reported.
                        isRecommendEnabled = true
                        binding.recommendSwitch.isChecked = true
                    }
                    .setLeftButton(
                        getString(R.string.str_confirm),
                        { dialog: VidDialog ->
                            dialog.dismiss()
                            // Only the confirm button stores false and reports the switch as
                            // closed.
                            isRecommendEnabled = false
                            binding.recommendSwitch.isChecked = false
                            reportRecommendSwitch(false)
                        }
                    )
                    .build()
                    .show(supportFragmentManager)
            } else {
                // Turning the switch on needs no confirmation; it is stored, shown and reported
                // right away.
                isRecommendEnabled = true
                binding.recommendSwitch.isChecked = true
                reportRecommendSwitch(true)
            }
        }
    }

    /**
     * The subscription is disposed only when the activity is finishing, so throttled scroll
     * reports keep working across an ordinary pause and resume. Setting it to null keeps a later
     * pause from disposing it a second time.
     */
    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            if (subscription != null) {
                subscription!!.dispose()
                subscription = null
            }
        }
    }

    /**
     * On each resume, the community label is refreshed from the stored language choice, and this
     * page is recorded as "SETTING" when a page recorder service exists.
     */
    override fun onResume() {
        super.onResume()
        val communityString =
            PreferenceHelper.getString("system_select_community_en", "")
        // An empty stored value leaves the label's existing text in place.
        if (!TextUtils.isEmpty(communityString)) {
            binding.communityText.text = communityString
        }
        if (ModuleServiceMgr.getService(
                IAppPageRecorderService::class.java
            ) != null
        ) {
            ModuleServiceMgr.getService(
                IAppPageRecorderService::class.java
            ).recordCurrentPage("SETTING")
        }
    }

    /**
     * The scroll view's hit rectangle is passed to getLocalVisibleRect as the output rect, and its
     * boolean result is returned.
     */
    fun isViewVisible(scrollView: ScrollView, target: View?): Boolean {
        val scrollBounds = Rect()
        scrollView.getHitRect(scrollBounds)
        return target!!.getLocalVisibleRect(scrollBounds)
    }

    /**
     * getPackageInfo throws when the Facebook app is not installed, which sends control to the web
     * page. Any failure to start the app intent also falls back to the web page.
     */
    fun openFacebook() {
        try {
            packageManager.getPackageInfo("com.facebook.katana", 0)
            val facebookIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("fb://page/123456789012345")
            )
            startActivity(facebookIntent)
        } catch (e: Exception) {
            val facebookIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.com/clipnovaapp")
            )
            startActivity(facebookIntent)
        }
    }

    /**
     * setPackage limits the first intent to the Instagram app. If it is not installed,
     * ActivityNotFoundException leads to a plain web intent; if that also has no handler, the
     * click does nothing.
     */
    fun openInstagram() {
        val uri = Uri.parse("http://instagram.com/_u/clipnovaofficial")
        val likeIng = Intent(Intent.ACTION_VIEW, uri)
        likeIng.setPackage("com.instagram.android")
        try {
            startActivity(likeIng)
        } catch (e: ActivityNotFoundException) {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://instagram.com/clipnovaofficial")
                    )
                )
            } catch (ignored: ActivityNotFoundException) {
            }
        }
    }

    /**
     * Any exception while starting the Telegram app intent falls back to the web link, which any
     * browser can handle.
     */
    fun openTelegram() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setPackage("org.telegram.messenger")
            intent.setData(Uri.parse(telegramAppLink))
            startActivity(intent)
        } catch (e: Exception) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(telegramWebLink))
            startActivity(intent)
        }
    }

    /**
     * The intent is restricted to the WhatsApp package, with no web fallback. Any failure shows
     * the "WhatsApp not installed" toast instead.
     */
    fun openWhatsapp() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(whatsappGroupLink))
            intent.setPackage("com.whatsapp")
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showResToast(R.string.str_about_us_not_whatsapp)
        }
    }

    /**
     * RateUsHelper shows the rating flow, and the click event is reported right after it is
     * requested.
     */
    fun openRateUs() {
        RateUsHelper.getInstance().showRateUs(this)
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(applicationContext, "Setting_Rateus_Click_V1_0_0", HashMap())
    }

    /**
     * Maps true to "open" and false to "close" for the recommendation switch event.
     */
    fun reportRecommendSwitch(isChecked: Boolean) {
        val hashMap: HashMap<String?, String?> = HashMap()
        hashMap.put("action", if (isChecked) "open" else "close")
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(this, "Recommendation_System_Switch_V134", hashMap)
    }

    /**
     * Shares plain text through the system chooser.
     */
    fun openShareSheet() {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.setType("text/plain")
        // The remote share string is used first. When it is empty, URLConfig supplies the text,
        // with the given sentence passed as its argument.
        var shareUrl = RemoteConfigManager.getInstance().getString("RELEASE_APP_SHARE_URL_V2_1_0")
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = URLConfig.getRemoteConfig()
                .getShareApp("More status videos on ClipNova! Get it for free ! https://goo.gl/placeholder")
        }
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareUrl)
        startActivity(
            Intent.createChooser(
                sharingIntent,
                getString(R.string.str_setting_share)
            )
        )
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(applicationContext, "Setting_Rencommendus_V1_0_0", HashMap())
    }

    /**
     * Sorts the cache size in MB into a reporting bucket, sends the click event, then shows the
     * confirm dialog. The lower bound of each bucket is inclusive: 120 MB gives "100-150M", and
     * exactly 250 MB gives ">250M".
     */
    fun showClearCacheDialog() {
        val hashMap: HashMap<String?, String?> = HashMap()
        val size = ClipUtils.getCacheSizeMb(this)
        if (size < 50L) {
            hashMap.put("volume", "<50M")
        } else if (size < 100L) {
            hashMap.put("volume", "50-100M")
        } else if (size < 150L) {
            hashMap.put("volume", "100-150M")
        } else if (size < 250L) {
            hashMap.put("volume", "150-250M")
        } else {
            hashMap.put("volume", ">250M")
        }
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            applicationContext,
            "Setting_CacheClean_Click_V1_0_0",
            hashMap
        )
        // The left button is cancel and uses SettingDialogListener. The right button (OK) clears
        // the cache with the same bucket map and then dismisses the dialog.
        val builder: VidAlertDialog.Builder = VidAlertDialog.Builder()
        builder.setHasTitle(true)
            .setTitle(getString(R.string.str_clear_cache))
            .setMessage(getString(R.string.str_clear_cache_tips))
            .setHasLeftButton(true)
            .setLeftButton(
                getString(R.string.str_cancel),
                SettingDialogListener()
            )
            .setRightButton(getString(R.string.str_ok)) { dialog: VidDialog ->
                clearCache(
                    hashMap
                )
                dialog.dismiss()
            }
            .build()
            .show(supportFragmentManager)
    }

    /**
     * Dispatches clicks by comparing identity (===) against each bound view; a view not listed
     * here is ignored.
     */
    private inner class SettingClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // The legal rows (agreement, privacy, rules) and the become-creator entry open in the
            // hybrid web page, using the URL that URLConfig returns for each.
            if (v === binding.cacheLayout) {
                showClearCacheDialog()
            } else if (v === binding.aboutUsLayout) {
                openAboutUs()
            } else if (v === binding.rateUsLayout) {
                openRateUs()
            } else if (v === binding.recommendFriendLayout) {
                openShareSheet()
            } else if (v === binding.feedbackLayout) {
                openFeedback()
            } else if (v === binding.whatsappButton) {
                openWhatsapp() // Xử lý sự kiện click Whatsapp
            } else if (v === binding.facebookButton) {
                openFacebook()
            } else if (v === binding.telegramButton) {
                openTelegram()
            } else if (v === binding.instagramButton) {
                openInstagram()
            } else if (v === binding.userAgreementLayout) {
                openHybridPage(
                    this@SettingActivity,
                    URLConfig.getRemoteConfig().getAgreement(AGREEMENT_URL)
                )
            } else if (v === binding.privacyPolicyLayout) {
                openHybridPage(
                    this@SettingActivity,
                    URLConfig.getRemoteConfig().getPrivacy(PRIVACY_URL)
                )
            } else if (v === binding.rulesLayout) {
                openHybridPage(
                    this@SettingActivity,
                    URLConfig.getRemoteConfig().getRules(RULES_URL)
                )
            } else if (v === binding.communityLayout) {
                startActivity(Intent(this@SettingActivity, SettingLanguageActivity::class.java))
            } else if (v === binding.otherTitleLayout) {
                // isShown is true only when the creator entry and all its ancestors are visible.
                // Each click swaps between the hidden state with a right arrow and the shown state
                // with a down arrow.
                if (binding.becomeCreatorText.isShown) {
                    binding.arrowImage.setImageResource(R.drawable.mast_arrow_right_more)
                    binding.becomeCreatorText.visibility = View.GONE
                } else {
                    binding.arrowImage.setImageResource(R.drawable.lorlavia_photo_arrow_down_flod)
                    binding.becomeCreatorText.visibility = View.VISIBLE
                }
            } else if (v === binding.becomeCreatorText) {
                openHybridPage(
                    this@SettingActivity,
                    URLConfig.getRemoteConfig().getBecomeCreator(CREATOR_URL)
                )
            }
        }
    }
}
