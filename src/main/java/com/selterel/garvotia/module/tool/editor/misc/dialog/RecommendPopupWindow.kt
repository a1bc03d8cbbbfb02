/*
 * Shows a full-screen popup that previews one recommended template video and lets the user close
 * it or start using the template. The constructor inflates the layout, builds a looping player
 * that does not start on its own, and registers on the global event bus. bindTemplate must be
 * called next: it creates the presenter and launcher, fills the texts, sizes the video view to the
 * template's aspect ratio and prepares a cached media source. Lifecycle callbacks pause and resume
 * the player. Cleanup runs only inside the wrapper installed by setOnDismissListener, so a caller
 * has to call that method (null is accepted) to release the player and unregister from the bus.
 */
package com.selterel.garvotia.module.tool.editor.misc.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.config3.DimenUtils
import app.config3.ViewUtils
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.eventbus_editor.CloseRecommendPopEvent
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig
import com.dordeno.vivashow.utils.H265Support
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.tool.editor.R
import com.selterel.garvotia.module.tool.editor.misc.manager.TemplatePreviewLauncher
import com.selterel.garvotia.module.tool.editor.misc.preview.PreviewCallback
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplatePlayerController
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplatePreviewView
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelPresenterImpl
import org.greenrobot.eventbus.Subscribe
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.ThreadMode
import mediacache.MediaCache

/**
 * 包含公共模板推荐UI的pop
 */
class RecommendPopupWindow(private val parentActivity: FragmentActivity, private val popupId: Int) :
    PopupWindow(-1, -1), DefaultLifecycleObserver, TemplatePreviewView {

    /**
     * Set in bindTemplate and started from the try-it button once checkEngine hands the callback
     * on.
     */
    private var presenter: TemplatePlayerController? = null
    /**
     * Created in bindTemplate; any pending engine wait is cancelled in the dismiss wrapper.
     */
    private var previewManager: TemplatePreviewLauncher? = null
    /**
     * Set to null after release on dismiss, so every later use through a safe call becomes a
     * no-op.
     */
    private var player: SimpleExoPlayer? = null

    /**
     * Parameters sent with every trackEvent call, filled with the popup id and template id in
     * bindTemplate.
     */
    private val params = HashMap<String, String>()

    init {
        // Transparent background so only the inflated layout shows over the window, which the -1,
        // -1 constructor arguments make MATCH_PARENT in both directions.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        contentView = LayoutInflater.from(parentActivity)
            .inflate(R.layout.module_editor_pop_feeds_recommend, null)
        // Focusable so the content view can receive key events such as back.
        isFocusable = true
        initPlayer()
        // Paired with the unregister in the dismiss wrapper; while registered, a posted
        // CloseRecommendPopEvent dismisses this popup.
        EventBusModules.getGlobalBus().register(this)
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun initPlayer() {
        val context: Context = parentActivity
        //设置音频解析，以及缓冲控制
        //设置重复播放,默认不播放
        val player = SimpleExoPlayer.Builder(context, DefaultRenderersFactory(context))
            .setTrackSelector(DefaultTrackSelector(context))
            .setLoadControl(DefaultLoadControl()).build()

        // Loops the preview, and prepare() in bindTemplate only buffers; play() is called from
        // onResume while the popup is showing.
        player.repeatMode = Player.REPEAT_MODE_ALL
        player.playWhenReady = false
        // Starts true so FirstFrameListener reports exposure once for this player.
        val hasReport = Ref.BooleanRef()
        hasReport.element = true
        player.addListener(FirstFrameListener(hasReport, this))
        this.player = player
    }

    /**
     * Sends a key-value event with the shared params; also called by FirstFrameListener for the
     * exposure event.
     */
    fun trackEvent(event: String) {
        // 推荐pop数据统计
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(parentActivity, event, params)
    }

    /**
     * 绑定数据
     */
    fun bindTemplate(title: String, desc: String, template: VidTemplate) {
        // This popup is passed as the presenter's view, so the presenter calls back into the
        // TemplatePreviewView methods below, most of which do nothing.
        presenter = TemplateWheelPresenterImpl(parentActivity, template, "Tem_pop", this)
        previewManager = TemplatePreviewLauncher(parentActivity, template)
        params[KEY_POPUP_ID] = popupId.toString()
        params[KEY_TEMPLATE_ID] = template.ttid
        contentView?.apply {
            isFocusableInTouchMode = true
            // Only ACTION_DOWN of back dismisses, so the matching ACTION_UP is not handled a
            // second time; other keys return false and pass on.
            setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent ->
                // 返回事件回调
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                    dismiss()
                    true
                } else false
            }
            findViewById<TextView>(R.id.tv_title)?.text = title
            findViewById<TextView>(R.id.tv_desc)?.text = desc
            findViewById<TextureView>(R.id.player_view)?.let {
                val lp = it.layoutParams as ConstraintLayout.LayoutParams
                // The video must fit in the screen minus 60dp of width and 270dp of height while
                // keeping the template's aspect ratio.
                val maxWidth = ViewUtils.getScreenWidth(it.context).toFloat() - DimenUtils.dpToPx(60f)
                val maxHeight = ViewUtils.getScreenHeight(it.context).toFloat() - DimenUtils.dpToPx(270f)
                // Default 0.5625 is 9:16, used when width or height is zero, which also avoids
                // dividing by zero.
                var ratio = 0.5625F
                if (template.width != 0 && template.height != 0) {
                    ratio = template.width.toFloat() / template.height.toFloat()
                }
                // A box narrower than the video makes width the limit. Example: box 1020x1650 px
                // (ratio about 0.618) with ratio 1.0 gives 1020x1020; with ratio 0.5625 the box is
                // wider, so height wins and the view is 928x1650.
                if (maxWidth / maxHeight < ratio) {
                    lp.width = maxWidth.toInt()
                    lp.height = (maxWidth / ratio).toInt()
                } else {
                    lp.width = (maxHeight * ratio).toInt()
                    lp.height = maxHeight.toInt()
                }
                it.layoutParams = lp
                it.outlineProvider = RoundedOutlineProvider(8f)
                // Needed so the rounded outline actually clips the rendered video.
                it.clipToOutline = true
                // The player renders into this view until the dismiss wrapper detaches it.
                player?.setVideoTextureView(it)
            }
            findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
                // 点击关闭
                trackEvent("Tem_Pop_Close")
                dismiss()
            }

            findViewById<TextView>(R.id.tv_try_it)?.setOnClickListener {
                // 点击使用模版
                trackEvent("Tem_Pop_Use_Click")
                // needReload is ignored by checkEngine here; the presenter starts only when the
                // launcher invokes this callback.
                checkEngine(false) {
                    presenter?.startPlayerWithOptions(parentActivity, true, false)
                }
            }
            // 准备播放器加载视频
            player?.setMediaSource(
                ProgressiveMediaSource.Factory(
                    CacheDataSource.Factory()
                        .setCache(MediaCache.MediaCacheHolder.getInstance().getCache())
                        .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
                ).createMediaSource(MediaItem.fromUri(Uri.parse(H265Support.getVideoUrl(template))))
            )
            // 播放前准备
            player?.prepare()
        }

    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Pauses if the popup is showing or the player is still playing; after dismiss the player
        // is null and this does nothing.
        if (isShowing || player?.isPlaying == true) {
            player?.pause()
        }
    }

    /**
     * Runs on the main thread, so dismiss happens on the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCloseEvent(event: CloseRecommendPopEvent) {
        dismiss()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Resumes only while shown, so a popup that is not yet shown or already dismissed stays
        // silent.
        if (isShowing) {
            player?.play()
        }
    }


    override fun setOnDismissListener(onDismissListener: PopupWindow.OnDismissListener?) {
        // Wraps the caller's listener so cleanup runs first and the caller's callback last.
        super.setOnDismissListener {
            //退出页面需要释放播放器
            EventBusModules.getGlobalBus().unregister(this)
            player?.release()
            player?.setVideoTextureView(null)
            // Nulling makes later lifecycle callbacks, clicks and tracking of the player no-ops.
            player = null
            previewManager?.cancelEngineCheck()
            onDismissListener?.onDismiss()
        }
    }

    override fun checkEngine(needReload: Boolean,  previewCallback: PreviewCallback?) {
        // A null callback does nothing; otherwise it is handed to the launcher's
        // waitForEngineAndPreview.
        previewCallback?.also { previewManager?.waitForEngineAndPreview(it) }
    }

    override fun checkEngine2(previewCallback: PreviewCallback?) {
    }

    override fun requestTemplateList() {
    }

    override fun doWith2NextPage() {
    }

    override fun scrollToPosition(position: Int) {
    }

    override fun updateCurrentItem(vidTemplate: VidTemplate?) {
    }

    override fun updateItemProStatusByPosition(position: Int) {
    }

    override fun loadNextPage() {
    }

    override fun setData(
        data: List<VidTemplate?>?,
        exoPlayer: SimpleExoPlayer?, preLoadPos: ArrayList<Int?>?, preloadSize: Int,
        adConfig: BaseChannelAdConfig?,
        adLoadSize: Int
    ) {
    }

    override fun isViewShowing(): Boolean {
       // Always reports not showing, whatever isShowing says.
       return false
    }

    override fun updateItemByPosition(ttid: String?, position: Int) {
    }

    override fun isNeedShowCampaignAd(ttid: String): Boolean {
        return false
    }

    override fun showOfflineDialog() {
    }

    override fun showProgressLoading() {
    }

    override fun hideProgressLoading() {
    }

    override fun showPlayerView(show: Boolean) {
    }

    /**
     * Throws ClassCastException if the activity passed in is not an AppCompatActivity.
     */
    override fun getParentActivity(): AppCompatActivity = parentActivity as AppCompatActivity

    /**
     * Keys for the shared tracking params.
     */
    companion object {
        private const val KEY_POPUP_ID = "Pop_up_id"
        private const val KEY_TEMPLATE_ID = "Pop_template_id"
    }

}
