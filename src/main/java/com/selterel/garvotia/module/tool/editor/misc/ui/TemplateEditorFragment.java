/*
 * Hosts the lyric-template editor screen: a looping preview player, a photo panel and a music
 * panel switched by tabs, an export button with an in-place progress view, and a watermark that
 * can be removed by watching a reward ad. onCreate registers the fragment on the global event bus.
 * onCreateView then builds the engine and view model before the view holder, because the holder
 * reads the template while it sets up its views. After that it adds the player and observes export
 * state and progress. The inner NormalViewHolder owns the views and panels and reads and writes
 * the fragment's fields, which the listener classes in this package also reach through
 * getFragment(). Each user action is added to the operation set, which is reported on export, on
 * confirmed exit and on destroy.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.material.tabs.TabLayout;
import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.privatra.jallarix.common.MSize;
import com.pririvex.engine.PerfBenchmark;
import com.dordeno.vivashow.ad.AdSceneTracker;
import com.dordeno.vivashow.ad.InterstitialAdController;
import com.dordeno.vivashow.ad.LocalTemplateAdManager;
import com.dordeno.vivashow.ad.WatermarkAdPresenterHelperImpl;
import com.dordeno.vivashow.config.CopyHashtagConfig;
import com.dordeno.vivashow.config.ExportErrorConfig;
import com.dordeno.vivashow.dialog.BaseRewardDialogFragment;
import com.dordeno.vivashow.dialog.RewardDialogFragment;
import com.dordeno.vivashow.eventbus.EventBusModules;
import com.dordeno.vivashow.eventbus.PlainEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.dordeno.vivashow.eventbus_editor.CloseGalleryMainEvent;
import com.dordeno.vivashow.lib.ad.AdItem;
import com.dordeno.vivashow.lib.ad.AdListener3;
import com.dordeno.vivashow.lib.ad.AdLoadInfo;
import com.dordeno.vivashow.lib.ad.SaasAdRequestResultItem;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;
import com.dordeno.wecycle.module.db.entity.TopMusic;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.engine.EditPlayerViewSizeListener;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.music.IMusicSelectService2;
import com.lorlavia.mobile.tools.service.music.MusicSelectListener;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.selterel.library.widget.component.dialog.CloudExportStateDialogFragment;
import com.selterel.mobile.engineapi.api.EngineProImpl;
import com.selterel.mobile.engineapi.api.IEnginePro;
import com.selterel.mobile.engineapi.api.project.ProjectOperator;
import com.selterel.mobile.engineapi.impl.EditPlayerServiceImpl;
import com.selterel.mobile.engineapi.player.EditPlayerFragment;
import com.selterel.garvotia.module.service.ICropModuleService;
import com.selterel.garvotia.module.service.pay.IModulePayService;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.adapter.TemplatePreviewAdapter;
import com.selterel.garvotia.module.tool.editor.misc.dialog.DialogActionListener;
import com.selterel.garvotia.module.tool.editor.misc.manager.ExportingBannerAdHelper;
import com.selterel.garvotia.module.tool.editor.misc.manager.PhotoPanelManager;
import com.selterel.garvotia.module.tool.editor.misc.panel.EditorPanel;
import com.selterel.garvotia.module.tool.editor.misc.panel.GalleryPanel;
import com.selterel.garvotia.module.tool.editor.misc.panel.MusicPanel;
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ExportState;
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ViewModelTemplateEditor;

import app.config3.AppConfig;
import app.config3.ClickUtils;
import app.media3.HwCodecUtils;
import app.config3.DimenUtils;
import app.config3.ViewUtils;

import app.bgm.LogHelper;
import app.bgm.ProjectManager;
import app.log.Logger;
import app.cache2.MusicDbManager;
import app.theme.LyricThemeApi;
import callback.StateListener;
import appcontext.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import jallarix.engine.clip.QEffect;
import jallarix.utils.QComUtils;

public class TemplateEditorFragment extends Fragment {
    private static final String TAG = "TemplateEditorFragment";

    /**
     * Holds the template, the engine and the export state; it is set in onCreateView before
     * anything else reads it.
     */
    ViewModelTemplateEditor mViewModelMast;
    /**
     * Shared watermark ad helper; updateWatermark sets its place to the template's ttid before
     * using it.
     */
    WatermarkAdPresenterHelperImpl watermarkHelper = WatermarkAdPresenterHelperImpl.Companion.requireInstance();
    private CopyHashtagConfig copyHashtagConfig;

    private CloudExportStateDialogFragment exportStateDialogFragment = new CloudExportStateDialogFragment();

    /**
     * Runs the delayed play, pause and seek tasks used throughout the editor.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    private NormalViewHolder normalViewHolder;
    EditPlayerFragment playerFragment;

    // 埋点用
    private HashSet<String> operation = new HashSet<>();
    /**
     * Result sent by recordOperationResult. It stays empty unless the back button sets it, and an
     * empty value is reported as back.
     */
    private String operaResult = "";
    /**
     * Set when the screen is left (onPause, opening a picker, or requesting the reward ad) so that
     * the next onResume calls startPlay and clears it again.
     */
    private boolean isResumePlaying = false;
    /**
     * Cleared when the photo gallery is opened from the panel; onCloseEditorPage reads it.
     */
    private boolean isFirstOpen = true;
    /**
     * Set when a reward ad is requested. The next onResume hides the watermark if the helper
     * reports the ad ready, and then clears the flag.
     */
    private boolean needCheckAd = false;
    /**
     * True between the export Start state and Complete or Fail. While it is true, music changes,
     * gallery opening and watermark removal are blocked, and exitEditor shows the export-quit
     * dialog instead.
     */
    boolean isExportingVideo = false;
    /**
     * Set once the user chooses to watch the reward ad, so that dismissing the dialog does not
     * restart playback.
     */
    private boolean isWatchAd = false;
    /**
     * Lets onResume report the edit-page enter event only once per fragment.
     */
    private boolean isNeedEnterPage = true;

    /**
     * Created lazily by getInterstitialAdHelper; onDestroy touches it only if it was created.
     */
    private InterstitialAdController interstitialAdHelper;
    /**
     * 是否等待广告结束后进入下一页
     */
    boolean needGotoSharePage = false;

    /**
     * Holds Rx subscriptions such as the music reset; onDestroy disposes it and sets it to null.
     */
    io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Adds the player fragment into the preview container. commitAllowingStateLoss lets the add go
     * through even after the state has been saved. Playback then starts 500 ms later through
     * startPlay.
     */
    private void addPlayer() {
        requireFragmentManager()
                .beginTransaction()
                .add(R.id.previewview, playerFragment, EditPlayerFragment.class.getName())
                .commitAllowingStateLoss();

        startPlay();
    }

    /**
     * Applies the template's lyric theme only when the template has a file path. On success, the
     * source path switches to the music path the engine now holds, so later steps use the theme's
     * track. A failure is only logged.
     */
    private void applyTheme() {
        String lrcPath = mViewModelMast.getTemplate().getFilePath();
        long templateId = mViewModelMast.getTemplate().getTtidLong();
        if (!TextUtils.isEmpty(lrcPath)) {
            mViewModelMast.getEngine().getThemeLyricApi().applyLyricTheme(
                            mViewModelMast.getEngine().getThemeLyricApi().createThemeInfo(
                                    lrcPath, templateId, mViewModelMast.getTemplate().getTitle()
                            ),
                            new LyricThemeApi.LyricThemeCallback() {
                                @Override
                                public void onFailed(String logMsg) {
                                    com.privatra.lite.video.editor.helper.AdLogHelper.logWithPrefix("apply theme fail", logMsg, TAG);
                                }

                                @Override
                                public void onSuccess(Object o) {
                                    Logger.debug(TAG, "apply theme success");
                                    // 应用主题成功之后，参数更换为主题的音乐
                                    mViewModelMast.setSourcePath(mViewModelMast.getEngineMusicPath());
                                }

                                @Override
                                public void onFinish() {
                                }
                            }
                    );
        }
    }

    private IEnginePro createEngine() {
        return new EngineProImpl().newInstance();
    }

    /**
     * A result code equal to AppConfig.maxRetryCount starts loading the interstitial ad, if the
     * controller allows it. Any other result only goes to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == AppConfig.maxRetryCount) {
            initLocalTemplateOnExportAd();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, "=== PreviewFragment ==onCreateView ===");
        // Created first, because the holder's player listener and the preview layout both use it.
        playerFragment = (EditPlayerFragment) new EditPlayerServiceImpl().createPlayerFragment();
        // Actions for the export failure dialog: reselect reopens the gallery with the default
        // images and the template's image length and then finishes the activity, quit finishes it,
        // and the other two do nothing.
        exportStateDialogFragment.setCloudOperatorListener(new CloudExportStateDialogFragment.CloudOperatorListener() {
            @Override
            public void onReselect() {
                ModuleServiceMgr.getService(IGalleryService.class).openGalleryForTemplate(getActivity(),
                        mViewModelMast.getMusicOutParams(),
                        null,
                        mViewModelMast.getDefaultImageList(), mViewModelMast.getTemplate().getTemplateImgLength(),
                        IGalleryService.TemplateType.Lyric,
                        mViewModelMast.getTemplate(),
                        1,
                        mViewModelMast.getCategoryId(),
                        mViewModelMast.getCategoryName(),
                        "edit_page",
                        mViewModelMast.getFromPos(),
                        operation, mViewModelMast.getTemplateFrom(), false, mViewModelMast.getSecondTabRecord());
                getActivity().finish();
            }

            @Override
            public void onStillMake() {

            }

            @Override
            public void onRetry() {

            }

            @Override
            public void onQuit() {
                getActivity().finish();
            }
        });
        mViewModelMast = new ViewModelProvider(this).get(ViewModelTemplateEditor.class);
        // Operation names recorded on earlier pages arrive under this argument key; a missing
        // value starts an empty set.
        operation = (HashSet<String>) getArguments().getSerializable("edit_opration");
        if (operation == null) {
            operation = new HashSet<>();
        }

        // The engine must be set and the arguments restored before the holder is built, because
        // initViews calls updateWatermark, which reads the template.
        IEnginePro engine = createEngine();
        mViewModelMast.setEngine(engine);
        mViewModelMast.restoreArguments(getArguments());

        // Order matters from here: the holder binds the player to the engine and sets its size
        // listener, the preview size needs the holder's container, and only then is the player
        // added.
        normalViewHolder = new NormalViewHolder(inflater, container);
        normalViewHolder.initPlayerListener();
        reCalculatePreviewRegion();
        addPlayer();
        initCover();
        applyTheme();

        // The files chosen in the gallery fill the photo panel that initViews created at index 0.
        GalleryOutParams galleryOutParams = mViewModelMast.getGalleryOutParams();
        normalViewHolder.setPreviewData(galleryOutParams.files);

        enableLoopingPlay();

        // 监听导出状态的变化
        mViewModelMast.getExportStateLiveData().observe(getViewLifecycleOwner(), exportStateBean -> {
            // Start pauses the player and replaces the panels with the progress view. Complete
            // opens the share page right away, or sets needGotoSharePage when an interstitial is
            // cached so that onResume opens the page after the ad. Fail shows the error dialog.
            // Both end states clear the export flag, re-enable the button and restore the panels.
            ExportState state = exportStateBean.getState();
            if (state == ExportState.Start) {
                playerFragment.onPause();

                playerFragment.setExporting(true);
                isExportingVideo = true;
                normalViewHolder.showExportingView();
                return;
            }

            if (state == ExportState.Complete) {
                // Playback restarts on the next onResume, after the share page or the ad returns.
                isResumePlaying = true;

                isExportingVideo = false;
                if (playerFragment != null) {
                    playerFragment.setExporting(false);
                }

                if (!getInterstitialAdHelper().hasCache()) {
                    gotoNextSharePage();
                } else {
                    needGotoSharePage = true;
                }

                // The click handler disabled the button; enabling it here allows another export.
                normalViewHolder.exportButton.setEnabled(true);
                normalViewHolder.restoreMainViews();
                return;
            }

            if (state == ExportState.Fail) {
                isExportingVideo = false;
                normalViewHolder.exportButton.setEnabled(true);
                normalViewHolder.restoreMainViews();
                if (playerFragment != null) {
                    playerFragment.setExporting(false);
                }

                showExpFailTip(exportStateBean.getErrorCode());
                return;
            }
        });

        // Each progress value goes straight to the holder, which updates the percentage and the
        // hint text.
        mViewModelMast.getProgressLiveData().observe(getViewLifecycleOwner(), integer -> {
            normalViewHolder.updateExportProgress(integer);
        });
        return normalViewHolder.rootView;
    }

    /**
     * In debug builds, or when the app was launched from a notification, a positive mock error
     * code from ExportErrorConfig shows the failure dialog instead of the share page. Otherwise
     * the view model opens the preview page.
     */
    private void gotoNextSharePage() {
        if (AppConfig.isDebug || AppConfig.fromNotification) {
            int mockReturnErrCode = ExportErrorConfig.mockErrCode;
            if (mockReturnErrCode > 0) {
                showExpFailTip(mockReturnErrCode);
                return;
            }
        }
        mViewModelMast.openPreviewPage(getActivity());
    }

    /**
     * Starts loading the interstitial with no listener when the controller says it can be shown;
     * at Complete, the same controller is asked whether it has a cached ad.
     */
    private void initLocalTemplateOnExportAd() {
        if (getInterstitialAdHelper().canShowAd()) {
            getInterstitialAdHelper().loadAdWithListener(getActivity(), null);
        }
    }

    /**
     * Waits 500 ms before unmuting and playing. It is called after the player is added, on resume,
     * on back cancel, and when the reward ad closes or its dialog is dismissed without watching.
     */
    final void startPlay() {
        mHandler.postDelayed(() -> {
            playerFragment.mute(false);
            playerFragment.getPlayerControl().play();
        }, 500);
    }

    /**
     * Fits the video stream into the frame area minus bottomMargin, centred with bars on the
     * shorter side, and stores that rect as the window rect. It then mirrors the rect vertically
     * within the frame height for the engine. Example with frame 1080x1920, margin 0 and stream
     * 1920x1080: the stream is wider, so the width is 1080 and the height is 1080*1080/1920=607,
     * with top (1920-607)/2=656 and bottom 1263. The engine rect then becomes top 1920-656-607=657
     * and bottom 1920-656=1264.
     */
    private void setPlayerBottomMargin(int bottomMargin, boolean force) {
        // 原始帧的宽高
        int frameWidth = mViewModelMast.getEngine().getDataApi().getSizeInfo().getFrameWidth();
        int frameHeight = mViewModelMast.getEngine().getDataApi().getSizeInfo().getFrameHeight();
        LogHelper.logValues("[setPlayerBottomMargin] frameWidth: ", frameWidth, " frameHeight: ", frameHeight, TAG);
        // 限制的宽高
        int limitWidth = mViewModelMast.getEngine().getDataApi().getSizeInfo().getFrameWidth();
        int limitHeight = mViewModelMast.getEngine().getDataApi().getSizeInfo().getFrameHeight() - bottomMargin;
        LogHelper.logValues("[setPlayerBottomMargin] limitWidth: ", limitWidth, " limitHeight: ", limitHeight, TAG);

        int streamWidth = mViewModelMast.getEngine().getDataApi().getSizeInfo().getStreamWidth();
        int streamHeight = mViewModelMast.getEngine().getDataApi().getSizeInfo().getStreamHeight();
        Logger.info(TAG, "[setPlayerBottomMargin] streamWidth: " + streamWidth + " streamHeight: " + streamHeight);

        Rect resultPlayerRect = new Rect();
        // 画面比例比限制区域更宽
        if (streamWidth * 1.0f / streamHeight > limitWidth * 1.0f / limitHeight) {
            resultPlayerRect.left = 0;
            resultPlayerRect.right = limitWidth;
            int playerHeight = (int) (limitWidth * 1.0f * streamHeight / streamWidth);
            resultPlayerRect.top = (limitHeight - playerHeight) / 2;
            resultPlayerRect.bottom = (limitHeight + playerHeight) / 2;
        } else {
            // For a taller stream, the rect takes the full height, and the width is scaled by the
            // same ratio and centred horizontally.
            resultPlayerRect.top = 0;
            resultPlayerRect.bottom = limitHeight;
            int playerWidth = (int) (streamWidth * 1.0f * limitHeight / streamHeight);
            resultPlayerRect.left = (limitWidth - playerWidth) / 2;
            resultPlayerRect.right = (limitWidth + playerWidth) / 2;
        }
        mViewModelMast.getEngine().getDataApi().getSizeInfo().setWindowRect(resultPlayerRect);

        Logger.info(TAG, "[setPlayerBottomMargin] result: " + resultPlayerRect);

        Rect resultEngine = new Rect();
        resultEngine.top = frameHeight - resultPlayerRect.top - (resultPlayerRect.bottom - resultPlayerRect.top);
        resultEngine.bottom = frameHeight - resultPlayerRect.top;
        resultEngine.left = resultPlayerRect.left;
        resultEngine.right = resultPlayerRect.right;

        Logger.info(TAG, "[setPlayerBottomMargin] resultEngine: " + resultEngine);
        playerFragment.setMargin(Math.abs(resultPlayerRect.left), Math.abs(resultPlayerRect.right));
        // force selects setDrawRect over setDisplayRect; onStreamSizeInit, the only caller here,
        // always passes true.
        if (force) {
            mViewModelMast.getEngine().getPlayerApi().getDisplayControl().setDrawRect(resultEngine);
        } else {
            mViewModelMast.getEngine().getPlayerApi().getDisplayControl().setDisplayRect(resultEngine);
        }
    }

    /**
     * Applies the cover frame as an effect. On success, the player shows the current project's
     * thumbnail as its cover; on failure, no cover is set.
     */
    private void initCover() {
        mViewModelMast.getEngine().getProjectApi().applyEffect(new ProjectOperator.EffectCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(QEffect effect) {
                playerFragment.setCoverUrl(ProjectManager.getInstance().getCurrentProjectInfo().thumbPath);
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        }, mViewModelMast.getCoverFrame());
    }

    private void enableLoopingPlay() {
        playerFragment.setLooping(true);
    }


    /**
     * Sizes the player container to the 9:16 area that HwCodecUtils.fitSize gives within the
     * screen width and the screen height less 286 dp.
     */
    private void reCalculatePreviewRegion() {
        MSize screenSize = new MSize(
                ViewUtils.getScreenWidth(getContext()),
                ViewUtils.getScreenHeight(getContext()) - DimenUtils.dpToPx(getContext(), 286)
        );
        MSize previewSize = HwCodecUtils.fitSize(new MSize(9, 16), screenSize);
        RelativeLayout.LayoutParams previewLayout = (RelativeLayout.LayoutParams) normalViewHolder.playerContainer.getLayoutParams();
        previewLayout.width = previewSize.width;
        previewLayout.height = previewSize.height;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posts a close event for the gallery's main page each time this editor starts.
        EventBusModules.getGlobalBus().post(CloseGalleryMainEvent.newInstance());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A deferred share-page jump takes priority: onResume returns right after it, skipping the
        // replay, the watermark check and the enter report.
        if (needGotoSharePage) {
            needGotoSharePage = false;
            gotoNextSharePage();
            return;
        }
        Logger.info(TAG, "[onResume] isPlaying: " + playerFragment.getPlayerControl().isPlaying());
        if (isResumePlaying) {
            startPlay();
            isResumePlaying = false;
        }
        // After a reward ad request, a ready ad hides the watermark and its close icon.
        if (needCheckAd && watermarkHelper.isAdReady() && normalViewHolder != null) {
            needCheckAd = false;
            normalViewHolder.watermarkView.setVisibility(View.GONE);
            normalViewHolder.watermarkCloseIcon.setVisibility(View.GONE);
        }

        if (isNeedEnterPage) {
            mViewModelMast.reportEditPageEnter();
            isNeedEnterPage = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause marks playback to be resumed on the next onResume.
        isResumePlaying = true;
        Logger.info(TAG, "[onPause] isPlaying: " + playerFragment.getPlayerControl().isPlaying());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onCloseEditorPage receives events for
        // the fragment's whole life.
        EventBusModules.getGlobalBus().register(this);
        PerfBenchmark.startBenchmark("ve_enter");

        // Remote texts used by the copy button and by the export hint.
        copyHashtagConfig = CopyHashtagConfig.getRemoteValue();
    }

    /**
     * Any PlainEvent on the global bus finishes the host activity on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEditorPage(PlainEvent closePreEditorPageEvent) {
        getActivity().finish();
        if (!isFirstOpen) {
            getActivity().finish();
        }
    }

    /**
     * Owns the editor's views and panels and implements IEditorView, most of whose methods are
     * empty here. It uses the outer fragment's fields both directly and through getFragment().
     */
    public class NormalViewHolder implements IEditorView {
        public RelativeLayout playerContainer;
        public FrameLayout backContainer;
        public ImageView backButton;
        public FrameLayout panelContainer;
        public TabLayout menuTabLayout;
        public Button exportButton;
        public ConstraintLayout exportLoadingView;
        public LottieAnimationView exportAnimationView;
        public TextView exportProgressText;
        public TextView exportHintText;
        public View watermarkView;
        public View watermarkCloseIcon;
        public TextView copyHashtagText;
        public FrameLayout loadingViewContainer;
        public LottieAnimationView loadingAnimationView;

        /**
         * Panels keyed by tab position, with 0 for the gallery and 1 for music; getOrCreatePanel
         * fills the map lazily.
         */
        public HashMap<Integer, EditorPanel> panelCache = new HashMap<>();
        /**
         * Built once by getRemoveLogoListener and shared by the watermark view and its close icon.
         */
        public View.OnClickListener removeLogoClickListener;
        /**
         * Banner shown during an export; showExportingView loads it and restoreMainViews releases
         * it.
         */
        public final ExportingBannerAdHelper exportingBannerAdHelper = new ExportingBannerAdHelper();

        public NormalViewHolder(LayoutInflater inflater, ViewGroup container) {
            // Inflated without attaching to the container; the fragment returns rootView from
            // onCreateView.
            rootView = inflater.inflate(R.layout.module_tool_editor_fragment_editor, container, false);
            initViews();
        }

        private void initViews() {
            playerContainer = rootView.findViewById(R.id.rl_engine_content);
            // Tapping the preview only resumes a paused player and never pauses it.
            playerContainer.setOnClickListener(view -> {
                if (!getFragment().playerFragment.getPlayerControl().isPlaying()) {
                    getFragment().playerFragment.getPlayerControl().play();
                }
            });
            backContainer = rootView.findViewById(R.id.fl_back_container);
            backButton = rootView.findViewById(R.id.iv_back);
            // Back records the operation, then exitEditor chooses between refusing, the
            // export-quit dialog and the exit dialog. operaResult is set to back for the destroy
            // report.
            backButton.setOnClickListener(view -> {
                getFragment().mViewModelMast.recordOperation("back");
                exitEditor();
                getFragment().operaResult = "back";
            });

            panelContainer = rootView.findViewById(R.id.fl_panel_container);
            {
                // The gallery panel is created and shown first, so index 0 exists by the time
                // setPreviewData runs.
                GalleryPanel photoPanel = getOrCreatePanel(0, GalleryPanel.class);
                if (photoPanel != null) {
                    showPanel(photoPanel);
                }
            }

            menuTabLayout = rootView.findViewById(R.id.ll_menu_container);
            menuTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    if (position == 0) { // photos menu
                        GalleryPanel photoPanel = getOrCreatePanel(0, GalleryPanel.class);
                        if (photoPanel != null) {
                            showPanel(photoPanel);
                        }
                    } else if (position == 1) { // music menu
                        MusicPanel musicPanel = getOrCreatePanel(1, MusicPanel.class);
                        if (musicPanel != null) {
                            showPanel(musicPanel);
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            exportButton = rootView.findViewById(R.id.btn_export);
            // Clicks within 1000 ms of the last one are ignored. The interstitial is shown first
            // if canShowAdAt(0) allows it, then the export starts and export is recorded. The
            // button stays disabled until Complete or Fail. The report joins the set with trailing
            // commas, for example export,music, in no fixed order.
            exportButton.setOnClickListener(view -> {
                if (!ClickUtils.isFastClick(1000)) {
                    if (getFragment().getInterstitialAdHelper().canShowAdAt(0)) {
                        AdSceneTracker.INSTANCE.reportEnterAdScene("video_make", "2");
                        getFragment().getInterstitialAdHelper().showAd(getFragment().getActivity(), null);
                    }
                    getFragment().mViewModelMast.exportVideo();
                    getFragment().operation.add("export");
                    exportButton.setEnabled(false);
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String name : getFragment().operation) {
                        stringBuilder.append(name);
                        stringBuilder.append(",");
                    }
                    getFragment().mViewModelMast.reportEditOperation(stringBuilder.toString());

                    HashMap<String, String> params = new HashMap<>();
                    params.put("ad_format", "Interstitial");
                    params.put("from", "video_make");
                    UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(getFragment().getContext(), "Ad_Trigger_V122", params);
                }
            });

            watermarkView = rootView.findViewById(R.id.viewWatermark);
            watermarkCloseIcon = rootView.findViewById(R.id.iconCloseWatermark);
            // Must run after both watermark views are found, because updateWatermark sets their
            // visibility.
            updateWatermark();
            // Calls the outer fragment's method to start loading the interstitial early.
            initLocalTemplateOnExportAd();

            exportLoadingView = rootView.findViewById(R.id.cl_export_loading_view);

            exportAnimationView = rootView.findViewById(R.id.lav_export_view);
            // Both Lottie views loop forever; showExportingView starts this one.
            exportAnimationView.setRepeatCount(LottieDrawable.INFINITE);
            exportProgressText = rootView.findViewById(R.id.tv_export_progress);
            exportHintText = rootView.findViewById(R.id.tv_export_hint);
            copyHashtagText = rootView.findViewById(R.id.tv_copy);
            copyHashtagText.setOnClickListener((view) -> {
                // Copies the config's copy value, not the export hint text shown beside the
                // button.
                copyHashtag(getFragment().copyHashtagConfig.getCopyValue());
            });
            // The close button on the export view goes through exitEditor, so during an export it
            // shows the quit dialog.
            rootView.findViewById(R.id.iv_exporting_close).setOnClickListener((v) -> exitEditor());

            loadingViewContainer = rootView.findViewById(R.id.fl_loading_view_container);
            loadingAnimationView = rootView.findViewById(R.id.loading_view);
            loadingAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        }

        /**
         * Lets the listener classes in this package reach the fragment's package-private fields.
         */
        TemplateEditorFragment getFragment() {
            return TemplateEditorFragment.this;
        }

        /**
         * Puts copyValue on the clipboard as plain text and confirms with a success toast; it
         * needs an attached activity.
         */
        private void copyHashtag(String copyValue) {
            ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
                    ClipData.newPlainText("#mAstapp", copyValue));

            ToastUtils.showToastOnThread(getActivity(), "mAst: hashtag copied to clipboard.", Toast.LENGTH_SHORT, ToastUtils.ToastType.SUCCESS);
        }

        /**
         * Hides the panels and tabs behind the progress view and loads the banner, tied to the
         * fragment's lifecycle.
         */
        private void showExportingView() {
            exportLoadingView.setVisibility(View.VISIBLE);
            panelContainer.setVisibility(View.GONE);
            menuTabLayout.setVisibility(View.GONE);
            exportAnimationView.playAnimation();
            // 显示广告
            exportingBannerAdHelper.loadBanner(
                    getActivity(),
                    rootView.findViewById(R.id.ll_exporting_banner_ad),
                    rootView.findViewById(R.id.iv_ad_default),
                    getLifecycle()
            );
        }

        /**
         * Above 20 percent, the hint becomes the copy text with the tag highlighted. It is built
         * only once, because the block is skipped while the copy button is visible. At 20 or
         * below, the plain exporting message returns and the copy button hides. Example: at 35
         * percent with an empty remote export value, the default sentence is used and the tag is
         * at index 6. So 0..6 gets the light color, 6..11 the highlight color, and 11..end the
         * light color again.
         */
        private void updateExportProgress(int progress) {
            exportProgressText.setText(progress + "%");
            if (progress > 20) {
                if (copyHashtagText.getVisibility() != View.VISIBLE) {
                    String copyValue;
                    if (getFragment().copyHashtagConfig.getExportCopyValue().isEmpty()) {
                        copyValue = "Paste #mAst to get more likes";
                    } else {
                        copyValue = getFragment().copyHashtagConfig.getExportCopyValue();
                    }
                    int index = copyValue.indexOf("#mAst");
                    SpannableStringBuilder spannable = new SpannableStringBuilder(copyValue);
                    // A copy value that lacks the tag is shown without color spans.
                    if (index >= 0) {
                        ForegroundColorSpan span0 = new ForegroundColorSpan(
                                getFragment().getResources().getColor(R.color.color_EEEEEE));
                        ForegroundColorSpan span1 = new ForegroundColorSpan(
                                getFragment().getResources().getColor(R.color.color_FEC426));
                        ForegroundColorSpan span2 = new ForegroundColorSpan(
                                getFragment().getResources().getColor(R.color.color_EEEEEE));
                        spannable.setSpan(span0, 0, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(span1,
                                index,
                                index + "#mAst".length(),
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannable.setSpan(span2,
                                index + "#mAst".length(),
                                copyValue.length(),
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    exportHintText.setText(spannable);
                    copyHashtagText.setVisibility(View.VISIBLE);
                }
            } else {
                exportHintText.setTextColor(
                        getFragment().getResources().getColor(R.color.color_EEEEEE));
                exportHintText.setText("Your video is being exported");
                copyHashtagText.setVisibility(View.GONE);
            }
        }

        /**
         * Undoes showExportingView for both Complete and Fail.
         */
        private void restoreMainViews() {
            exportLoadingView.setVisibility(View.GONE);
            panelContainer.setVisibility(View.VISIBLE);
            menuTabLayout.setVisibility(View.VISIBLE);
            exportingBannerAdHelper.release();
        }

        @Override
        public void setTotalProgress(int totalSeconds) {

        }

        @Override
        public void setProgress(int progressSeconds) {

        }

        @Override
        public void dismissYesNo() {

        }

        /**
         * Only one panel shows at a time, and asking for the one already showing does nothing.
         */
        private void showPanel(EditorPanel panelToShow) {
            // 已经被显示
            if (panelToShow.isShowing()) {
                return;
            }
            // 关闭除去当前外其它正在显示面板
            dismissPanels();
            panelToShow.show(panelContainer);
        }

        private void dismissPanels() {
            for (EditorPanel panel: panelCache.values()) {
                if (panel.isShowing()) {
                    panel.dismiss();
                }
            }
        }

        /**
         * Returns the cached panel for index, or builds one by reflection, which needs an
         * accessible no-argument constructor. A new panel is set up in initPanel and then cached.
         * A construction failure is logged and returns null, so callers check for null.
         */
        private <T> T getOrCreatePanel(int index, Class<T> panelClass) {
            if (panelCache.containsKey(index)) {
                return (T) panelCache.get(index);
            }
            try {
                T instance = panelClass.newInstance();
                initPanel((EditorPanel) instance);
                panelCache.put(index, (EditorPanel) instance);
                return instance;
            } catch (java.lang.InstantiationException e) {
                Logger.error(TAG, "[getPanel] unable to init panel", e);
            } catch (IllegalAccessException e) {
                Logger.error(TAG, "[getPanel] class is inaccessible", e);
            }
            return null;
        }

        /**
         * Only the music panel needs setup: mode 0 and a PanelActionListener bound to this holder.
         */
        private void initPanel(EditorPanel panel) {
            if (panel instanceof MusicPanel) {
                MusicPanel musicPanel = (MusicPanel) panel;
                musicPanel.setMode(0);
                musicPanel.setListener(new PanelActionListener(this, musicPanel));
            }
        }

        // 绑定播放器并监听画面尺寸
        private void initPlayerListener() {
            // The player fragment becomes the engine's player API, which exitEditor later uses to
            // pause.
            getFragment().mViewModelMast.getEngine().setPlayerApi(getFragment().playerFragment);
            getFragment().playerFragment.setPlayerViewSizeListener(new EditPlayerViewSizeListener() {
                @Override
                public void onStreamSizeInit(int width, int height) {
                    // Size callbacks are ignored until the view model, engine, data API and size
                    // info all exist.
                    if (getFragment().mViewModelMast == null
                            || getFragment().mViewModelMast.getEngine() == null
                            || getFragment().mViewModelMast.getEngine().getDataApi() == null
                            || getFragment().mViewModelMast.getEngine().getDataApi().getSizeInfo() == null) {
                        return;
                    }
                    getFragment().mViewModelMast.getEngine().getDataApi().getSizeInfo().setStreamSize(width, height);
                    // A new stream size recomputes the preview rect with no bottom margin and
                    // forces setDrawRect.
                    setPlayerBottomMargin(0, true);
                }

                @Override
                public void onFrameSizeGet(int width, int height) {
                    if (getFragment().mViewModelMast == null
                            || getFragment().mViewModelMast.getEngine() == null
                            || getFragment().mViewModelMast.getEngine().getDataApi() == null
                            || getFragment().mViewModelMast.getEngine().getDataApi().getSizeInfo() == null) {
                        return;
                    }
                    // The stored frame size is the limit area that setPlayerBottomMargin reads.
                    getFragment().mViewModelMast.getEngine().getDataApi().getSizeInfo().setFrameSize(width, height);
                }

                @Override
                public void onFirstInitSuccess() {

                }
            });
        }

        @Override
        public void setPlayerTranslation(int translation) {

        }

        @Override
        public int getPlayerTranslation() {
            return 0;
        }

        @Override
        public void setPlayerTopMargin(int topMargin) {

        }

        @Override
        public void setPanelTranslation(int translation) {

        }

        @Override
        public void setPanelTopMargin(int topMargin) {

        }

        @Override
        public int getPanelTranslation() {
            return 0;
        }

        @Override
        public void setPlayerVisibility(int visibility) {

        }

        @Override
        public void setFullScreen(boolean isFull) {

        }

        @Override
        public void onPlayStateChanged(boolean isPlaying) {

        }

        @Override
        public void setPanelVisibility(int visibility) {

        }

        @Override
        public void onViewClick(View view) {

        }

        @Override
        public void onPanelShow() {

        }

        @Override
        public void onPanelHide() {

        }

        public View rootView;

        private void reserved() {

        }

        /**
         * Seeks to 0 after 300 ms; it is used after a new track has been applied.
         */
        private void seekToStart() {
            mHandler.postDelayed(() -> getFragment().playerFragment.getPlayerControl().seek(0, true), 300);
        }

        /**
         * Pauses only when both the player fragment and its control exist.
         */
        private void pausePlayer() {
            if (getFragment().playerFragment != null) {
                if (getFragment().playerFragment.getPlayerControl() != null) {
                    getFragment().playerFragment.getPlayerControl().pause();
                }
            }
        }

        /**
         * 打开音乐选择器
         *
         * @param panel 当前面板
         */
        void openMusicSelector(final MusicPanel panel) {
            if (isExportingVideo) { // 是否正在导出
                return;
            }
            // Clicks within 1000 ms are dropped. The chosen track comes back through onSelectMusic
            // with a range and a lyric path. That callback applies the music and theme, rewinds,
            // stores the id and title, and highlights the track in the panel.
            if (!ClickUtils.isFastClick(1000)) {
                getFragment().operation.add("more");
                getFragment().isResumePlaying = true;
                // If the selector service is absent, nothing opens, but more has already been
                // recorded.
                IMusicSelectService2 musicSelectService = ModuleServiceMgr.getService(IMusicSelectService2.class);
                if (musicSelectService != null) {
                    musicSelectService.startTopMusicSelectActivity(getFragment().getActivity(), true,
                            getFragment().mViewModelMast.getEditorType(),
                            getFragment().mViewModelMast.getStatisticsFrom(), 10000,
                            mViewModelMast.getVideoDuration(), new MusicSelectListener() {
                                @Override
                                public void onSelectMusic(MediaItem musicItem) {
                                }

                                @Override
                                public void onSelectMusic(MediaItem musicItem, int start, int end, String lrcPath) {
                                    // 设置音乐范围
                                    mViewModelMast.applyMusic(musicItem.path, start, end, lrcPath, -1);
                                    // 应用新的主题
                                    mViewModelMast.applyLyricTheme(musicItem.path, start, end, lrcPath);
                                    seekToStart();

                                    mViewModelMast.setMusicId(musicItem.mediaId);
                                    mViewModelMast.setMusicTitle(musicItem.title);

                                    operation.add("music");
                                    mViewModelMast.reportMusicLibraryResult();
                                    // 高亮选中的音乐
                                    TopMusic topMusic = MusicDbManager.getInstance()
                                            .getMusicById(Long.parseLong(musicItem.mediaId));

                                    // mediaId must parse as a long, or Long.parseLong throws; an
                                    // id missing from the music database leaves -1, which
                                    // highlights nothing.
                                    panel.setSelectedMusicId(topMusic != null ? topMusic.getId() : -1);
                                }
                            });
                }
            }
        }

        /**
         * 打开Photo选择页
         *
         * @param panel 当前面板
         */
        private void openGalleryFromPanel(GalleryPanel panel) {
            if (isExportingVideo) { // 是否正在导出
                return;
            }
            // Playback resumes on return, and isFirstOpen becomes false for onCloseEditorPage.
            getFragment().isResumePlaying = true;
            getFragment().isFirstOpen = false;
            // Empty slots in the panel are dropped, so only filled image URLs are handed to the
            // gallery.
            ArrayList<String> urlList = new ArrayList<>();
            for (String url : panel.getPreviewUrlList()) {
                if (!TextUtils.isEmpty(url)) {
                    urlList.add(url);
                }
            }
            GalleryOutParams galleryOutParams = new GalleryOutParams(urlList, true, false);
            // Passes 5 as the image count, the same limit setPreviewData gives the panel, while
            // onReselect passes the template's own image length.
            ModuleServiceMgr.getService(IGalleryService.class).openGalleryForTemplate(getActivity(),
                    mViewModelMast.getMusicOutParams(),
                    galleryOutParams,
                    mViewModelMast.getDefaultImageList(), 5,
                    IGalleryService.TemplateType.Lyric,
                    mViewModelMast.getTemplate(),
                    1,
                    mViewModelMast.getCategoryId(),
                    mViewModelMast.getCategoryName(),
                    "edit_page",
                    mViewModelMast.getFromPos(),
                    operation, mViewModelMast.getTemplateFrom(),
                    false,
                    mViewModelMast.getSecondTabRecord());
        }

        /**
         * Acts only when the gallery panel exists at index 0, which initViews ensures. Tapping an
         * image opens the picture popup. The add tile records picture, opens the gallery and
         * reports the album enter.
         */
        public void setPreviewData(List<String> images) {
            if (panelCache.get(0) != null) {
                GalleryPanel galleryPanel = (GalleryPanel) panelCache.get(0);
                galleryPanel.setMaxSelectNum(5);
                galleryPanel.setClickListener(new TemplatePreviewAdapter.TemplatePreviewClickListener() {
                    @Override
                    public void onSelectWithUrl(GalleryOutParams outParams, String currentUrl, View view, int index) {
                        openPictureEditor(currentUrl, view, index, galleryPanel);
                    }

                    @Override
                    public void onAddClick(GalleryOutParams outParams) {
                        getFragment().operation.add("picture");
                        openGalleryFromPanel(galleryPanel);
                        getFragment().mViewModelMast.reportAlbumPageEnter();
                    }
                });
                galleryPanel.updatePreviewUrls(images);
            }
        }

        /**
         * Pro users get no watermark, and the helper marks the logo removed. If the helper is not
         * open, the plain watermark shows without a close icon. Otherwise, with preload on, the
         * reward ad is preloaded, and its load and close events swap the watermark and the icon.
         * In every open case the method ends with the watermark hidden and the close icon wired to
         * the remove-logo listener.
         */
        public final void updateWatermark() {
            getFragment().watermarkHelper.setPlace(getFragment().mViewModelMast.getTemplate().getTtid());
            // The helper's current display is dismissed before the checks below run.
            getFragment().watermarkHelper.dismiss();
            IModulePayService payService = ModuleServiceMgr.getService(IModulePayService.class);
            if (payService != null && payService.isPro()) {
                WatermarkAdPresenterHelperImpl.Companion.requireInstance().markLogoRemoved();
                watermarkView.setVisibility(View.GONE);
                watermarkCloseIcon.setVisibility(View.GONE);
                return;
            }

            if (!getFragment().watermarkHelper.isOpen()) {
                watermarkView.setVisibility(View.VISIBLE);
                watermarkCloseIcon.setVisibility(View.GONE);
                return;
            }

            // getPreLoadOpen may return null; only TRUE counts as on.
            if (Boolean.TRUE.equals(getFragment().watermarkHelper.getConfig().getPreLoadOpen())) {
                getFragment().watermarkHelper.showAd(getFragment().requireActivity(), new AdListener3() {
                    @Override
                    public void onAdStart() {

                    }

                    @Override
                    public void onAdLoadStart(AdLoadInfo adLoadInfo) {

                    }

                    @Override
                    public void onAdClicked(@org.jetbrains.annotations.Nullable AdItem item) {

                    }

                    @Override
                    public void onAdLoadEnd(@org.jetbrains.annotations.Nullable AdLoadInfo adLoadInfo) {

                    }

                    @Override
                    public void onSAASResult(boolean isAllLoseAndDelayResult, @NonNull List<SaasAdRequestResultItem> requestList, @org.jetbrains.annotations.Nullable SaasAdRequestResultItem maxPriceItem, @org.jetbrains.annotations.Nullable String bidResultToJson) {

                    }

                    @Override
                    public void onAdFailedToLoad(String errorCode, String errorMessage, AdItem item, int flag) {

                    }

                    @Override
                    public void onSAASEachRequestResult(boolean isSuccess, @org.jetbrains.annotations.Nullable AdItem item, @org.jetbrains.annotations.Nullable String eCPM, @org.jetbrains.annotations.Nullable String loseReason) {

                    }

                    @Override
                    public void onAdLoaded(AdItem item, int flag) {
                        // Views are touched only while the fragment is attached and its activity
                        // is not finishing.
                        if (!getFragment().isDetached() && getFragment().getActivity() != null && !getFragment().getActivity().isFinishing()) {
                            watermarkCloseIcon.setVisibility(View.VISIBLE);
                            watermarkView.setVisibility(View.GONE);
                            watermarkView.setOnClickListener(getRemoveLogoListener());
                        }
                    }

                    @Override
                    public void onAdClosed(@org.jetbrains.annotations.Nullable String placeId) {
                        if (!getFragment().isDetached() && getFragment().getActivity() != null && !getFragment().getActivity().isFinishing()) {
                            watermarkCloseIcon.setVisibility(View.GONE);
                            watermarkView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAdShown(@org.jetbrains.annotations.Nullable AdItem item) {

                    }
                });
            }

            // Reached in every open case, preload or not, so the close icon is visible right after
            // this call.
            watermarkView.setVisibility(View.GONE);
            watermarkCloseIcon.setVisibility(View.VISIBLE);
            watermarkCloseIcon.setOnClickListener(getRemoveLogoListener());
        }

        /**
         * Asks whether to watch a reward ad to remove the logo. Choosing to watch pauses the
         * player 10 ms later, flags the fragment to resume and to check the ad on return, and runs
         * the ad with the three listener classes. Dismissal restarts playback unless watch was
         * chosen, and reports the button: 1 is watch, anything else is close.
         */
        public final void showRemoveLogoDialog() {
            BaseRewardDialogFragment dialog = RewardDialogFragment.newInstanceByNewAd("logo");
            dialog.setRewardClickListener(view -> {
                getFragment().isWatchAd = true;
                getFragment().isResumePlaying = true;
                mHandler.postDelayed(new PausePlayerTask(this), 10);
                needCheckAd = true;
                getFragment().watermarkHelper.showWithTimeout(getFragment().getActivity(),
                        new WatermarkAdListener(this),
                        new RewardAdAdapter(this), new RemoveLogoResultListener(this));
            });
            dialog.setRewardDismissListener(clickButton -> {
                if (!getFragment().isWatchAd) {
                    startPlay();
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("ttid", getFragment().mViewModelMast.getTemplate().getTtid());
                params.put("source", "ads");
                params.put("button", clickButton == 1 ? "watch" : "close");
                UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Remove_Logo_Popup_Click_V1_1_4", params);
            });
            dialog.show(requireFragmentManager(), "rewardWatermark");
        }

        /**
         * Reports the template edit, then shows the photo popup for the tapped image. Cancel
         * reopens the gallery as the add tile does. Retry builds gallery arguments for the panel
         * and starts the crop flow for currentUrl at index, if the crop service exists. Confirm
         * does nothing.
         */
        public final void openPictureEditor(String currentUrl, View view, int index, GalleryPanel galleryPanel) {
            PhotoPanelManager.INSTANCE.trackTemplateEdit(requireContext(),
                    getFragment().mViewModelMast.getTemplate(),
                    getFragment().mViewModelMast.getCategoryId(),
                    getFragment().mViewModelMast.getCategoryName());
            PhotoPanelManager.INSTANCE.showPopupAt(requireContext(), galleryPanel, index, view, requireView(),
                    new DialogActionListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    getFragment().operation.add("picture");
                    openGalleryFromPanel(galleryPanel);
                    getFragment().mViewModelMast.reportAlbumPageEnter();
                }

                @Override
                public void onRetry() {
                    ICropModuleService cropModuleService =
                            ModuleServiceMgr.getService(ICropModuleService.class);
                    Bundle args = PhotoPanelManager.INSTANCE.buildGalleryArgs(galleryPanel, 5, 0,
                            getFragment().mViewModelMast.getMusicOutParams(),
                            getFragment().mViewModelMast.getDefaultImageList(),
                            IGalleryService.TemplateType.Lyric,
                            getFragment().mViewModelMast.getTemplate(),
                            getFragment().mViewModelMast.getCategoryId(),
                            getFragment().mViewModelMast.getCategoryName(),
                            getFragment().mViewModelMast.getFromPos(),
                            operation, mViewModelMast.getTemplateFrom());
                    if (cropModuleService != null) {
                        cropModuleService.actionStartCropAfterGoGallery(getFragment().requireActivity(),
                                currentUrl, index, args);
                    }
                }
            });
        }

        /**
         * Leaving is refused with a toast while the theme API is running. During an export the
         * activity gets showExportQuitDialog. Otherwise playback pauses and it gets showExitDialog.
         * The host activity must implement StateListener.
         */
        private void exitEditor() {
            if (getFragment().mViewModelMast.getEngine().getThemeAPI().isRunning()) {
                Toast.makeText(getFragment().getContext(), "wait...", Toast.LENGTH_SHORT).show();
                return;
            }
            if (getFragment().isExportingVideo) {
                ((StateListener) getFragment().requireActivity()).showExportQuitDialog();
            } else {
                getFragment().mViewModelMast.getEngine().getPlayerApi().getPlayerControl().pause();
                ((StateListener) getFragment().requireActivity()).showExitDialog();
            }
        }

        /**
         * Built lazily and cached, so repeat calls return the same instance. Every click reports
         * the close-click event. The reward dialog and its show event appear only when no export
         * is running; otherwise a toast refuses.
         */
        @NonNull
        public final View.OnClickListener getRemoveLogoListener() {
            if (removeLogoClickListener == null) {
                removeLogoClickListener = view -> {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("ttid", getFragment().mViewModelMast.getTemplate().getTtid());
                    params.put("source", "ads");
                    if (getFragment().isExportingVideo) {
                        ToastUtils.showToastDuration(AppContextHolder.getContext(), "Loading now, cannot remove Watermark", Toast.LENGTH_SHORT);
                    } else {
                        showRemoveLogoDialog();
                        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Remove_Logo_Popup_Show_V1_1_4", params);
                    }
                    UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Remove_Logo_Close_Click_V1_1_4", params);
                };
            }
            return removeLogoClickListener;
        }

        /**
         * Swaps the track with rendering stopped. It pauses, deactivates the stream, and applies
         * the music and lyric theme from startTime to the video's duration. It then stores the id,
         * title and path, records operaType, reactivates the stream, rewinds after 300 ms and
         * reports. The stream steps are skipped when the player fragment is null.
         */
        public final void applyMusicTrack(String url, String operaType, String musicId, String title, int startTime, String lrcPath) {
            pausePlayer();
            // 停止渲染
            if (getFragment().playerFragment != null) {
                getFragment().playerFragment.onPlayerDeactiveStream();
            }
            // 设置音乐范围
            getFragment().mViewModelMast.applyMusic(url, startTime, mViewModelMast.getVideoDuration(), lrcPath, -1);
            // 应用新的主题
            getFragment().mViewModelMast.applyLyricTheme(url, startTime, mViewModelMast.getVideoDuration(), lrcPath);
            // 更新素材id、名称、路径
            mViewModelMast.setMusicId(musicId);
            mViewModelMast.setMusicTitle(title);
            getFragment().mViewModelMast.setMusicPath(url);
            // 记录操作内容
            operation.add(operaType);
            // 恢复渲染
            if (getFragment().playerFragment != null) {
                getFragment().playerFragment.onPlayerActiveStream();
            }
            // 开始播放
            seekToStart();
            // 上报
            mViewModelMast.reportMusicLibraryResult();
        }
    }

    /**
     * Fetches the shared local-template ad controller on first use and keeps it.
     */
    private InterstitialAdController getInterstitialAdHelper() {
        if (interstitialAdHelper == null) {
            interstitialAdHelper = LocalTemplateAdManager.Companion.getInstance();
        }
        return interstitialAdHelper;
    }

    /**
     * Entry point for the host's back handling; it takes the same path as the back button but
     * records nothing.
     */
    public void onBackClick() {
        if (normalViewHolder != null) {
            normalViewHolder.exitEditor();
        }
    }

    /**
     * Called when leaving is confirmed: it adds back and reports the joined operations, for
     * example picture,back, in no fixed order.
     */
    public void onBackConfirm() {
        operation.add("back");
        StringBuilder stringBuilder = new StringBuilder();
        for (String name : operation) {
            stringBuilder.append(name);
            stringBuilder.append(",");
        }
        mViewModelMast.reportEditOperation(stringBuilder.toString());
    }

    /**
     * exitEditor paused playback before showing the dialog, so cancelling restarts it after
     * startPlay's delay.
     */
    public void onBackCancel() {
        startPlay();
    }


    /**
     * Unregisters from the bus, asks an already-created ad controller to load an ad, disposes the
     * Rx subscriptions and nulls the container. It sends the operation report before
     * QComUtils.resetInstanceMembers runs.
     */
    @Override
    public void onDestroy() {
        EventBusModules.getGlobalBus().unregister(this);
        if (normalViewHolder != null) {
            normalViewHolder.reserved();
        }
        if (interstitialAdHelper != null) {
            interstitialAdHelper.loadAd();
        }
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        recordOperationResult();
        QComUtils.resetInstanceMembers(this);
        super.onDestroy();
    }

    /**
     * Reports the operations, joined with trailing commas, together with the result. An empty
     * result is sent as back, so a destroy with no recorded result counts as leaving by back.
     */
    private void recordOperationResult() {
        HashMap<String, String> params = new HashMap<>();
        StringBuilder operationStr = new StringBuilder();
        for (String name : operation) {
            operationStr.append(name);
            operationStr.append(",");
        }
        params.put("operation", operationStr.toString());
        if (TextUtils.isEmpty(operaResult)) {
            operaResult = "back";
        }
        params.put("result", operaResult);
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext()
                , "Edit_Release_Page_Operate_Result_V1_0_0", params);
    }


    /**
     * The error code is looked up as a string in the remote error config. A match configures the
     * dialog from that entry; otherwise a fixed generic message is used. Either way, the same
     * dialog fragment is shown.
     */
    private void showExpFailTip(long errCode) {
        ExportErrorConfig.ConfigBean info = ExportErrorConfig.getRemoteValue()
                .handleErrorConfig(errCode + "");
        if (info != null) {
            exportStateDialogFragment.setDialogWithConfig(info);
        } else {
            exportStateDialogFragment.setDialogMessage(1114112, "");
        }
        exportStateDialogFragment.show(getFragmentManager(), "localExportFailTip");
    }

}
