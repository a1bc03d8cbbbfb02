package com.selterel.garvotia.module.tool.editor.misc.preview

import android.net.Uri
import android.view.TextureView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.editor.TemplateEditLauncher
import app.common3.LoadingManager
import app.dorrezo.sdk.NetworkUtils2
import app.log.Logger
import com.dordeno.vivashow.ad.TemplateNextAdManager
import com.dordeno.vivashow.ad.TemplateProAdPresenterHelperImpl
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.lorlavia.mobile.tools.service.gallery.IGalleryService
import com.lorlavia.mobile.tools.service.template.ITemplateService2
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams
import com.lorlavia.mobile.tools.service.template.SecondTabRecordBean
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicInteger

/**
 * Plays the preview video of the selected template on the wheel (one ExoPlayer moved between the
 * pages' TextureViews) and runs "make": a Pro template the user has neither bought nor unlocked
 * first goes through the Pro reward ad, then the template config is fetched and the gallery opens.
 *
 * The wheel's list is static: callers set it with setTemplateList before the wheel starts.
 */
class TemplateWheelPresenterImpl(
    private var activity: FragmentActivity?,
    private var template: VidTemplate?,
    private val from: String?,
    private val previewView: TemplatePreviewView?,
    private val fragment: Fragment? = null,
    private val lifecycleOwner: LifecycleOwner? = null
) : TemplatePlayerController {

    /** The wheel's own presenter: the template is the one at the current position. */
    constructor(activity: FragmentActivity, previewView: TemplatePreviewView, from: String?) :
            this(activity, null, from, previewView)

    private var player: SimpleExoPlayer? = null
    private var textureView: TextureView? = null
    private var backupTextureView: TextureView? = null
    private var currentPosition = 0
    private var pageIndex = 0
    private var coverUrl: String? = null
    private var muted = true

    /** Gallery arguments: category id, name, photo duration, cache dir and tab record. */
    var templateFrom: String? = null
    var categoryName: String? = null
    var sourceFrom: Int = 0
    var galleryExtra: String? = null
    var galleryConfig: SecondTabRecordBean? = null
    var galleryOutParams: GalleryOutParams? = null

    /** The running Pro-ad load, cancelled once an ad has been shown. */
    var adLoadJob: Job? = null
    val preCountFailCount = AtomicInteger(0)
    var lastToastTime = 0L
    private var adLoadCancelled = false
    private var makeTemplate: VidTemplate? = null

    override fun bindFragmentActivity(appCompatActivity: FragmentActivity) {
        activity = appCompatActivity
    }

    override fun bindActivity(activity: AppCompatActivity) {
        this.activity = activity
    }

    override fun onResume() {
        player?.playWhenReady = true
    }

    override fun onPause() {
        player?.playWhenReady = false
    }

    override fun onDestroy() {
        release()
        adLoadJob?.cancel()
        activity = null
    }

    private fun currentTemplate(): VidTemplate? =
        template ?: getTemplateList()?.getOrNull(currentPosition)

    /**
     * Sets the current template's preview video on the player (created on first use) and starts
     * it; the picture appears once setTextureView gives it a surface.
     */
    override fun prepare() {
        val url = getCurrentUrl()
        val context = activity ?: return
        if (url.isNullOrEmpty()) return
        val exoPlayer = player ?: SimpleExoPlayer.Builder(context).build().also {
            it.repeatMode = Player.REPEAT_MODE_ALL
            it.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_READY) {
                        previewView?.hideProgressLoading()
                        previewView?.showPlayerView(true)
                    } else if (playbackState == Player.STATE_BUFFERING) {
                        previewView?.showProgressLoading()
                    }
                }
            })
            player = it
        }
        exoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(url)))
        exoPlayer.volume = if (muted) 0f else 1f
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    override fun setMuted(muted: Boolean) {
        this.muted = muted
        player?.volume = if (muted) 0f else 1f
    }

    override fun setTextureView(mTextureView: TextureView) {
        textureView = mTextureView
        player?.setVideoTextureView(mTextureView)
    }

    override fun isItemPlayable(position: Int): Boolean {
        return !getTemplateList()?.getOrNull(position)?.previewurl.isNullOrEmpty()
    }

    /** Neighbour pages keep their surface ready; the player stays on the selected one. */
    override fun setBackupTextureView(mTextureView: TextureView) {
        backupTextureView = mTextureView
    }

    override fun getCurrentPosition(): Int = currentPosition

    override fun setCurrentPosition(position: Int) {
        currentPosition = position
    }

    /**
     * "Make" the template. force skips nothing but the Pro-ad offer for a template the caller
     * has already unlocked (the Pro gift); any other locked Pro template shows the reward ad first.
     */
    override fun startPlayerWithOptions(fragmentActivity: FragmentActivity, playWhenReady: Boolean, force: Boolean) {
        activity = fragmentActivity
        val target = currentTemplate() ?: return
        makeTemplate = target
        if (!force && target.isPro && !TemplateProAdPresenterHelperImpl.getInstance().isPlaceLoaded(target.ttid ?: "")) {
            loadProAd(fragmentActivity)
            return
        }
        openGallery(fragmentActivity, target)
    }

    override fun getCurrentUrl(): String? = currentTemplate()?.previewurl

    override fun getTemplateList(): List<VidTemplate>? = template?.let { listOf(it) } ?: Companion.templateList

    override fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    override fun setCoverUrl(url: String) {
        coverUrl = url
    }

    override fun release() {
        player?.let {
            it.stop()
            it.clearVideoSurface()
            it.release()
        }
        player = null
    }

    override fun isPlaying(): Boolean = player?.isPlaying == true

    override fun isReady(): Boolean = player?.playbackState == Player.STATE_READY

    /** Loads and shows the Pro reward ad; the ad shown (rewarded) continues the make. */
    fun loadProAd(activity: FragmentActivity) {
        val target = makeTemplate ?: currentTemplate() ?: return
        adLoadCancelled = false
        LoadingManager.showCancelableDialog(activity, false, null, TemplateProAdPresenterHelperImpl.getInstance().getAdTag(), target.ttid) {
            adLoadCancelled = true
            adLoadJob?.cancel()
        }
        TemplateProAdPresenterHelperImpl.getInstance().initAdClient() // loadAsync needs the reward client made
        adLoadJob = TemplateProAdPresenterHelperImpl.getInstance().loadAsync(
            target.ttid ?: "", activity, ProAdRequestListener(this, activity), AdShowListener(activity, this)
        )
    }

    /** The ad closed without a reward: cancelled by the user, or failed. */
    fun handleProAdClosed(onCancelled: () -> Unit, onFailed: () -> Unit) {
        if (adLoadCancelled) onCancelled() else onFailed()
    }

    fun onProAdFailed() {
        LoadingManager.dismissAll()
        preCountFailCount.addAndGet(1)
    }

    fun onProAdShown() {
        handleAdResult(true)
    }

    /** A closed ad that unlocked the template continues to the gallery; otherwise the make stops here. */
    fun handleAdResult(success: Boolean = false) {
        LoadingManager.dismissAll()
        val target = makeTemplate
        val host = activity
        val unlocked = success && target != null && TemplateProAdPresenterHelperImpl.getInstance().isPlaceLoaded(target.ttid ?: "")
        if (unlocked && target != null && host != null && !host.isFinishing) {
            openGallery(host, target)
        } else if (!unlocked) {
            onProAdFailed()
        }
    }

    /** True when there is no network; the offline dialog has then been shown. */
    fun isNet(): Boolean {
        if (NetworkUtils2.isNetworkAvailable()) return false
        previewView?.showOfflineDialog()
        return true
    }

    fun onGalleryOpened() {
        Logger.log(TAG, "gallery opened for ${makeTemplate?.ttid} from $from")
    }

    /** A loaded next-step interstitial shows on the way to the gallery; the gallery opens once it closes or fails. */
    private fun openGallery(host: FragmentActivity, target: VidTemplate) {
        val nextAd = TemplateNextAdManager.instance
        if (nextAd.isAdAvailable() && nextAd.showAd(host, object : AdListener2(0) {
                override fun onAdShown(item: AdItem?) = openGalleryNow(host, target)
                override fun onAdError(errorCode: Int) = openGalleryNow(host, target)
            })) {
            return
        }
        openGalleryNow(host, target)
    }

    private fun openGalleryNow(host: FragmentActivity, target: VidTemplate) {
        if (target.isLyric || target.isBeats) {
            openWithTemplateMusic(host, target)
            return
        }
        val galleryService = ModuleServiceMgr.getService(IGalleryService::class.java) ?: return
        val templateService = ModuleServiceMgr.getService(ITemplateService2::class.java)
        val callback = TemplateConfigCallback(
            target, galleryService, host, galleryOutParams, galleryTemplateType(target), this
        )
        if (templateService == null) {
            callback.onSuccess(null)
        } else {
            templateService.getTemplateConfig(listOf(target.ttid ?: ""), emptyList(), callback)
        }
    }

    /**
     * A lyric or beats template's music (the one its event names) is downloaded first; the launcher then
     * opens the gallery with it, as the template guide launches these kinds.
     */
    private fun openWithTemplateMusic(host: FragmentActivity, target: VidTemplate) {
        val model = ViewModelProvider(host)[target.ttid ?: "", NewTemplateViewModel::class.java]
        model.musicParams.observe(host, object : Observer<MusicOutParams?> {
            override fun onChanged(value: MusicOutParams?) {
                model.musicParams.removeObserver(this)
                TemplateEditLauncher(host).setMusicParams(value).setTemplate(target).setSourceFrom(templateFrom)
                    .setSourceExtra(categoryName).setTemplateMode(sourceFrom).setSourceTag(galleryExtra)
                    .setRecordBean(galleryConfig).launch()
            }
        })
        model.downloadMusicFromEvent(target, host)
    }

    private fun galleryTemplateType(target: VidTemplate): IGalleryService.TemplateType = when {
        target.isCloudPicture -> IGalleryService.TemplateType.CloudPicture
        target.isCloudPictureGif -> IGalleryService.TemplateType.CloudPictureGif
        target.isCloud -> IGalleryService.TemplateType.Cloud
        else -> IGalleryService.TemplateType.Mast
    }

    companion object {
        private const val TAG = "TemplateWheelPresenter"

        private var templateList: MutableList<VidTemplate>? = null

        @JvmStatic
        fun setTemplateList(list: MutableList<VidTemplate>?) {
            templateList = list
        }

        /** Templates appended by the feed's next page while the wheel is open. */
        @JvmStatic
        fun setLoadData(list: List<VidTemplate>) {
            val current = templateList ?: mutableListOf<VidTemplate>().also { templateList = it }
            current.addAll(list)
        }

        @JvmStatic
        fun getWheelTemplates(): List<VidTemplate>? = templateList
    }
}
