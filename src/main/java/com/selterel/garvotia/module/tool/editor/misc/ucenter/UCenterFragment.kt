/*
 * Shows a creator's profile page: a header with avatar, name, intro and an optional
 * social-platform link, a two-column grid of that creator's templates, and ad handling for users
 * who are not pro. afterInject drives setup: it first paints the header from the fragment
 * arguments, then requests creator info and the template list, repainting as each callback arrives
 * and dropping results once the activity is gone. Tapping a template passes a storage-permission
 * check before the whole list and position go to the editor service. Visible templates are
 * reported once each as exposure events, at most one pass per second, and a back-navigation ad and
 * a bottom banner are tied to the fragment's lifecycle.
 */
package com.selterel.garvotia.module.tool.editor.misc.ucenter

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.content.Intent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.anythink.banner.api.ATBannerView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.dordeno.vivashow.ad.AdAnalytics
import com.dordeno.vivashow.ad.AdSceneTracker
import com.dordeno.vivashow.ad.AdConfigManager
import com.dordeno.vivashow.ad.BannerAdListener
import com.dordeno.vivashow.ad.BaseAdListener
import com.dordeno.vivashow.ad.CreatorBackAd
import com.dordeno.vivashow.base.BaseFragment
import com.dordeno.vivashow.base.XYPermissionHelper
import com.dordeno.vivashow.base.XYPermissionProxyFragment
import com.dordeno.vivashow.base.PermissionRequest
import com.dordeno.vivashow.base.PermissionConfig
import com.dordeno.vivashow.config.CreatorBannerAdConfig
import com.dordeno.vivashow.entity.UCreator
import com.dordeno.vivashow.eventbus_editor.ClosePreviewEvent
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.kotlinext.setOnScrollStateListener
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdPlacementIds
import com.dordeno.vivashow.lib.ad.admob.AdBannerViewProxy
import com.dordeno.vivashow.lib.ad.utils.AdSizeUtils
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.AvatarUtil
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.dordeno.vivashow.wiget.SafeStaggeredGridLayoutManager
import com.dordeno.wecycle.module.db.entity.TemplatePackage
import com.lorlavia.lib.annotation.LeafType
import com.lorlavia.mobile.common.service.RetrofitCallback
import com.lorlavia.mobile.tools.service.template.TemplateServiceUtils
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService
import com.selterel.garvotia.module.service.pay.IModulePayService
import com.selterel.garvotia.module.tool.editor.R
import com.selterel.garvotia.module.tool.editor.databinding.VivashowUcenterHomeBinding
import com.selterel.garvotia.template.net.TemplateProxy
import com.vungle.ads.BannerView
import org.greenrobot.eventbus.Subscribe
import app.config3.AppConfig
import app.config3.DimenUtils
import app.log.Logger
import app.image.ImageLoader2
import app.image.ImageLoadOptions
import appcontext.AppContextHolder
import transform.BorderTransformation
import transform.CornerRadiusTransformation
import tree.Branch
import tree.Leaf
import java.util.LinkedList
import org.greenrobot.eventbus.ThreadMode

@Leaf(
        branch = Branch(
                name = "com.selterel.garvotia.module.tool.editor.misc.ModuleToolEditorRouterMap"
        ),
        scheme = "tool/UCenterFragment",
        leafType = LeafType.FRAGMENT
)
class UCenterFragment : BaseFragment<VivashowUcenterHomeBinding>(VivashowUcenterHomeBinding::inflate) {
    val TAG = "UCenterFragment"

    /**
     * Lazy so requireContext() runs only on first use, which is initRecyclerView after the
     * fragment is attached; touching it before attachment would throw.
     */
    val adapter: UCenterTemplateAdapter by lazy { UCenterTemplateAdapter(requireContext()) }

    /**
     * Read once from the arguments; missing arguments or a missing key give "", which then goes
     * into the "from" field of every operation event.
     */
    private val fromSource: String by lazy {
        arguments?.getString("fromSource", "") ?: ""
    }
    /**
     * Time of the last exposure pass in milliseconds; recordTemplateExposure drops any call that
     * comes within 1000 ms of it.
     */
    private var lastRecordTime = 0L
    /**
     * Ttids already reported as exposed, so each template is logged at most once for the life of
     * this fragment instance, however often it scrolls back into view.
     */
    private val exposureTagCache = HashSet<String>(16)

    /**
     * Set to true only when initAd started loading the back ad; it gates both trying to show that
     * ad in onBack and releasing it in onDestroy.
     */
    private var cancelAdPreLoad = false

    //创建者信息
    private var creator: UCreator? = null
    /**
     * Taken from the "creatorId" argument ("" if the key is absent) and sent with both network
     * requests; stays null when there are no arguments at all.
     */
    private var creatorId: String? = null
    /**
     * Created only by checkAddViewByConfig when the banner is allowed, and set back to null by the
     * lifecycle observer on destroy.
     */
    private var adBannerViewProxy: AdBannerViewProxy? = null
    /**
     * Stays null for pro users; otherwise filled by initBannerAdConfig, which falls back to a
     * default instance.
     */
    private var creatorBannerAdConfig: CreatorBannerAdConfig? = null

    /**
     * Needs the proxy to exist already: the observer forwards pause and resume to it, and on
     * destroy detaches its view, tears it down and clears the field so nothing later touches a
     * destroyed ad. Every call adds another observer, so it is called once, right after the proxy
     * is built.
     */
    private fun adBannerViewBindLifecycle() {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                binding.adContainer.removeView(adBannerViewProxy?.adView)
                adBannerViewProxy?.onDestroy()
                adBannerViewProxy?.destroyAd()
                adBannerViewProxy = null
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                adBannerViewProxy?.pauseAd()
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                adBannerViewProxy?.resumeAd()
            }
        })
    }

    /**
     * Order matters: the bus registration here is undone in onDestroy, the header is painted from
     * the arguments so the page shows something before the network replies, and the recycler is
     * set up before the requests so their callbacks find the adapter attached. Ad setup comes
     * last.
     */
    override fun afterInject() {
        EventBusModules.getGlobalBus().register(this)
        binding.titleView.setLeftIconClickListener1 { callActivityBack() }
        binding.titleView.background?.alpha = 0
        arguments?.let {
            creatorId = it.getString("creatorId", "")
            bindCreatorUI(it)
        }
        initRecyclerView()
        requestTemplateList()
        requestCreatorInfo()
        initAd()
        initBannerAd()
    }

    /**
     * Pro users get no back ad at all. For others the page entry is always recorded, but the ad
     * loads only when isAdAvailable reports true, and only then does cancelAdPreLoad become true.
     * The null listener means the load result is not observed here.
     */
    private fun initAd() {
        val payService = ModuleServiceMgr.getService(
                IModulePayService::class.java
        )
        if (payService?.isPro() == true) {
            return
        }
        CreatorBackAd.INSTANCE.recordPageEnter()
        // preload
        if (CreatorBackAd.INSTANCE.isAdAvailable()) {
            cancelAdPreLoad = true
            CreatorBackAd.INSTANCE.loadAdWithListener(requireActivity(), null)
        }
    }

    /**
     * Any ClosePreviewEvent posted on the global bus finishes the host activity, delivered on the
     * main thread, for as long as this fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusClose(event: ClosePreviewEvent?) {
        activity?.finish()
    }

    /**
     * The config has to be loaded first because checkAddViewByConfig reads creatorBannerAdConfig.
     */
    private fun initBannerAd() {
        initBannerAdConfig()
        checkAddViewByConfig()
    }

    /**
     * Full render from server data; it overwrites everything the Bundle overload drew and keeps
     * the creator object.
     */
    private fun bindCreatorUI(creator: UCreator) {
        this.creator = creator
        binding.avatarSlideImage.let {
            val options = ImageLoadOptions()
            options.transformation = BorderTransformation(
                    DimenUtils.dpToPx(1f),
                    Color.parseColor("#151924")
            )
            options.placeholderRes = R.drawable.lorlavia_user_personal_default_no_gender
            ImageLoader2.loadImage(it, creator.avatarUrl, options)
        }

        binding.userNameText.text = creator.nickname ?: ""
        binding.descriptionText.text = creator.extendInfo?.selfIntro ?: ""
        // With no avatar URL the background falls back to the default avatar resource chosen by
        // the creator's gender; otherwise it reuses the avatar URL.
        if (creator.avatarUrl.isNullOrEmpty()) {
            binding.backgroundImage.let {
                val options = ImageLoadOptions()
                options.transformation = CornerRadiusTransformation(
                        5, 3
                )
                ImageLoader2.loadImage(it, AvatarUtil.getDefaultAvatarRes(creator.gender), options)
            }

        } else {
            binding.backgroundImage.let {
                val options = ImageLoadOptions()
                options.transformation = CornerRadiusTransformation(
                        5, 3
                )
                ImageLoader2.loadImage(it, creator.avatarUrl, options)
            }

        }
        // The row appears only when both platformId and platformName are non-null; INVISIBLE
        // rather than GONE keeps its space in the layout. Type 31 picks the Instagram icon, 26 the
        // YouTube icon, and any other type the Facebook icon.
        if (creator.extendInfo?.platform?.platformId != null && creator.extendInfo?.platform?.platformName != null) {
            binding.platformLayout.visibility = View.VISIBLE
            binding.platformImage.setImageResource(
                when (creator.extendInfo?.platform?.platformType) {
                    31 -> R.drawable.lorlavia_instagram_16
                    26 -> R.drawable.lorlavia_youtube_16
                    else -> R.drawable.lorlavia_facebook_16
                }
            )
            binding.platformLayout.setOnClickListener {
                val socialUrl = creator.extendInfo?.platform?.platformId
                reportOperation("social_media")
                when (creator.extendInfo?.platform?.platformType) {
                    28 -> {
                        // Facebook gets an app-scheme URI wrapping the encoded web address, and no
                        // package is pinned, so any handler may take it.
                        val uri = Uri.parse("fb://facewebmodal/f?href=" + Uri.encode("https://www.facebook.com/") + socialUrl)
                        val webUri = Uri.parse("https://www.facebook.com/" + socialUrl)
                        shareWithIntent(null, uri, webUri)
                    }
                    26 -> {
                        val uri = Uri.parse("https://www.youtube.com/channel/" + socialUrl)
                        shareWithIntent("com.google.android.youtube", uri, uri)
                    }
                    31 -> {
                        val uri = Uri.parse("http://instagram.com/_u/" + socialUrl)
                        val webUri = Uri.parse("https://www.instagram.com/" + socialUrl + "/")
                        shareWithIntent("com.instagram.android", uri, webUri)
                    }
                }
            }
        } else {
            binding.platformLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * Quick render from the arguments before creator info arrives; missing keys yield "", and the
     * same avatar URL feeds both the avatar and the background.
     */
    private fun bindCreatorUI(bundle: Bundle) {
        val avatarUrl = bundle.getString("avatarUrl", "")
        binding.avatarSlideImage.let {
            val options = ImageLoadOptions()
            options.transformation = BorderTransformation(
                    DimenUtils.dpToPx(1f),
                    Color.parseColor("#151924")
            )
            options.placeholderRes = R.drawable.lorlavia_user_personal_default_no_gender
            ImageLoader2.loadImage(it, avatarUrl, options)
        }
        binding.userNameText.text = bundle.getString("nickname", "")
        binding.descriptionText.text = bundle.getString("selfIntro", "")
        binding.backgroundImage.let {
            val options = ImageLoadOptions()
            options.transformation = CornerRadiusTransformation(
                    5, 3
            )
            ImageLoader2.loadImage(it, avatarUrl, options)
        }
    }

    /**
     * creatorId may be null or "". The callback checks context and activity because the reply can
     * land after the user has left; only success is handled, so a failed request leaves the header
     * as drawn from the arguments.
     */
    private fun requestCreatorInfo() {
        TemplateProxy.requestCreatorInfo(creatorId, object : RetrofitCallback<UCreator>() {
            override fun onSuccess(t: UCreator) {
                Logger.d(TAG, "$t")
                if (context == null || activity == null || (activity?.isFinishing == true)) {
                    return
                }
                bindCreatorUI(t)
            }
        })
    }

    private fun requestTemplateList() {

        // Takes two callbacks: the first receives the template packages, the second an Int count
        // for the header. The literal arguments are passed through as given.
        TemplateProxy.requestCreatorTemplatePackages("500", "1", "en", creatorId, object : RetrofitCallback<TemplatePackage>() {
            override fun onSuccess(tp: TemplatePackage?) {
                Logger.d(TAG, "$tp")
                if (context == null || activity == null || (activity?.isFinishing == true)) {
                    return
                }
                // Built fresh on every reply; when tp or its template list is null the adapter
                // receives an empty list and the grid is cleared.
                val templates: MutableList<VidTemplate> = LinkedList()
                tp?.templatelist?.let {
                    for (bean in it) {
                        val template = VidTemplate()
                        template.audioFlag = bean.audioFlag
                        template.author = bean.author
                        template.downurl = bean.templateurl
                        template.duration = bean.duration
                        template.event = bean.event
                        template.height = bean.height
                        template.icon = bean.icon
                        template.intro = bean.intro
                        template.lang = bean.lang
                        template.likecount = bean.likecount
                        template.orderno = bean.orderno
                        template.points = bean.points
                        template.previewtype = bean.previewtype
                        template.previewurl = bean.previewurl
                        template.publishtime = bean.publishtime
                        template.scenecode = bean.scenecode
                        template.subtype = bean.subTcid
                        template.tcid = bean.tcid
                        template.templateExtend = bean.templateExtend
                        template.templateImgLength = bean.templateImgLength
                        template.templateTextLength = bean.templateTextLength
                        template.templateCode = bean.templateCode
                        template.templateRule = bean.templateRule
                        template.title = bean.title
                        template.ttid = bean.ttid
                        template.ver = bean.ver
                        template.width = bean.width
                        // The ttid string is kept as it is and also parsed as hex into ttidLong.
                        template.ttidLong = TemplateServiceUtils
                                .hexToLong(bean.ttid)
                        template.eventFromTemplateInfo = bean.eventFromTemplateInfo
                        template.newflag = bean.newFlag
                        template.hotflag = bean.hotFlag
                        template.flag = bean.flag
                        template.recommendflag = bean.recommendFlag
                        template.extendFromTemplateInfoCountry = bean
                                .extendFromTemplateInfoCountry
                        template.creatorAddress = bean.creatorAddress
                        template.creatorAvatarUrl = bean.creatorAvatarUrl
                        template.creatorBirthday = bean.creatorBirthday
                        template.creatorCountry = bean.creatorCountry
                        template.creatorExtendInfo = bean.creatorExtendInfo
                        template.creatorGender = bean.creatorGender
                        template.creatorId = bean.creatorId
                        template.creatorLanguage = bean.creatorLanguage
                        template.creatorName = bean.creatorName
                        template.showImg = bean.showImage
                        templates.add(template)
                    }
                }
                // The full refresh is followed by exposure recording posted 100 ms later on the
                // recycler, so the layout has visible positions by the time it runs.
                adapter.setData(templates)
                adapter.notifyDataSetChanged()
                binding.templatesRecycler.postDelayed({
                    recordTemplateExposure()
                }, 100)
            }
        }, object : RetrofitCallback<Int>() {
            // countText stays hidden until this count arrives and is filled through a formatted
            // string resource.
            override fun onSuccess(t: Int) {
                if (context == null || activity == null || (activity?.isFinishing == true)) {
                    return
                }
                binding.countText.visibility = View.VISIBLE
                binding.countText.text = getString(R.string.str_template_list_n, t.toString())
            }
        })
    }

    private fun initRecyclerView() {
        // Two columns, vertical; recordTemplateExposure casts to this manager type and reads its
        // span count.
        binding.templatesRecycler.layoutManager = SafeStaggeredGridLayoutManager(2, RecyclerView.VERTICAL, 0)
        binding.templatesRecycler.addItemDecoration(UCenterItemDecoration())
        binding.templatesRecycler.adapter = adapter
        // With no item animator, the full notifyDataSetChanged refresh redraws without change
        // animations.
        binding.templatesRecycler.itemAnimator = null
        adapter.listener = object : UCenterTemplateAdapter.OnItemClickListener2 {

            override fun onItemClick(position: Int) {
                reportOperation("template")
                // With storage permission the template opens at once; otherwise a permission proxy
                // fragment with request code 123 is added over android.R.id.content, carrying the
                // tapped position in UCenterTemplateClickCallback. commitNowAllowingStateLoss adds
                // it synchronously and does not throw when state is already saved.
                if (XYPermissionHelper.hasStoragePermission(context)) {
                    onGetTemplate(position)
                } else {
                    val permissionFragment: XYPermissionProxyFragment = XYPermissionProxyFragment.newInstance(
                            PermissionRequest(
                                    PermissionConfig.getStoragePermissions(),
                                    123,
                                    "template", 1007
                            ), UCenterTemplateClickCallback(this@UCenterFragment, position)
                    )
                    activity?.supportFragmentManager?.beginTransaction()
                            ?.add(android.R.id.content, permissionFragment)
                            ?.commitNowAllowingStateLoss()

                }
            }

            // Long press does nothing.
            override fun onItemLongClick(position: Int) {
            }
        }
        // State 0 is the idle scroll state, so exposure is recorded only after scrolling stops.
        binding.templatesRecycler.setOnScrollStateListener({ newState ->
            if (newState == 0) {
                recordTemplateExposure()
            }
        })
    }


    /**
     * getOrNull gives null for an out-of-range position, leaving appOpenAdId null and
     * interstitialAdId "", but the editor is still started with that position. The global
     * AdPlacementIds fields are overwritten on every call, before the editor starts.
     */
    fun onGetTemplate(position: Int) {
        val template: VidTemplate? = adapter.templates.getOrNull(position)
        AdPlacementIds.appOpenAdId = template?.ttid
        AdPlacementIds.bannerAdId = ""
        AdPlacementIds.interstitialAdId = template?.traceId ?: ""
        AdPlacementIds.rewardAdId = "creator_page"
        ModuleServiceMgr.getService(IEditorService::class.java)
                .startTemplateWheel(activity, adapter.templates, position, "", "", "creator_page", false, null, null)
    }

    private fun recordTemplateExposure() {
        // Called from a delayed post and from onResume, so it may run after the fragment is
        // detached; it stops then, and also when there is nothing to report.
        if (!isAdded) return
        if (adapter.templates.isEmpty()) {
            return
        }
        // The casts assume the layout manager set in initRecyclerView.
        val spanCount = (binding.templatesRecycler.layoutManager as SafeStaggeredGridLayoutManager).spanCount
        val firstVisibleItems = IntArray(spanCount)
        (binding.templatesRecycler.layoutManager as SafeStaggeredGridLayoutManager)
                .findFirstVisibleItemPositions(firstVisibleItems)

        val lastVisibleItems = IntArray((binding.templatesRecycler.layoutManager as SafeStaggeredGridLayoutManager).spanCount)
        (binding.templatesRecycler.layoutManager as SafeStaggeredGridLayoutManager)
                .findLastVisibleItemPositions(lastVisibleItems)
        // Only the first two spans are read, and the range runs from the smaller valid first
        // position to the larger last one. With first positions [4, 5] and last positions [10, 11],
        // the loop covers 4 to 11. A layout with one span gives -1 and records nothing.
        val spanFirst = if (spanCount > 1) (if (firstVisibleItems[0] >= 0 && firstVisibleItems[1] >= 0) Math.min(firstVisibleItems[0], firstVisibleItems[1]) else Math.max(firstVisibleItems[0], firstVisibleItems[1])) else -1
        val spanLast = if (spanCount > 1) Math.max(lastVisibleItems[0], lastVisibleItems[1]) else -1


        // With no valid visible range it returns before updating lastRecordTime, so a later call
        // is not blocked by the throttle.
        if (spanFirst < 0 || spanLast < 0) return

        // Math.abs keeps the throttle working if the clock moves backwards. A dropped call is not
        // retried; the next scroll stop or resume triggers the next pass.
        if (Math.abs(System.currentTimeMillis() - lastRecordTime) < 1000) {
            return
        }

        lastRecordTime = System.currentTimeMillis()

        for (index in spanFirst..spanLast) {
            // Indices past the end of the list and native-ad entries are skipped; the ttid string
            // is the de-duplication key.
            if (index < adapter.templates.size && !adapter.templates[index].isNativeAd) {
                val key = adapter.templates[index].ttid.toString()
                if (exposureTagCache.contains(key)) {
                    continue
                } else {
                    exposureTagCache.add(key)
                }
                val params = HashMap<String, String>()
                params["template_name"] = adapter.templates[index].title
                params["template_id"] = adapter.templates[index].ttid
                params["template_type"] = adapter.templates[index].typeName
                params["template_subtype"] = adapter.templates[index].subtype
                params["from"] = "creator_page"
                UserBehaviorServiceHolder.getUserBehaviorService()
                        .onKVEvent(context, "Template_Exposure_V1_0_0", params)

            }
        }
    }

    /**
     * setPackage pins the intent to one app; if that app is missing, startActivity throws, and the
     * catch opens webUri with any handler. If that also fails nothing happens. A null or empty
     * packageName lets the system choose.
     */
    private fun shareWithIntent(packageName: String?, uri: Uri, webUri: Uri) {
        try {
            val likeIng = Intent(Intent.ACTION_VIEW, uri)

            if (!packageName.isNullOrEmpty()) {
                likeIng.setPackage(packageName)
            }
            startActivity(likeIng)
        } catch (e: Exception) {
            // the app can't open the link, fall back to the web page
            try {
                startActivity(Intent(Intent.ACTION_VIEW, webUri))
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The container is hidden and the bottom margin zeroed first, so a pro user or a switched-off
     * config leaves no empty gap; the container becomes visible only when a loaded ad view
     * arrives.
     */
    private fun checkAddViewByConfig() {
        val payService = ModuleServiceMgr.getService(
                IModulePayService::class.java
        )
        val isPro = payService?.isPro() ?: false
        val isOn = creatorBannerAdConfig?.switchIsOn() ?: false
        binding.adContainer.visibility = View.GONE
        (binding.recyclerContainer.layoutParams as CoordinatorLayout.LayoutParams).apply {
            bottomMargin = 0
        }
        if (isPro || !isOn) {
            return
        }
        // Each loaded callback clears the container and inserts at index 0, so only the latest ad
        // view is shown. The Vungle callback adds nothing, so the container stays hidden in that
        // case.
        adBannerViewProxy = AdBannerViewProxy(context, object : BaseAdListener("creator_pages_banner") {
            override fun onBannerLoaded(adView: ATBannerView) {
                binding.adContainer.removeAllViews()
                binding.adContainer.visibility = View.VISIBLE
                binding.adContainer.addView(adView, 0)
            }

            override fun onViewReady(adView: View) {
                binding.adContainer.removeAllViews()
                binding.adContainer.visibility = View.VISIBLE
                binding.adContainer.addView(adView, 0)
            }

            override fun onAdManagerLoaded(adView: AdManagerAdView) {
                binding.adContainer.removeAllViews()
                binding.adContainer.visibility = View.VISIBLE
                binding.adContainer.addView(adView, 0)
            }

            override fun onVungleBannerLoaded(vungleAdView: BannerView) {

            }
        })
        // userRequestMode falls back to 1 only when the config is null. The key list is chosen
        // from two literal keys depending on the notification and debug flags.
        adBannerViewProxy?.applyConfig(creatorBannerAdConfig,
                creatorBannerAdConfig?.userRequestMode ?: 1,
                "creator_pages_banner",
                creatorBannerAdConfig?.getAdmobKeyList(if (AppConfig.fromNotification || AppConfig.isDebug) "ca-app-pub-3940256099942544/6300978111"
                else "ca-app-pub-0000000000000000/0000000000")
        )
        adBannerViewProxy?.adSize = AdSizeUtils.getAdaptiveBannerAdSize(requireActivity(), null)
        adBannerViewProxy?.adCallback = BannerAdListener("creator_pages_banner", System.currentTimeMillis())
        // The lifecycle observer is bound before loading starts, so pause, resume and destroy
        // reach the proxy for the whole load.
        adBannerViewBindLifecycle()
        AdAnalytics.trackMiddleAdRequest("creator_pages_banner", "4")
        adBannerViewProxy?.loadAdIfNeeded(requireActivity(), true)

    }

    /**
     * For pro users it hides the banner area and returns, leaving creatorBannerAdConfig null;
     * checkAddViewByConfig then exits on its own pro check. Otherwise it takes
     * creatorBannerAdConfig from the first component of the loaded config when that is non-null,
     * and falls back to a default instance so switchIsOn always has an object to read.
     */
    private fun initBannerAdConfig() {
        val payService = ModuleServiceMgr.getService(
                IModulePayService::class.java
        )
        if (payService?.isPro() == true) {
            binding.adContainer.visibility = View.GONE
            (binding.recyclerContainer.layoutParams as CoordinatorLayout.LayoutParams).apply {
                bottomMargin = 0
            }
            return
        }
        val config = AdConfigManager.instance.loadAllConfig()
        config.component1()?.let {
            if (it.creatorBannerAdConfig != null) {
                creatorBannerAdConfig = it.creatorBannerAdConfig
            }
        }
        if (creatorBannerAdConfig == null) {
            creatorBannerAdConfig = CreatorBannerAdConfig()
        }

    }

    override fun returnPageName(): String {
        return "UCenterFragment"
    }

    /**
     * Called with "social_media", "template" and "back". It uses the context from AppContextHolder
     * rather than the fragment's, so it does not depend on the fragment being attached.
     */
    fun reportOperation(operation: String) {
        val params = HashMap<String, String>()
        params["operation"] = operation
        params["from"] = fromSource
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Creator_Homepage_Operation_Result", params)
    }

    /**
     * The ad path runs only when the back ad was preloaded and the user is still not pro, since
     * pro status is read again here. When showAd returns true the back press is consumed and the
     * listener finishes the activity once the ad is shown or fails. Every path reports "back"
     * before leaving.
     */
    override fun onBack(): Boolean {
        if (cancelAdPreLoad) {
            val isPro = ModuleServiceMgr.getService(IModulePayService::class.java)?.isPro() ?: false
            if (!isPro) {
                AdSceneTracker.reportEnterAdScene("creator_back")
                if (CreatorBackAd.INSTANCE.showAd(requireActivity(), object : AdListener2(0) {
                            override fun onAdShown(item: AdItem) {
                                reportOperation("back")
                                activity?.finish()
                            }

                            override fun onAdError(errorCode: Int) {
                                reportOperation("back")
                                activity?.finish()
                            }
                        })) {
                    return true
                }
                reportOperation("back")
                return super.onBack()
            }
        }
        reportOperation("back")
        return super.onBack()
    }

    /**
     * Recording on resume catches items still visible when the user comes back; on the first
     * resume the list is usually still empty, so it returns early.
     */
    override fun onResume() {
        super.onResume()
        recordTemplateExposure()
        val payModuleService = ModuleServiceMgr.getService(IModulePayService::class.java)
        payModuleService?.preDialogByAds(activity, null)
    }

    /**
     * Unregistering matches the registration in afterInject, and the back ad is released only when
     * initAd actually loaded it.
     */
    override fun onDestroy() {
        EventBusModules.getGlobalBus().unregister(this)
        if (cancelAdPreLoad) {
            CreatorBackAd.INSTANCE.release()
        }
        super.onDestroy()
    }
}
