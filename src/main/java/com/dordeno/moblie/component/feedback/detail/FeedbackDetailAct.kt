/*
 * Runs the feedback chat screen: a RecyclerView of ChatMessage items that FeedbackChatPresenter
 * fills through the FeedbackDetailView object built in initPresenters, with InputPresenter,
 * ResolvePresenter and FeedbackChatSender all sharing that one presenter. onCreate must call
 * initViews, then initPresenters, then initPolling: the polling manager is built from dataCenter,
 * and click listeners set up earlier only read dataCenter when they fire. Picked media and the
 * category screen both come back through onActivityResult; the media sender sees each result
 * first. The gallery button is gated by login, a 500 ms tap filter and storage or media
 * permissions.
 */
package com.dordeno.moblie.component.feedback.detail

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media2.FeedbackChatSender
import app.media2.UploadMenuController
import app.request.FeedbackConfig
import app.util.DensityUtils
import app.util.FeedbackPrefs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import com.dordeno.moblie.component.feedback.R
import com.dordeno.moblie.component.feedback.cate.FeedbackCateAct
import com.dordeno.moblie.component.feedback.databinding.QvFbkActChatDetailBinding
import com.dordeno.moblie.component.feedback.databinding.QvFbkDialogGalleryPickBinding
import com.dordeno.moblie.component.feedback.detail.upload.DraftFileInfo
import com.dordeno.moblie.component.feedback.detail.upload.UploadFileSelector
import com.dordeno.moblie.component.feedback.widget.FbkBottomDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.json.JSONObject

// 反馈详情页 Activity
class FeedbackDetailAct : AppCompatActivity() {
    /**
     * Both the request code and the permission set are fixed once, when the class loads; the set
     * depends on the device's SDK level.
     */
    companion object {
        /**
         * 权限请求码
         */
        const val PERMISSION_REQUEST_CODE = 1

        /**
         * 兼容性权限：
         * - 小于 Android 13: 读写SD卡权限;
         * - 大于等于 Android 13: 读取多媒体权限;
         */
        val permissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and up, three media-read permissions are requested; hasStoragePermission
            // checks the same three.
            arrayOf(
                android.Manifest.permission.READ_MEDIA_VIDEO, // 读取视频
                android.Manifest.permission.READ_MEDIA_IMAGES, // 读取图片
                android.Manifest.permission.READ_MEDIA_AUDIO, // 读取音频
            )
        } else {
            // Below API 33, read and write storage are requested, but hasStoragePermission checks
            // only WRITE_EXTERNAL_STORAGE.
            arrayOf<String>(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * A 48dp spacer header that the resolve callback adds or removes as the ask banner shows or
     * hides.
     */
    lateinit var headGapView: View
    lateinit var chatInputViewHandler: InputPresenter
    lateinit var resolvedAskViewHandler: ResolvePresenter

    /**
     * The one presenter shared by the input, resolve, sender and polling helpers; it is assigned
     * in initPresenters.
     */
    lateinit var dataCenter: FeedbackChatPresenter
    lateinit var listAdapter: FeedbackDetailListAdapter
    lateinit var binding: QvFbkActChatDetailBinding
    lateinit var mediaFileUploader: FeedbackChatSender // 媒体资源上传控制
    lateinit var uploadMenu: UploadMenuController
    /**
     * Starts at construction time, so gallery taps within 500 ms of the activity being created are
     * ignored too.
     */
    private var lastClickTime: Long = System.currentTimeMillis()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QvFbkActChatDetailBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        val window = window
        // Sets the light-status-bar flag so the system icons turn dark and stay visible on the
        // white bar set below.
        var uiFlag = window.decorView.systemUiVisibility
        uiFlag = uiFlag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = uiFlag
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.WHITE
        initViews()
        initPresenters()
        // Must run after initPresenters, because ChatMsgPollingMgr is built from dataCenter.
        initPolling()
    }

    override fun onDestroy() {
        // Reads adapter data, so it relies on initViews having run in onCreate.
        val lastList = listAdapter.data
        var isLastQuestion = false
        // Logging is enabled only when the first adapter item is unresolved, has itemType 0 and is
        // still sending; an empty list leaves it disabled.
        if (lastList.isNotEmpty() && !lastList.first().resolved && lastList.first().itemType == 0 && lastList.first().sending) isLastQuestion = true
        FeedbackCoreSingleton.instanceLazy.host?.setLogEnabled(isLastQuestion)
        super.onDestroy()
    }

    fun initPolling() {
        val mgr = ChatMsgPollingMgr(dataCenter)
        // Polling counts as active only while the first visible adapter position is below 2. For
        // example, position 1 counts as active and position 2 does not.
        mgr.setChecker(object : ChatMsgPollingMgr.ActiveChecker {
            override fun isActive(): Boolean {
                val lm: LinearLayoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                return lm.findFirstVisibleItemPosition() < 2
            }
        })
        // As a lifecycle observer, the manager follows this activity's lifecycle events.
        lifecycle.addObserver(mgr)
    }

    fun initViews() {
        headGapView = createGapView(48)
        binding.btnBack.setOnClickListener { finish() }
        val config: FeedbackConfig = FeedbackCoreSingleton.instanceLazy.config
        // The background image loads only for a positive resource id; 0 or less leaves
        // ivBackground untouched.
        if (config.iconRes > 0) {
            Glide.with(this)
                .load(config.iconRes)
                .apply(
                    RequestOptions.bitmapTransform(
                        CenterCrop()
                    )
                )
                .into(binding.ivBackground)
        }
        binding.loadingView.setLoadImg(R.mipmap.qv_fbk_icon_refresh)
        binding.loadingView.setVisibility(View.VISIBLE)
        // The spinner keeps running until setItems or showError stops and hides it.
        binding.loadingView.startLoading()

        // layout manager
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        binding.recyclerView.addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Gives every item, headers included, a 20dp gap above it.
                    outRect.top = DensityUtils.dpToPxInt(this@FeedbackDetailAct, 20)
                }
            },
        )
        listAdapter = FeedbackDetailListAdapter(ArrayList())
        binding.recyclerView.adapter = listAdapter
        listAdapter.loadMoreModule.setOnLoadMoreListener {
            // Scrolling to the load-more end asks the presenter for the next page of older
            // messages.
            dataCenter.loadNextPage()
        }
        // Stops load-more from firing on its own when the loaded items don't fill the screen.
        listAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        listAdapter.loadMoreModule.loadMoreView = FaqLoadMoreView()
        listAdapter.setRetryListener(object : FeedbackDetailListAdapter.OnRetryClickListener {
            override fun onRetryClick(item: ChatMessage) {
                dataCenter.resendItem(item)
            }
        })
        // Tapping the hint dismisses it and stores that it was shown, so later checks of
        // isUploadHintShown keep it hidden.
        binding.tvUploadHint.setOnClickListener {
            binding.tvUploadHint.visibility = View.GONE
            FeedbackPrefs.markUploadHintShown(this)
        }
        initUploadMenu(config)
        initGalleryButton()
        setupCallButton()
        initMenuButton()
    }

    /**
     * Draft opens the draft-file selector. Discard starts the video picker and Publish starts the
     * image picker; both pickers use REQUEST_PICK_MEDIA, so their results reach
     * mediaFileUploader.onMediaPicked.
     */
    private fun initUploadMenu(config: FeedbackConfig) {
        uploadMenu = UploadMenuController(
            binding = binding.layoutUploadMenu,
            showDraft = config.showDraft,
            menuListener = object : UploadMenuController.UploadMenuListener {
                override fun onDraftClick() {
                    showFileSelector()
                }

                override fun onDiscardClick() {
                    val intent = Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    )
                    intent.type = "video/*"
                    ActivityCompat.startActivityForResult(
                        this@FeedbackDetailAct,
                        intent,
                        FeedbackChatSender.REQUEST_PICK_MEDIA,
                        null
                    )
                }

                override fun onPublishClick() {
                    val intent = Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    )
                    intent.type = "image/*"
                    ActivityCompat.startActivityForResult(
                        this@FeedbackDetailAct,
                        intent,
                        FeedbackChatSender.REQUEST_PICK_MEDIA,
                        null
                    )
                }
            }
        )
    }

    /**
     * The button shows only when the region equals "CN" exactly and a call is available; the click
     * listener is set either way.
     */
    private fun setupCallButton() {
        // 仅 CN 环境显示「电话」按钮
        val isCn = TextUtils.equals(FeedbackCoreSingleton.instanceLazy.serviceInfo.region, "CN")
        binding.btnCall.visibility = if (isCn && FbkCallMgr.instance.isCallAvailable()) View.VISIBLE else View.GONE
        binding.btnCall.setOnClickListener { FbkCallMgr.instance.createCallDialog(this) }
    }

    /**
     * The argument is used as the view's height in dp, not as a margin. For example, 24 gives a
     * full-width view 24dp tall.
     */
    private fun createGapView(marginTop: Int): View {
        val gapView = View(this)
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPxInt(this, marginTop))
        gapView.layoutParams = lp
        return gapView
    }

    fun initMenuButton() {
        binding.layoutError.btnRetry.setOnClickListener {
            // Retry reloads from page 1 with the flag false, and the result arrives again through
            // setItems or showError.
            dataCenter.loadPage(1, false)
        }
    }

    fun initPresenters() {
        // The callback surface the presenter drives. Every path that changes the list or item
        // state ends by refreshing the send button through chatInputViewHandler.
        val viewImpl = object : FeedbackDetailView {
            override fun clear() {
                // Only redraws the adapter; the adapter's data list is not changed here.
                listAdapter.notifyDataSetChanged()
                chatInputViewHandler.updateSendButton()
            }

            override fun appendItem(item: ChatMessage) {
                val lm: LinearLayoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                // In reverse layout, index 0 is the bottom of the screen, so new messages are
                // inserted there and scrolled into view; in forward layout they are appended at
                // the end.
                if (lm.reverseLayout) {
                    listAdapter.addData(0, item)
                    binding.recyclerView.smoothScrollToPosition(0)
                } else listAdapter.addData(item)
                chatInputViewHandler.updateSendButton()
            }

            override fun updateItem(index: Int, item: ChatMessage) {
                // 更新指定索引项
                listAdapter.setData(index, item)
            }

            // items arrive newest first, so items[0] shows at the bottom in either layout. For
            // example, 3 items [c,b,a] become [a,b,c] in forward layout with load-more ended; 5 or
            // more items are kept as they are in reverse layout, get the 24dp header once, and
            // have load-more enabled.
            override fun setItems(items: MutableList<ChatMessage>, isCur1Page: Boolean) {
                binding.loadingView.stopLoading()
                binding.loadingView.setVisibility(View.GONE)
                binding.recyclerView.visibility = View.VISIBLE
                binding.layoutInput.root.visibility = View.VISIBLE
                binding.layoutError.root.visibility = View.GONE

                // 少于5条时正序展示，否则开启reverseLayout
                val needReverse = items.size >= 5
                val displayList = ArrayList<ChatMessage>()
                val lm: LinearLayoutManager = binding.recyclerView.layoutManager as LinearLayoutManager

                if (!needReverse) {
                    // 倒转为正序展示，不加载更多
                    displayList.addAll(items.reversed())
                    lm.reverseLayout = false
                    listAdapter.removeAllHeaderView()
                    listAdapter.loadMoreModule.isEnableLoadMore = false
                } else {
                    displayList.addAll(items)
                    lm.reverseLayout = true
                    // 添加顶部间隔View
                    if (listAdapter.headerLayoutCount == 0) {
                        listAdapter.addHeaderView(createGapView(24))
                    }
                    listAdapter.loadMoreModule.isEnableLoadMore = true
                }
                listAdapter.setList(displayList)
                if (!needReverse) listAdapter.loadMoreModule.loadMoreEnd()
                else listAdapter.loadMoreModule.loadMoreComplete()

                // This reads as (newest item unsolved) or (not the current first page). In that
                // case the ask banner shows only when the newest item has itemType 1 and is
                // unsolved. Otherwise, an empty or solved first page opens the category picker,
                // with hasHistory true if any items exist.
                if (items.isNotEmpty() && !items[0].solved || !isCur1Page) {
                    resolvedAskViewHandler.updateAskVisibility(items.isNotEmpty() && items[0].itemType == 1 && !items[0].solved)
                } else {
                    openCategory(items.isNotEmpty())
                    resolvedAskViewHandler.updateAskVisibility(false)
                }
                chatInputViewHandler.updateSendButton()
            }

            override fun showEmpty() {
                // Only ends load-more; the list views and the loading spinner are left as they
                // are.
                listAdapter.loadMoreModule.loadMoreEnd()
            }

            // Hides both the list and the input so the only action left is the error layout's
            // retry button.
            override fun showError(errorMsg: String?) {
                binding.loadingView.stopLoading()
                binding.loadingView.setVisibility(View.GONE)
                binding.recyclerView.visibility = View.GONE
                binding.layoutInput.root.visibility = View.GONE
                binding.layoutError.root.visibility = View.VISIBLE
            }

            // Starts an upload based on the uploadProgress code. With 1, content is used as the
            // image path with no original. With 2, JSON videoUrl and imgUrl go to
            // uploadImageMessage. With 4, JSON fileUrl and imageUrl go to uploadVideoMessage. Any
            // other code starts no upload. JSONObject throws on malformed content, and optString
            // returns "" for a missing key.
            override fun addItem(item: ChatMessage) {
                when (item.uploadProgress) {
                    1 -> {
                        mediaFileUploader.uploadImageMessage(item.content, null, item)
                    }
                    2 -> {
                        val json = JSONObject(item.content)
                        val originImgUrl = json.optString("videoUrl")
                        val previewUrl = json.optString("imgUrl")
                        mediaFileUploader.uploadImageMessage(previewUrl, originImgUrl, item)
                    }
                    4 -> {
                        val json = JSONObject(item.content)
                        val originImgUrl = json.optString("fileUrl")
                        val previewUrl = json.optString("imageUrl")
                        mediaFileUploader.uploadVideoMessage(previewUrl, originImgUrl, item)
                    }
                }
                chatInputViewHandler.updateSendButton()
            }
        }
        // The presenter must be created first, since the helpers below take it in their
        // constructors.
        dataCenter = FeedbackChatPresenter(viewImpl)
        chatInputViewHandler = InputPresenter(binding, dataCenter)
        chatInputViewHandler.setListener(
            object : InputPresenter.InputListener {
                // With no conversation yet, sending is blocked and the category picker opens
                // instead. Otherwise, one second later on the main thread, the notification prompt
                // shows if it is needed; if it isn't, the upload hint shows if it hasn't been
                // shown yet. The ask banner is also hidden.
                override fun canSend(): Boolean {
                    if (dataCenter.latestItem == null) {
                        openCategory(false)
                        return false
                    }
                    val showNotificationDialog = FeedbackCoreSingleton.instanceLazy.serviceInfo.needNotiPermission
                    AndroidSchedulers.mainThread().scheduleDirect({
                        if (showNotificationDialog && AdMapBuilder.shouldRequest(this@FeedbackDetailAct)) AdMapBuilder.request(this@FeedbackDetailAct)
                        else if (!FeedbackPrefs.isUploadHintShown(this@FeedbackDetailAct)) binding.tvUploadHint.visibility = View.VISIBLE
                    }, 1, TimeUnit.SECONDS)
                    resolvedAskViewHandler.updateAskVisibility(false)
                    return true
                }

                override fun onInputTouched() {
                    if (dataCenter.latestItem == null) openCategory(false)
                }
            },
        )
        // The gap changes only when a header already exists, which setItems adds only in reverse
        // layout. The parent check keeps the same view from being added twice.
        resolvedAskViewHandler = ResolvePresenter(binding, dataCenter, object : ResolvePresenter.ResolveCallback {
            override fun onAskVisibilityChanged(show: Boolean) {
                if (listAdapter.headerLayoutCount > 0) {
                    if (show) {
                        // 添加gap
                        if (headGapView.parent == null) listAdapter.addHeaderView(headGapView)
                    } else {
                        // 删除gap
                        listAdapter.removeHeaderView(headGapView)
                    }
                }
            }
        })
        // Created last; onActivityResult relies on it, and it is assigned before any picker can
        // return a result.
        mediaFileUploader = FeedbackChatSender(dataCenter)
    }

    fun initGalleryButton() {
        binding.layoutInput.btnGallery.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Taps less than 500 ms after the last accepted one are dropped. For example,
                    // taps at 0 ms and 300 ms open one flow.
                    val clickCost = System.currentTimeMillis() - lastClickTime
                    if (clickCost < 500) return
                    lastClickTime = System.currentTimeMillis()
                    // The safe call skips the whole block when host is null, so the button then
                    // does nothing.
                    FeedbackCoreSingleton.instanceLazy.host?.requireLogin {
                        if (!hasStoragePermission()) {
                            ActivityCompat.requestPermissions(this@FeedbackDetailAct, permissions, PERMISSION_REQUEST_CODE)
                        } else {
                            // 隐藏上传提示
                            binding.tvUploadHint.visibility = View.GONE
                            FeedbackPrefs.markUploadHintShown(this@FeedbackDetailAct)
                            if (dataCenter.latestItem == null) openCategory(false)  // 打开问题类型选择并返回结果
                            else uploadMenu.showAnimated()
                        }
                    }
                }
            },
        )
    }

    /**
     * Only the first grant result is checked, which is READ_EXTERNAL_STORAGE below API 33 and
     * READ_MEDIA_VIDEO on API 33 and up. A denial does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (dataCenter.latestItem == null) openCategory(false)  // 打开问题类型选择并返回结果
                else uploadMenu.showAnimated()
            }
        }
    }

    /**
     * Mirrors the permissions array on API 33 and up; below that, only write storage is checked.
     */
    private fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED
        } else ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    private fun showFileSelector() {
        // Returns without showing anything when there is no host or no draft list.
        val fileList = FeedbackCoreSingleton.instanceLazy.host?.draftFiles ?: return
        UploadFileSelector(
            fileList,
            object : UploadFileSelector.OnFileSelectedListener {
                override fun onFileSelected(file: DraftFileInfo) {
                    // An upload starts only if the presenter returns a message for the draft; a
                    // null result skips it.
                    val message = dataCenter.addImageFileMessage(file.coverUrl, file.filePath)
                    if (message != null) mediaFileUploader.uploadVideoMessage(file.coverUrl, file.filePath, message)
                }
            },
        ).show(supportFragmentManager, "fbk_file_selector_dialog")
    }

    /**
     * A bottom sheet with image, video and cancel buttons. Both pickers share REQUEST_PICK_MEDIA,
     * and each button dismisses with state loss allowed, so dismissing after state save does not
     * throw.
     */
    fun showGalleryPickDialog(): DialogFragment {
        val dialogBinding = QvFbkDialogGalleryPickBinding.bind(LayoutInflater.from(this).inflate(R.layout.qv_fbk_dialog_gallery_pick, null))
        val dialog = FbkBottomDialog(dialogBinding.root)
        dialogBinding.btnImage.setOnClickListener {
            val intent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            intent.type = "image/*"
            ActivityCompat.startActivityForResult(
                this@FeedbackDetailAct,
                intent,
                FeedbackChatSender.REQUEST_PICK_MEDIA,
                null
            )
            dialog.dismissAllowingStateLoss()
        }
        dialogBinding.btnVideo.setOnClickListener {
            val intent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            )
            intent.type = "video/*"
            ActivityCompat.startActivityForResult(
                this@FeedbackDetailAct,
                intent,
                FeedbackChatSender.REQUEST_PICK_MEDIA,
                null
            )
            dialog.dismissAllowingStateLoss()
        }
        dialogBinding.btnCancel.setOnClickListener {
            dialog.dismissAllowingStateLoss()
        }

        dialog.show(supportFragmentManager, "fbk_gallery_pick_dialog")
        return dialog
    }

    /**
     * 展示问题类型选择
     * @param hasHistory 历史是否有数据
     */
    private fun openCategory(hasHistory: Boolean) {
        val intent = Intent(this, FeedbackCateAct::class.java)
        intent.putExtra("intent_param_has_history", hasHistory)
        // The request code 24577 is matched in onActivityResult to route the picker's answer to
        // handleQuestionResult.
        startActivityForResult(intent, 24577)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The media sender gets first refusal; only results it does not consume, with code 24577
        // and RESULT_OK, are treated as a new question.
        val consumed = mediaFileUploader.onMediaPicked(this, requestCode, resultCode, data)
        if (!consumed && requestCode == 24577) {
            if (resultCode == Activity.RESULT_OK) handleQuestionResult(data)
        }
    }

    fun handleQuestionResult(data: Intent?) {
        if (data != null) {
            val questionContent = data.getStringExtra("result_param_question_text")
            // The emptiness check rules out null, so the !! below cannot throw. A missing type or
            // id defaults to 0, and type 0 also shows the upload hint if it hasn't been shown yet.
            if (!TextUtils.isEmpty(questionContent)) {
                val group = data.getIntExtra("result_param_question_type", 0)
                val questionId = data.getIntExtra("result_param_question_id", 0)
                dataCenter.submitNewIssue(questionContent!!, group, questionId)
                if (group == 0 && !FeedbackPrefs.isUploadHintShown(this)) binding.tvUploadHint.visibility = View.VISIBLE
            }
        }
    }
}
