/*
 * Hosts a SurfaceView preview and drives an engine-backed XYMediaPlayer over the current project's
 * storyboard. The first surfaceChanged starts a background "playerInit" thread and polls every 100
 * ms until setStoryBoardReady(true). It then posts init1CreatePlayer to that thread, which builds
 * the display context, session stream, player and PlayerSeeker. Later surface changes,
 * onPlayerActiveStream and forceSurfaceChange post init2CreatePlayer, which reopens the stream and
 * reattaches it to the existing player. Player events return on the main looper through
 * PlaybackHandler and reach the status listener, filtered by the seek-block fields. releasePlayer
 * tears everything down on the same worker thread.
 */
package com.selterel.mobile.engineapi.player;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.privatra.jallarix.common.MSize;
import com.privatra.jallarix.common.model.Range;
import com.lorlavia.mobile.tools.service.engine.EditPlayerStatusListener;
import com.lorlavia.mobile.tools.service.engine.EditPlayerViewSizeListener;
import com.selterel.mobile.engineapi.R;
import com.selterel.mobile.engineapi.api.IPlayerApi;
import com.selterel.mobile.engineapi.view.PlayerProgressLayout;

import app.batch.BatchQueue;
import app.batch.LoggingThreadPoolExecutor;
import app.bgm.CompositeResult;
import app.bgm.ProjectManager;
import app.bgm.VideoUtils;
import app.bgm.ClipChecker;
import app.pip.SizeUtils;
import app.crash.PrefUtils;
import app.log.Logger;
import app.media3.EngineHolder;
import app.media3.MediaEnv;
import editor.AppConfig;
import editor.ClipInfo;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jallarix.engine.QEngine;
import jallarix.engine.base.QDisplayContext;
import jallarix.engine.base.QSessionStream;
import jallarix.engine.base.QSessionStreamOpenParam;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QRect;

public class EditPlayerFragment extends Fragment implements SurfaceHolder.Callback, IPlayerApi {

    public static final String TAG = "EditPlayerFragment";
    /**
     * Starts from AppConfig but is overwritten in onCreateView with the "pref_encode" preference.
     */
    protected volatile boolean bHDSupported = AppConfig.hdSupported;
    private PlayerProgressLayout mPreviewLayout;
    private MSize mStreamSize;
    /**
     * Set once in onCreateView from VideoUtils.getHardwareDecodeType().
     */
    protected volatile int mDecoderType;
    /**
     * Display rotation in degrees, kept below 360 by setDisplayMode. It goes into the display
     * context, and getAspect uses it to decide whether width and height swap.
     */
    private int mRotate = 0;
    private ProjectManager mProjectMgr;
    private IPlayerApi.Mode mode;
    private IPlayerApi.DisplayControl displayControl;
    private IPlayerApi.EngineWork engineWork;
    private IPlayerApi.PlayerControl playerControl;
    /**
     * Bound to the "playerInit" HandlerThread that surfaceChanged creates lazily. All player
     * creation, rebuild and release run on it, so they never overlap. Null means the thread is not
     * started yet or has already quit. It is volatile because main-thread callbacks and worker
     * tasks both read it.
     */
    private volatile Handler playerOperateHandler;
    /**
     * Written by the surface callbacks on the main thread and read on the worker thread by both
     * init methods.
     */
    private volatile SurfaceHolder mSurfaceHolder;
    private EditPlayerStatusListener playerStatusListener;
    private EditPlayerViewSizeListener playerViewSizeListener;
    /**
     * Last position that passed blockCheck. init2CreatePlayer seeks back to it after rebuilding
     * the stream.
     */
    private int playerStatusListenerProgress;
    /**
     * When set, onPlayerStop seeks to 0 with auto-play.
     */
    private boolean isLooping = false;
    private EngineHolder mAppContext = null;
    private volatile boolean isStoryBoardReady = false;//StoryBoard 是否准备好
    private volatile boolean bNeedDuplicate = false;//是否需要拷贝StoryBoard
    /**
     * Fragment-owned storyboard, set only when bNeedDuplicate is true. releasePlayer calls unInit
     * on it, which never touches the project's own storyboard.
     */
    private QStoryboard playStoryBoard;

    /**
     * Last rect from setDisplayRect or setDrawRect. init1CreatePlayer uses it as the board rect
     * and init2CreatePlayer as the screen and clip rect. While it is null, the full preview layout
     * size is used instead.
     */
    private QRect postRect;
    /**
     * Subscription for the 100 ms storyboard-ready poll. It is disposed once the player is posted
     * for creation, or by releasePlayer.
     */
    private Disposable mDisposable;
    private StreamRecreateListener streamRecreateListener;

    private final LinkedBlockingQueue<Runnable> runnableLinkedBlockingQueue = new LinkedBlockingQueue<>();
    /**
     * Core size 0 and at most one thread over this queue. The executor is shared by
     * displayRectRefreshWork and the PlayerSeeker.
     */
    private final LoggingThreadPoolExecutor threadPoolExecutor =
            new LoggingThreadPoolExecutor(0, 1, 0L, TimeUnit.SECONDS, runnableLinkedBlockingQueue, 0);

    /**
     * Rects enqueued by setDisplayRect are handed to process on threadPoolExecutor. An item is
     * dropped if the player has not been created yet or was already released.
     */
    private final BatchQueue displayRectRefreshWork = new BatchQueue<QRect>(threadPoolExecutor) {
        @Override
        public void process(QRect item) {
            if (mXYMediaPlayer != null) {
                mXYMediaPlayer.updateDisplayRect(item);
            }
        }
    };

    /**
     * While true, init2CreatePlayer returns without rebuilding the stream.
     */
    private boolean isExporting;
    /**
     * Created in init1CreatePlayer. setDisplayMode replaces it, and init2CreatePlayer reuses
     * whichever instance is current.
     */
    private QDisplayContext displayContext = null;
    /**
     * Replaced on every createProjectStream call.
     */
    private QSessionStream sessionStream = null;

    /**
     * After an init2CreatePlayer rebuild, true plays after 300 ms. False instead seeks to
     * resumeAutoSeekFrame without playing.
     */
    private boolean resumeAutoPlay = true;
    private int resumeAutoSeekFrame = 0;

    public void setResumeAutoPlay(boolean resumeAutoPlay, int resumeAutoSeekFrame) {
        this.resumeAutoPlay = resumeAutoPlay;
        this.resumeAutoSeekFrame = resumeAutoSeekFrame;
    }

    /**
     * Constructed on the main looper in init1CreatePlayer. It holds the fragment weakly, so queued
     * messages do not keep it alive. Messages are dropped once the fragment is collected or
     * detached from its activity.
     */
    public static class PlaybackHandler extends android.os.Handler {
        public WeakReference<EditPlayerFragment> fragmentRef;

        public PlaybackHandler(Looper looper, EditPlayerFragment mFragment) {
            super(looper);
            fragmentRef = new WeakReference<>(mFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            EditPlayerFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null){
                return;
            }
            // MSG_PLAYER_READY carries the position in arg2, while the other three messages carry
            // it in arg1.
            switch (msg.what) {
                case XYMediaPlayer.MSG_PLAYER_READY://准备播放
                {
                    // On ready, the black cover view is hidden, the player is re-enabled and
                    // redrawn, and the position is forwarded through onPlayerReady.
                    if (fragment.mXYMediaPlayer != null) {
                        View root = fragment.getView();
                        View view = root != null ? root.findViewById(R.id.black_cover) : null;
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                        int position = msg.arg2;
                        fragment.mXYMediaPlayer.setEnabled(true);
                        fragment.mXYMediaPlayer.refreshDisplay();
                        fragment.onPlayerReady(position);
                    }
                    break;
                }
                case XYMediaPlayer.MSG_PLAYER_PAUSED:
                {
                    fragment.onPlayerPause(msg.arg1);
                    break;
                }
                case XYMediaPlayer.MSG_PLAYER_STOPPED:
                {
                    fragment.onPlayerStop(msg.arg1);
                    break;
                }
                case XYMediaPlayer.MSG_PLAYER_RUNNING:
                {
                    fragment.onPlayerPlaying(msg.arg1);
                    break;
                }

            }

        }
    }

    /**
     * Created on the worker thread in init1CreatePlayer and nulled in releasePlayer. It is
     * volatile because main-thread controls null-check it before use.
     */
    private volatile XYMediaPlayer mXYMediaPlayer = null;
    protected PlaybackHandler mPlaybackHandler = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.lorlavia_tool_media_surface_fragment, null);
        // The mode comes from the argument keyed by Mode's class name. It falls back to Project
        // when there are no arguments or the value is missing.
        if (getArguments() != null) {
            mode = (Mode) getArguments().getSerializable(Mode.class.getName());
            if(mode==null) mode=Mode.Project;
        } else {
            mode = IPlayerApi.Mode.Project;
        }
        mPreviewLayout = root.findViewById(R.id.previewLayoutBackground);
        SurfaceView sfPreview = root.findViewById(R.id.previewSurfaceView);
        sfPreview.setVisibility(View.VISIBLE);
        // Registering this as the surface callback makes surfaceChanged the trigger for player
        // creation and rebuilds.
        mSurfaceHolder = sfPreview.getHolder();
        if (mSurfaceHolder != null) {
            mSurfaceHolder.addCallback(this);
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
            mSurfaceHolder.setFormat(PixelFormat.RGBA_8888);
        }
        mProjectMgr = ProjectManager.getInstance();
        mAppContext = MediaEnv.getInstance().getConfig();
        bHDSupported = PrefUtils.getInstance().getBoolean("pref_encode", false);
        mDecoderType = VideoUtils.getHardwareDecodeType();
        return root;
    }

    public QStoryboard getPlayStoryBoard() {
        return playStoryBoard;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance survives configuration changes, so only the view is recreated and
        // the player and its fields carry over.
        setRetainInstance(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log(TAG, "onStop: ");
        // Releases early only when the activity is finishing. onDestroy releases as well, and
        // releasePlayer tolerates a second call because its steps null-check and clear each field.
        if (getActivity() != null && getActivity().isFinishing()) {
            releasePlayer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(TAG, "onDestroy: ");
        releasePlayer();
    }

    /**
     * Seeks the player directly, bypassing the seek-block flags and the PlayerSeeker that
     * PlayerControl.seek uses.
     */
    public void seek(int streamFrameTime) {
        if (mXYMediaPlayer != null) {
            mXYMediaPlayer.seekTo(streamFrameTime);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing this makes any init2CreatePlayer that runs while paused return immediately.
        isResume=false;
        Logger.log(TAG, "onPause: ");
        if (mXYMediaPlayer != null) {
            if (mXYMediaPlayer.isPlaying()) {
                mXYMediaPlayer.pause();
            }
        }
        // Only deactivates the stream. A later onPlayerActiveStream or surface change rebuilds it
        // through init2CreatePlayer.
        onPlayerDeactiveStream();
    }
    private boolean isResume;
    @Override
    public void onResume() {
        // Requires mPreviewLayout, which onCreateView sets.
        Logger.log(TAG, "onResume: " + mPreviewLayout.getWidth() + "he:" + mPreviewLayout.getHeight());
        super.onResume();
        isResume=true;
    }

    @Override
    public void releaseStream() {
        if (mXYMediaPlayer != null) {
            mXYMediaPlayer.releaseStream();
        }
    }

    @Override
    public boolean rebuildPlayer(int currentPos) {
        return false;
    }

    @Override
    public void resetPlayer() {

    }

    /**
     * Drops everything still queued on the worker thread, including a pending init1CreatePlayer or
     * release task. It then schedules a rebuild 100 ms later. It does nothing before
     * surfaceChanged has created the thread.
     */
    public void onPlayerActiveStream() {
        Logger.log(TAG, "init2CreatePlayer: onPlayerActiveStream ");
        if (playerOperateHandler != null) {
            playerOperateHandler.removeCallbacksAndMessages(null);
            playerOperateHandler.postDelayed(this::init2CreatePlayer, 100);
        }
    }

    public void onPlayerDeactiveStream() {
        if (mXYMediaPlayer != null) {
            mXYMediaPlayer.deactiveStream();
        }
    }

    /**
     * Compares stream area against a limit chosen by "pref_encode": 480*480 = 230400 when off,
     * 960*960 = 921600 when on. For example, 720x1280 = 921600 returns false with the preference
     * on and true with it off. It requires mStreamSize to be set.
     */
    private boolean isUseKeyFrameSeek() {
        boolean isExportHQ = PrefUtils.getInstance().getBoolean("pref_encode", false);
        if (!isExportHQ && mStreamSize.width * mStreamSize.height <= 480 * 480)
        {
            return false;
        }
        if (isExportHQ && mStreamSize.width * mStreamSize.height <= 960 * 960) {
            return false;
        }
        return true;
    }

    /**
     * Auto-play flag for the pending seek, honoured by blockCheck.
     */
    private boolean willPlayAfterSeek;
    /**
     * Set by PlayerControl.seek; while it is true, player callbacks are swallowed.
     */
    private boolean blockPlayerProgress;
    /**
     * Position a callback must report exactly to end the block.
     */
    private int seekBlockProgress;

    /**
     * Created in init1CreatePlayer around the new player and the shared executor.
     * PlayerControl.seek hands positions to it.
     */
    private PlayerSeeker seekThread;

    /**
     * Each of the four player callbacks passes through blockCheck first, then records the position
     * and forwards it to the status listener.
     */
    public void onPlayerReady(int position) {
        if (blockCheck(position)) return;
        this.playerStatusListenerProgress = position;
        if (null != playerStatusListener) {
            playerStatusListener.onPlayerReady(position);
        }
    }

    public void onPlayerPlaying(int position) {
        if (blockCheck(position)) return;
        this.playerStatusListenerProgress = position;
        if (null != playerStatusListener) {
            playerStatusListener.onPlayerPlaying(position);
        }
    }

    public void onPlayerPause(int position) {
        if (blockCheck(position)) return;
        this.playerStatusListenerProgress = position;
        if (null != playerStatusListener) {
            playerStatusListener.onPlayerPause(position);
        }
    }

    public void onPlayerStop(int position) {
        if (blockCheck(position)) return;
        this.playerStatusListenerProgress = position;
        if (null != playerStatusListener) {
            playerStatusListener.onPlayerStop(position);
        }
        // Looping restarts from 0 through the blocked seek, so callbacks stay suppressed until the
        // player reports position 0.
        if (isLooping)
            getPlayerControl().seek(0,true);
    }

    /**
     * Suppresses callbacks until one reports exactly the seek target. That callback clears the
     * block, optionally plays, and is itself forwarded. For example, after seek(1500, true) a
     * callback at 1200 is swallowed, while one at 1500 calls play and returns false. If the player
     * never reports the exact target, the block stays on.
     */
    private boolean blockCheck(int position) {
        if (blockPlayerProgress && seekBlockProgress == position) {
            blockPlayerProgress = false;
            if (willPlayAfterSeek)
                getPlayerControl().play();
        }
        return blockPlayerProgress;
    }

    //release
    public void releasePlayer() {
        // Disposing the poll first keeps it from posting init1CreatePlayer after release.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        // A null handler means surfaceChanged never ran or an earlier release already finished,
        // and the player is only ever created on that thread.
        if (playerOperateHandler == null) return;
        // Runs on the worker thread, so it cannot overlap a running init or rebuild. Order: drop
        // pending work, stop main-thread events, release the player, free the storyboard copy,
        // clear listeners, then quit the looper, which ends the HandlerThread.
        playerOperateHandler.post(() -> {
            if (playerOperateHandler != null) {
                playerOperateHandler.removeCallbacksAndMessages(null);
            }

            if (mPlaybackHandler != null) {
                mPlaybackHandler.removeCallbacksAndMessages(null);
                mPlaybackHandler = null;
            }
            if (null != mXYMediaPlayer) {
                mXYMediaPlayer.release();
                mXYMediaPlayer = null;
            }
            if (null != playStoryBoard) {
                playStoryBoard.unInit();
                playStoryBoard = null;
            }
            playerStatusListener = null;
            playerViewSizeListener = null;
            if (playerOperateHandler != null) {
                playerOperateHandler.removeCallbacksAndMessages(null);
                playerOperateHandler.getLooper().quit();
                playerOperateHandler = null;
            }
        });
    }

    public void removeProgressView() {
        mPreviewLayout.removeProgressView();
    }

    public void updateProgress(int progress) {
        mPreviewLayout.setProgress(progress);
    }

    public void setExporting(boolean isExporting) {
        this.isExporting = isExporting;
    }

    public void mute(boolean mute) {
        if (mXYMediaPlayer != null) {
            if (mute) {
                mXYMediaPlayer.mute();
            } else {
                mXYMediaPlayer.unmute();
            }
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only records the holder. Creation waits for surfaceChanged, which runs once the surface
        // has a size.
        mSurfaceHolder = holder;
        Logger.log(TAG, "surfaceCreated: ；surfaceHolder=" + holder);
    }



    private void init1CreatePlayer() {
        long time = System.currentTimeMillis();
        // Runs on the worker thread, posted once by the storyboard-ready poll in surfaceChanged.
        mXYMediaPlayer = new XYMediaPlayer();
        //初始化XYMediaPlayer
        mXYMediaPlayer.setEnabled(false);
        // Player events are delivered on the main thread so listeners can touch views.
        mPlaybackHandler = new PlaybackHandler(Looper.getMainLooper(), this);
        CompositeResult project = null;
        // Only SlidePrj and Project build a display context and stream; any other mode reaches
        // init with both still null.
        switch (mode) {
            case SlidePrj:
            case Project:
                project = mProjectMgr.getCurrentProject();
                if (project != null) {
                    ClipInfo base = project.info;
                    if (base != null) {
                        // mStreamSize is built from base.rotation and base.volume, and the same
                        // pair goes to onStreamSizeInit.
                        mStreamSize = new MSize(base.rotation, base.volume);
                        if(playerViewSizeListener!=null)
                            playerViewSizeListener.onStreamSizeInit(base.rotation, base.volume);
                    }
                    ClipChecker.checkStoryboard(project.storyboard);
                }

                // A copy of postRect is taken if one was set; otherwise the preview layout's
                // current width and height are used.
                QRect rect = postRect != null ? new QRect(postRect) :
                        new QRect(0, 0, mPreviewLayout.getWidth(), mPreviewLayout.getHeight());
                // The same rect serves as board and render rect, with mRotate as rotation.
                displayContext = new QDisplayContext(rect,
                        rect, //render rect.same as boardRect
                        0, mRotate, 0,
                        65537,
                        1);
                displayContext.setSurfaceHolder(mSurfaceHolder);

                sessionStream = new QSessionStream();
                QSessionStreamOpenParam openParam = new QSessionStreamOpenParam();
                openParam.mDecoderUsageType = VideoUtils.getHardwareDecodeType();
                openParam.mFrameSize.mWidth = 0;
                openParam.mFrameSize.mHeight = 0;
                openParam.mRenderTargetSize.mWidth = mPreviewLayout.getWidth();
                openParam.mRenderTargetSize.mHeight = mPreviewLayout.getHeight();
                openParam.mResampleMode = displayContext.getResampleMode();
                openParam.mRotation = displayContext.getRotation();
                // High-fps projects open at 50 fps; otherwise the open parameter's default stays.
                if (project != null && project.highFps) {
                    openParam.mFps = 50;
                }
                // getStoryboard may return the fragment-owned copy, depending on bNeedDuplicate.
                sessionStream.open(1, getStoryboard(), openParam);
                break;
        }


        QEngine mEngine = mAppContext.getEngine();
        if (null!=mXYMediaPlayer) {
            // The seeker is created before init, so PlayerControl.seek works as soon as the player
            // exists.
            seekThread=new PlayerSeeker(mXYMediaPlayer,threadPoolExecutor,false);
            mXYMediaPlayer.init(sessionStream, mPlaybackHandler, 0, mEngine,
                    displayContext);
            mXYMediaPlayer.setEnabled(true);
        }
        // Fires even when there was no current project.
        if(playerViewSizeListener!=null){
            playerViewSizeListener.onFirstInitSuccess();
        }
        Logger.log(TAG, "init1CreatePlayer: " + (System.currentTimeMillis() - time));
    }

    /**
     * If a copy already exists and duplication is on, it is reused. With no project, null is
     * returned. SlidePrj without duplication returns the slideshow's own storyboard; with
     * duplication it stores DuplicateStoryboard and returns that. Project returns
     * project.storyboard directly when not duplicating; otherwise it copies it once into a new
     * QStoryboard.
     */
    private QStoryboard getStoryboard() {
        if (playStoryBoard != null && bNeedDuplicate) {
            return playStoryBoard;
        }
        CompositeResult project = mProjectMgr.getCurrentProject();
        QStoryboard board = null;
        if (project == null) {
            return null;
        }
        switch (mode) {
            case SlidePrj: {
                if (project.slideShow == null) {
                    return null;
                }
                if (bNeedDuplicate) {
                    playStoryBoard = project.slideShow.DuplicateStoryboard();
                } else {
                    return project.slideShow.GetStoryboard();
                }
                break;
            }
            case Project:
            default: {
                board = project.storyboard;
                break;
            }
        }

        if (!bNeedDuplicate)
            return board;
        if (playStoryBoard == null) {
            if (board != null) {
                playStoryBoard = new QStoryboard();
                board.duplicate(playStoryBoard);
            }
        }
        return playStoryBoard;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Logger.log(TAG, "surfaceChanged: " + mPreviewLayout.getWidth() + "he:" + mPreviewLayout.getHeight() + "；surfaceHolder=" + holder);
        if (playerOperateHandler == null) {
            // The worker thread is created on the first size change and lives until releasePlayer
            // quits its looper.
            HandlerThread playOperator = new HandlerThread("playerInit");
            playOperator.start();
            playerOperateHandler = new Handler(playOperator.getLooper());
        }
        mSurfaceHolder = holder;
        // With no player yet, the frame size is reported and creation waits for the storyboard. An
        // existing player gets a debounced rebuild instead.
        if (mXYMediaPlayer == null) {
            if(playerViewSizeListener!=null) {
                playerViewSizeListener.onFrameSizeGet(mPreviewLayout.getWidth(),mPreviewLayout.getHeight());
            }
            Logger.log(TAG, "surfaceChanged: " + isStoryBoardReady);
            // poll every 100 ms until the storyboard is ready, then create the player
            if (mDisposable != null) {
                // A repeated surfaceChanged replaces the previous poll rather than running two.
                mDisposable.dispose();
            }
            // Ticks start on the io scheduler but the check runs on the main thread. The
            // subscription is disposed before posting, so init1CreatePlayer is posted once per
            // poll.
            mDisposable = Observable.interval(100L, 100L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (isStoryBoardReady) {
                        if (mDisposable != null) {
                            mDisposable.dispose();
                            mDisposable = null;
                        }
                        if (playerOperateHandler != null) {
                            playerOperateHandler.post(this::init1CreatePlayer);
                        }
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        } else {
            if (playerOperateHandler != null) {
                // Clearing pending work and posting with a 200 ms delay collapses rapid surface
                // changes into a single rebuild.
                playerOperateHandler.removeCallbacksAndMessages(null);
                playerOperateHandler.postDelayed(this::init2CreatePlayer, 200);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.log(TAG, "surfaceDestroyed: ");
        // The player is kept. Only the holder is cleared and pending rebuilds are cancelled, so a
        // rebuild never targets a destroyed surface.
        mSurfaceHolder = null;
        if (playerOperateHandler != null) {
            playerOperateHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns while paused, exporting or released. Otherwise it expects mXYMediaPlayer and
     * displayContext from init1CreatePlayer, opens a fresh stream, and swaps it into the existing
     * player.
     */
    private void init2CreatePlayer() {
        if(!isResume)
            return;
        if(isExporting) return;
        if (playerOperateHandler == null) return;
        long startTime = System.currentTimeMillis();
        switch (mode) {
            case SlidePrj:
            case Project:
                createProjectStream();
                break;
        }
        displayContext.setSurfaceHolder(mSurfaceHolder);
        if (null != postRect) {
            displayContext.setScreenRect(postRect);
            displayContext.setClipRect(postRect);
        }

        // The old stream is deactivated before the new display context and stream are attached.
        mXYMediaPlayer.deactiveStream();
        mXYMediaPlayer.setDisplayContext(displayContext);
        mXYMediaPlayer.activeStream(sessionStream, 0);
        mXYMediaPlayer.setEnabled(true);
        mXYMediaPlayer.refreshDisplay();
        // setVolume calls seek(value, false), so this arms the seek block at the last reported
        // position and swallows callbacks until the player reaches it.
        getPlayerControl().setVolume(playerStatusListenerProgress);
        if (resumeAutoPlay) {
            playerOperateHandler.postDelayed(() -> {
                mXYMediaPlayer.play();
            }, 300);
        } else {
            // Without auto-play, a second blocked seek to resumeAutoSeekFrame follows 300 ms
            // later.
            playerOperateHandler.postDelayed(() -> getPlayerControl().setVolume(resumeAutoSeekFrame), 300);
        }
        Logger.log(TAG, "init2CreatePlayer: " + (System.currentTimeMillis() - startTime));

    }

    public interface StreamRecreateListener {
        void onStreamRecreate();
    }

    public void setStreamRecreateListener(StreamRecreateListener streamRecreateListener) {
        this.streamRecreateListener = streamRecreateListener;
    }

    /**
     * Returns early, keeping the old sessionStream, when there is no project or init1CreatePlayer
     * has not built a display context. It uses a fixed decoder usage type rather than
     * VideoUtils.getHardwareDecodeType().
     */
    private void createProjectStream() {
        CompositeResult project = mProjectMgr.getCurrentProject();
        if (project == null || displayContext == null) {
            return;
        }
        ClipInfo base = project.info;
        mStreamSize = new MSize(base.rotation, base.volume);
        ClipChecker.checkStoryboard(project.storyboard);
        sessionStream = new QSessionStream();
        QSessionStreamOpenParam openParam = new QSessionStreamOpenParam();
        openParam.mDecoderUsageType = 4;
        openParam.mFrameSize.mWidth = 0;
        openParam.mFrameSize.mHeight = 0;
        openParam.mRenderTargetSize.mWidth = mPreviewLayout.getWidth();
        openParam.mRenderTargetSize.mHeight = mPreviewLayout.getHeight();
        openParam.mResampleMode = displayContext.getResampleMode();
        openParam.mRotation = displayContext.getRotation();
        sessionStream.open(1, getStoryboard(), openParam);
        // Notified only after the new stream has been opened.
        if (streamRecreateListener != null) {
            streamRecreateListener.onStreamRecreate();
        }
    }

    /**
     * Width over height of the stream, inverted when VideoUtils.isSideways reports the rotation as
     * sideways. For example, 1920x1080 gives 1.778, or 0.5625 when sideways. It requires
     * mStreamSize.
     */
    private float getAspect() {
        if (VideoUtils.isSideways(mRotate)) {
            return mStreamSize.height * 1.0f / mStreamSize.width;
        } else {
            return mStreamSize.width * 1.0f / mStreamSize.height;
        }

    } //获取尺寸比例

    /**
     * Same debounced 200 ms rebuild as a surface change, keeping the current holder.
     */
    public void forceSurfaceChange() {
        if (playerOperateHandler != null) {
            playerOperateHandler.removeCallbacksAndMessages(null);
            playerOperateHandler.postDelayed(this::init2CreatePlayer, 200);
        }
    } //强制SurfaceChange

    @Override
    public DisplayControl getDisplayControl() {
        if (displayControl == null) {
            displayControl = new DisplayControl() {
                // Each call makes a new QRect. The enqueue and postRect get that instance, and it
                // is not changed afterwards.
                QRect rect = new QRect();

                @Override
                public void setDisplayRect(Rect rect) {
                    // postRect keeps the rect for later rebuilds, while the queue applies it to
                    // the live player. scheduleDrain starts the executor working through it.
                    this.rect = new QRect(rect.left, rect.top, rect.right, rect.bottom);
                    postRect = this.rect;
                    displayRectRefreshWork.enqueue(this.rect);
                    displayRectRefreshWork.scheduleDrain();

                }

                @Override
                public void setDrawRect(Rect rect) {
                    // Only stored; it takes effect at the next init1CreatePlayer or
                    // init2CreatePlayer.
                    postRect = new QRect(rect.left, rect.top, rect.right, rect.bottom);
                }

                @Override
                public void setEffect(int clipIndex, QEffect effect) {
                    // Requires a created player and a non-null storyboard from getStoryboard.
                    mXYMediaPlayer.updateEffect(getStoryboard().getDataClip(), clipIndex, effect);
                }

                @Override
                public void setDisplayMode(int mode) {
                    // Java's % keeps the sign, so 450 becomes 90 but -90 stays -90.
                    mRotate = mode % 360;
                    MSize panelSize = new MSize(mPreviewLayout.getWidth(), mPreviewLayout.getHeight());
                    MSize targetSize = SizeUtils.fitToRatio(panelSize,
                            getAspect());
                    // The panel is fitted to the stream aspect, and the new crop context replaces
                    // displayContext, so later rebuilds use it too.
                    displayContext = VideoUtils.createCropDisplayContext(panelSize, targetSize, mSurfaceHolder, mRotate);
                    mXYMediaPlayer.setDisplayContext(displayContext);
                    mXYMediaPlayer.refreshDisplay();
                }

                @Override
                public void refresh() {
                    mXYMediaPlayer.redraw();
                }

            };
        }
        return displayControl;
    }

    //播放控制
    @Override
    public PlayerControl getPlayerControl() {
        if (playerControl == null) {
            // Created once and cached. Every method reads mXYMediaPlayer at call time, so it works
            // across player rebuilds.
            playerControl = new PlayerControl() {
                @Override
                public void setVolume(int value) {
                    seek(value, false);
                }

                @Override
                public void play() {
                    if (mXYMediaPlayer == null) return;
                    if (!mXYMediaPlayer.isPlaying()) {
                        mXYMediaPlayer.play();
                    }
                }

                @Override
                public void pause() {
                    if (mXYMediaPlayer == null) return;
                    if (mXYMediaPlayer.isPlaying()) {
                        mXYMediaPlayer.pause();
                    }
                }

                @Override
                public boolean isPlaying() {
                    if (mXYMediaPlayer != null) {
                        return mXYMediaPlayer.isPlaying();
                    }
                    return false;
                }

                @Override
                public void stop() {
                    if (mXYMediaPlayer != null) {
                        if (mXYMediaPlayer.isPlaying()) {
                            mXYMediaPlayer.pause();
                        } else {
                            mXYMediaPlayer.play();
                        }
                    }
                }

                @Override
                public Range getRange() {
                    if (mXYMediaPlayer != null) {
                        return mXYMediaPlayer.getRange();
                    }
                    // Without a player, a Range built from 0 is returned.
                    return new Range(0);
                }

                @Override
                public void setRange(Range range) {
                    if (mXYMediaPlayer != null) {
                        mXYMediaPlayer.setRange(range);
                    }
                }

                @Override
                public void seek(int position, boolean autoPlay) {
                    blockPlayerProgress = true;
                    seekBlockProgress = position;
                    willPlayAfterSeek = autoPlay;
                    pause();
                    if (seekThread != null)
                        seekThread.requestSeek(position);
                    if (playerStatusListener != null) playerStatusListener.onPlayerPause(position);
                }

                @Override
                public int getPosition() {
                    if (mXYMediaPlayer != null) {
                        return mXYMediaPlayer.getCurrentPosition();
                    }
                    return 0;
                }

                @Override
                public void setPlayRange(final int startPos, final int endPos) {
                    if (mXYMediaPlayer != null) {
                        mXYMediaPlayer.setPlayRange(startPos, endPos);
                    }
                }

            };

        }
        return playerControl;
    }

    @Override
    public EngineWork getEngineWork() {
        if (engineWork == null) {
            // Created once and cached. Both methods do nothing when no player exists, and
            // updateClipEffect then returns false.
            engineWork = new EngineWork() {

                @Override
                public boolean updateClipEffect(QClip clip, int index, QEffect effect) {
                    if (mXYMediaPlayer != null) {
                        return mXYMediaPlayer.updateEffect(clip, index, effect);
                    }
                    return false;
                }

                @Override
                public void refreshDisplay() {
                    if (mXYMediaPlayer != null) {
                        mXYMediaPlayer.refreshDisplay();
                    }
                }

            };
        }
        return engineWork;
    }

    @Override
    @Deprecated
    public void setPlayerStatusListener(EditPlayerStatusListener listener) {
        // Cleared by releasePlayer.
        this.playerStatusListener = listener;
    }

    @Override
    public void setPlayerViewSizeListener(EditPlayerViewSizeListener listener) {
        // Cleared by releasePlayer.
        this.playerViewSizeListener = listener;
    }

    public void setMargin(float top, float bottom) {
        mPreviewLayout.setMargin(top, bottom);
    }


    public void setLooping(boolean looping) {
        this.isLooping = looping;
    }

    public void setCoverUrl(String coverUrl) {
        mPreviewLayout.setCoverUrl(coverUrl);
    }

    @Override
    public MSize getStreamMSize() {
        return mStreamSize;
    }

    public void setStoryBoardReady(boolean storyBoardReady) {
        // Must become true for the surfaceChanged poll to create the player. It has no effect once
        // the player exists.
        isStoryBoardReady = storyBoardReady;
    }

    public void setbNeedDuplicate(boolean bNeedDuplicate) {
        // Read on every getStoryboard call, so it affects the next stream opened.
        this.bNeedDuplicate = bNeedDuplicate;
    }

}
