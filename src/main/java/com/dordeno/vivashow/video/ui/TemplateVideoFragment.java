/*
 * Shows album template videos in a vertically paging list, plays the snapped page with one pooled
 * ExoPlayer, and offers share, delete and create-same actions. onCreate builds the view model,
 * editor service and share manager. onViewCreated wires the views, registers observers and then
 * seeds the list from arguments or a load. Each list update or page snap moves curAlbumVideo,
 * fetches share words and short-link config for its template, and hands playback to that page's
 * texture view. User actions collect in operator until a report clears them.
 */
package com.dordeno.vivashow.video.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import io.reactivex.Observer;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.privatra.lite.video.editor.ad.AdLogHelper;
import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.dordeno.vivashow.entity.TemplateShareWordEntity;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;
import com.dordeno.vivashow.video.R;
import com.dordeno.vivashow.video.adapter.TemplateVideoAdapter;
import com.dordeno.vivashow.video.share.TemplateShareManager;
import com.dordeno.vivashow.video.v2.adapter.listener.SnapOnScrollListener;
import com.dordeno.vivashow.video.viewmodel.TemplateVideoViewModel;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.library.widget.component.dialog.AlbumDelDialogFragment;
import com.selterel.garvotia.module.service.model.TemplateAlbumVideoModel;
import com.selterel.garvotia.retrofit.entity.base.MiddleBaseDataWrapper;

import app.cache2.ProjectCache;
import app.common3.LoadingManager;
import app.log.Logger;
import templatedb.TemplateDbManager;
import io.reactivex.disposables.Disposable;
import appcontext.AppContextHolder;
import player.PlayerPool;
import app.storage.StoragePaths;
import snap.SnapListener;
import ui.SharePopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Also acts as the share popup's listener. Each target callback sets the share manager's template
 * to curAlbumVideo and passes a video path, and most also pass the cached share words for that
 * template.
 */
public class TemplateVideoFragment extends Fragment implements SharePopupWindow.SharePopupListener {

    private static final String TAG = "TemplateVideoFragment";

    private RecyclerView templateVideoList;
    private TemplateVideoAdapter templateVideoAdapter;
    /**
     * The video every action works on. It is set by list updates, page snaps and
     * FragmentAdapterListener, and read by deletion, reporting and each share callback.
     */
    TemplateAlbumVideoModel curAlbumVideo;
    SharePopupWindow sharePopupWindow;
    TemplateVideoViewModel templateVideoViewModel;
    AlbumDelDialogFragment albumDelDialog;
    IEditorService editorService;
    /**
     * Only read by the export Complete observer: while it equals "shareTicTok", a finished export
     * triggers the TikTok share.
     */
    private String shareOperator = "shareTicTok";
    private TemplateDbManager templateDBManager = new TemplateDbManager();
    /**
     * Share words keyed by template id, filled asynchronously by getShareInfo. A share made before
     * the fetch returns gets null from this map.
     */
    private HashMap<String, TemplateShareWordEntity> shareInfoMap = new HashMap<>();
    private TemplateShareManager shareManager;
    private SimpleExoPlayer player;
    /**
     * Adapter position of the page being played. It starts from the videoIndex argument and is
     * clamped to the last item when a shorter list arrives.
     */
    private int videoPos = 0;
    private ProgressDialog progressBar;
    private LinearLayout emptyContainer;
    /**
     * Action tags gathered since the last report, such as share, slide, back and createthesame.
     * Because it is a set, repeating an action before a report records it once.
     */
    HashSet<String> operator = new HashSet<>();

    /**
     * The bundle may carry "videoList", a parcelable list of TemplateAlbumVideoModel, and
     * "videoIndex", the starting position.
     */
    public static TemplateVideoFragment newInstance(Bundle bundle) {
        TemplateVideoFragment templateVideoFragment = new TemplateVideoFragment();
        templateVideoFragment.setArguments(bundle);
        return templateVideoFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.module_video_template_video_fragment, container, false);
        return layoutView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initViewModel();
        // A passed list is posted into the same LiveData a load would fill. Both paths therefore
        // go through the observer registered just above.
        if (getArguments() != null && getArguments().getParcelableArrayList("videoList") != null) {
            ArrayList<TemplateAlbumVideoModel> list = getArguments().getParcelableArrayList("videoList");
            templateVideoViewModel.getAlbumVideos().postValue(list);
        } else {
            templateVideoViewModel.loadAlbumVideos();
        }
    }

    private void initViewModel() {
        templateVideoViewModel.getAlbumVideos().observe(getViewLifecycleOwner(), templateAlbumVideoModels -> {
            // An empty list closes the screen instead of showing emptyContainer, which is only
            // ever hidden here.
            if (templateAlbumVideoModels.size() > 0) {
                templateVideoList.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
                templateVideoAdapter.setData(templateAlbumVideoModels);
                // Clamp example: videoPos 5 with a three-item list becomes 2, so getItem and
                // scrollToPosition stay in range.
                if (videoPos >= templateAlbumVideoModels.size()) {
                    videoPos = templateAlbumVideoModels.size() - 1;
                }
                templateVideoList.scrollToPosition(videoPos);
                curAlbumVideo = templateVideoAdapter.getItem(videoPos);
                if (getView() != null) {
                    // Posted so the RecyclerView lays out after scrollToPosition. Only then can
                    // findViewHolderForAdapterPosition return the holder whose texture view
                    // receives playback.
                    getView().post(() -> {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        AdLogHelper.logInt(new StringBuilder("video url:").append(curAlbumVideo.getVideoPath())
                                .append(" video pos:"), videoPos, TAG);
                        // With no attached holder at videoPos, this path starts no playback and
                        // shows no share tip.
                        if (getCurPosViewHolder(videoPos) == null || getCurPosViewHolder(videoPos).textureView == null) {
                            return;
                        }
                        if (templateVideoAdapter != null) {
                            templateVideoAdapter.setTextureView(getCurPosViewHolder(videoPos).textureView);
                            templateVideoAdapter.prepareSource(videoPos);
                            templateVideoAdapter.resumePlayback();
                            templateVideoAdapter.showShareTip(getCurPosViewHolder(videoPos));
                        }
                    });
                }
                // Share data for the first shown video is requested here. Later pages get theirs
                // from the snap listener in initView.
                getShareInfo();
                shareManager.setTtid(curAlbumVideo.getTemplateId());
                shareManager.fetchShortLinkConfig(curAlbumVideo.getTemplateId());
            } else {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        templateVideoViewModel.getExportState().observe(getViewLifecycleOwner(), exportState -> {
            if (exportState == TemplateVideoViewModel.ExportState.Start) {
                // The loading indicator gets a 50000 timeout argument and stays up until a
                // Complete or Fail state dismisses it.
                LoadingManager.showWithTimeout(getContext(), "exporting...", 50000);
            } else if (exportState == TemplateVideoViewModel.ExportState.Complete) {
                LoadingManager.dismissLoading();
                // After an export, the TikTok share needs a no-watermark path ending in ".mp4".
                // Any other suffix only shows a toast, and an empty path does nothing.
                if ("shareTicTok".equals(shareOperator)) {
                    if (!TextUtils.isEmpty(curAlbumVideo.getVideoNoWaterMarkPath())) {
                        if (!curAlbumVideo.getVideoNoWaterMarkPath().endsWith(".mp4")) {
                            ToastUtils.showToastDuration(getContext(), "Tiktok: only support videos", Toast.LENGTH_SHORT);
                        } else
                            shareManager.shareTiktokLink(curAlbumVideo.getVideoNoWaterMarkPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
                    }
                }
            } else if (exportState == TemplateVideoViewModel.ExportState.Fail) {
                LoadingManager.dismissLoading();
            }

        });
        // Drives the horizontal, non-cancelable progress dialog built in initView. Both Success
        // and Failed simply dismiss it.
        templateVideoViewModel.getUploadState().observe(getViewLifecycleOwner(), uploadState -> {
            if (uploadState == TemplateVideoViewModel.UploadState.Start) {
                progressBar.show();
            } else if (uploadState == TemplateVideoViewModel.UploadState.Success) {
                progressBar.dismiss();
            } else if (uploadState == TemplateVideoViewModel.UploadState.Failed) {
                progressBar.dismiss();
            }
        });
        // Upload progress values from the view model are passed straight to the dialog's progress
        // bar.
        templateVideoViewModel.getProgressLiveData().observe(getViewLifecycleOwner(), integer -> {
            progressBar.setProgress(integer);
        });
    }

    private void initView(@NonNull View view) {
        templateVideoList = view.findViewById(R.id.rv_template_video_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        templateVideoList.setLayoutManager(linearLayoutManager);
        // PagerSnapHelper settles the vertical list on one full page at a time. The scroll
        // listener then reports which adapter position it settled on.
        SnapHelper mPagerSnapHelper = new PagerSnapHelper();
        mPagerSnapHelper.attachToRecyclerView(templateVideoList);
        SnapOnScrollListener onScrollListener = new SnapOnScrollListener(mPagerSnapHelper, new SnapListener() {
            @Override
            public void onSnapPositionChanged(int prePos, int position) {
                // prePos is NO_POSITION on the first snap, which is not a user slide. Each later
                // change tags "slide" and reports at once, which clears operator so every page
                // gets its own report.
                if (prePos != RecyclerView.NO_POSITION) {
                    operator.add("slide");
                    reportAlbumPlayPageOperation();
                }
                curAlbumVideo = templateVideoAdapter.getItem(position);
                getShareInfo();
                shareManager.setTtid(curAlbumVideo.getTemplateId());
                shareManager.fetchShortLinkConfig(curAlbumVideo.getTemplateId());
                // The thumbnail is shown again on each snap. The player listener below hides it
                // once the new source reaches READY.
                getCurPosViewHolder(position).thumbView.setVisibility(View.VISIBLE);
                templateVideoAdapter.setTextureView(getCurPosViewHolder(position).textureView);
                templateVideoAdapter.prepareSource(position);
                templateVideoAdapter.resumePlayback();
                // The share tip appears only when the page really changed. This works because
                // videoPos is updated after the check, not before.
                if (videoPos != position) {
                    templateVideoAdapter.showShareTip(getCurPosViewHolder(position));
                }
                videoPos = position;
            }
        });
        templateVideoList.addOnScrollListener(onScrollListener);
        emptyContainer = view.findViewById(R.id.ll_empty_view);

        // One pooled player is shared by all pages through the adapter. It loops the current video
        // and is released in onDestroy.
        player = PlayerPool.getInstance().createPlayer().player;
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Only the transition to playing-and-ready hides the current page's thumbnail, and
                // it does so 100 ms later on that view's handler.
                if (playWhenReady && playbackState == Player.STATE_READY) {
                    if (getCurPosViewHolder(videoPos) != null) {
                        getCurPosViewHolder(videoPos).thumbView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getCurPosViewHolder(videoPos).thumbView.setVisibility(View.GONE);
                            }
                        }, 100);
                    }
                }
            }

        });
        templateVideoAdapter = new TemplateVideoAdapter(getContext(), player);
        // Adapter item actions return through FragmentAdapterListener, which opens the share
        // popup, the delete dialog or the template editor.
        templateVideoAdapter.listener = new FragmentAdapterListener(this);
        templateVideoList.setAdapter(templateVideoAdapter);
        albumDelDialog = new AlbumDelDialogFragment();
        albumDelDialog.setAlbumOperatorListener(new AlbumDelDialogFragment.AlbumOperatorListener() {
            @Override
            public void onDelete() {
                // Confirming deletes the files and records and closes the screen. Cancelling only
                // sends the delete event with "Cancel".
                deleteVideo();
            }

            @Override
            public void onCancel() {
                reportDeleteVideo(curAlbumVideo, "Cancel");
            }

        });
        progressBar = new ProgressDialog(getContext());
        progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressBar.setCancelable(false);

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onViewCreated observes it. ViewModelProvider(this) scopes it to
        // this fragment.
        templateVideoViewModel = new ViewModelProvider(this).get(TemplateVideoViewModel.class);
        editorService = ModuleServiceMgr.getService(IEditorService.class);
        // Built with getActivity() during onCreate, so every later share call goes through this
        // one manager.
        shareManager = new TemplateShareManager(getActivity());
        if (getArguments() != null) {
            // A bundle without "videoIndex" yields 0, the first page.
            videoPos = getArguments().getInt("videoIndex");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        // Sends whatever actions remain in operator when the fragment is destroyed, including
        // "back" from onBack and any shares since the last slide.
        reportAlbumPlayPageOperation();
    }


    /**
     * Returns null when that position has no attached holder, for example while it is off screen
     * or not yet laid out.
     */
    public TemplateVideoAdapter.TemplateVideoViewHolder getCurPosViewHolder(int curPos) {
        return (TemplateVideoAdapter.TemplateVideoViewHolder) templateVideoList.findViewHolderForAdapterPosition(curPos);
    }

    final void initSharePopupWindow(TemplateAlbumVideoModel videoModel) {
        // A fresh popup is built for each share tap, configured by whether the item is a cloud
        // picture or GIF. Its target callbacks come back to this fragment.
        sharePopupWindow = new SharePopupWindow(getContext(), videoModel.isCloudPictureOrGif());
        sharePopupWindow.listener = this;
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.7 alpha dimming that FragmentAdapterListener applies after showing
                // the popup.
                if (getView() != null) {
                    getView().setAlpha(1f);
                }
            }
        });
    }

    /**
     * Steps run in order: report, delete the normal video file, delete the no-watermark file, then
     * delete the database row by id. If the project is cached, its export file, cache entry and
     * project file are also removed; a project URL missing from the cache is left untouched. The
     * screen then closes rather than refreshing the list.
     */
    private void deleteVideo() {
        reportDeleteVideo(curAlbumVideo, "Delete");
        if (!TextUtils.isEmpty(curAlbumVideo.getVideoPath())) {
            File file = new File(curAlbumVideo.getVideoPath());
            if (file.exists()) {
                file.delete();
            }
        }
        if (!TextUtils.isEmpty(curAlbumVideo.getVideoNoWaterMarkPath())) {
            File file = new File(curAlbumVideo.getVideoNoWaterMarkPath());
            if (file.exists()) {
                file.delete();
            }
        }
        templateDBManager.deleteById(curAlbumVideo.getId());
        String projectUrl = curAlbumVideo.getProjectUrl();
        if (!TextUtils.isEmpty(projectUrl) && ProjectCache.getInstance() != null) {
            if (ProjectCache.getInstance().getProject(projectUrl) != null) {
                String exportUrl = ProjectCache.getInstance().getProject(projectUrl).getExportUrl();
                StoragePaths.deleteFile(AppContextHolder.getAppContext(), exportUrl);
                ProjectCache.getInstance().removeProject(projectUrl);
                File file = new File(projectUrl);
                if (file.exists()) {
                    file.delete();
                }
            }
        }

        getActivity().finish();
    }

    private void getShareInfo() {
        // templateId is captured locally, so the asynchronous result is stored under the template
        // it was requested for even if curAlbumVideo changes meanwhile.
        TemplateAlbumVideoModel finalCurAlbumVideo = curAlbumVideo;
        String templateId = finalCurAlbumVideo.getTemplateId();
        if (shareInfoMap.get(templateId) == null) {
            // placeholder entry so the share words are requested only once per template
            shareInfoMap.put(templateId, null);
            Logger.log(TAG, "template id:" + templateId);
            shareManager.fetchShareWords(curAlbumVideo.getTemplateId(), curAlbumVideo.getCategoryId(), new Observer<MiddleBaseDataWrapper<TemplateShareWordEntity>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(MiddleBaseDataWrapper<TemplateShareWordEntity> entity) {
                    // Overwrites the placeholder with the fetched words, which later share calls
                    // read. onError stores nothing, so a failed fetch leaves the entry null.
                    shareInfoMap.put(templateId, entity.getData());
                    Logger.log(TAG, "template id:" + templateId + " result:" + entity.getData().toString());
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    @Override
    public void onFaceBookReelsShare() {
        shareManager.setTemplate(curAlbumVideo);
        // Reels targets receive only the video path, with no share words.
        shareManager.shareFacebookReels(getShareVideoPath());
    }

    /**
     * Prefers the normal video path and falls back to the no-watermark path when the normal one is
     * empty.
     */
    private String getShareVideoPath() {
        if (!TextUtils.isEmpty(curAlbumVideo.getVideoPath())) {
            return curAlbumVideo.getVideoPath();
        }
        return curAlbumVideo.getVideoNoWaterMarkPath();
    }

    @Override
    public void onFaceBookShare() {
        shareManager.setTemplate(curAlbumVideo);
        shareManager.shareFacebookLink(getShareVideoPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
    }

    @Override
    public void onHeloShare() {
        shareManager.setTemplate(curAlbumVideo);
        shareManager.shareHeloLink(getShareVideoPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
    }

    @Override
    public void onInsFeedShare() {
        shareManager.setTemplate(curAlbumVideo);
        shareManager.shareInsFeedLink(getShareVideoPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
    }

    @Override
    public void onInsReelsShare() {
        shareManager.setTemplate(curAlbumVideo);
        shareManager.shareInstagramReels(getShareVideoPath());
    }

    @Override
    public void onInsShare() {
        shareManager.setTemplate(curAlbumVideo);
        shareManager.shareInstagramLink(getShareVideoPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
    }

    @Override
    public void onJoshShare() {
        shareManager.setTemplate(curAlbumVideo);
        shareManager.shareJosh(getShareVideoPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
    }

    @Override
    public void onMessengerShare() {
        shareManager.setTemplate(curAlbumVideo);
        shareManager.shareMessengerLink(getShareVideoPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
    }

    @Override
    public void onMojShare() {
        shareManager.setTemplate(curAlbumVideo);
        shareManager.shareMojLink(getShareVideoPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
    }

    @Override
    public void onMoreShare() {
        shareManager.setTemplate(curAlbumVideo);
        shareManager.shareMore(getShareVideoPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
    }

    @Override
    public void onSharechatShare() {
        shareManager.setTemplate(curAlbumVideo);
        shareManager.shareSharechatLink(getShareVideoPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
    }

    @Override
    public void onSnapchatShare() {
        shareManager.setTemplate(curAlbumVideo);
        shareManager.shareSnapchatLink(getShareVideoPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
    }

    @Override
    public void onTelegramShare() {
        shareManager.setTemplate(curAlbumVideo);
        shareManager.shareTelegramLink(getShareVideoPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
    }

    /**
     * Unlike the other targets, TikTok always uses the no-watermark file and needs a ".mp4"
     * suffix, the same rule as the post-export path. An empty path skips sharing without a
     * message.
     */
    @Override
    public void onTikTokShare() {
        shareManager.setTemplate(curAlbumVideo);
        if (!TextUtils.isEmpty(curAlbumVideo.getVideoNoWaterMarkPath())) {
            if (!curAlbumVideo.getVideoNoWaterMarkPath().endsWith(".mp4")) {
                ToastUtils.showToastDuration(getContext(), "Tiktok: only support videos", Toast.LENGTH_SHORT);
            } else
                shareManager.shareTiktokLink(curAlbumVideo.getVideoNoWaterMarkPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
        }
    }

    @Override
    public void onWhatsAppShare() {
        shareManager.setTemplate(curAlbumVideo);
        shareManager.shareWhatsappLink(getShareVideoPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
    }

    @Override
    public void onYoutubeShare() {
        shareManager.setTemplate(curAlbumVideo);
        shareManager.shareYoutubeLink(getShareVideoPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Pausing only clears playWhenReady and keeps the prepared source, so onResume can
            // continue playback without preparing again.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
        if (getCurPosViewHolder(videoPos) != null) {
            // The current page's play icon is hidden 100 ms after playback is requested again, but
            // only if its holder is attached at that moment.
            getCurPosViewHolder(videoPos).playView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCurPosViewHolder(videoPos).playView.setVisibility(View.GONE);
                }

            }, 100);
        }
    }

    private void reportAlbumPlayPageOperation() {
        // Joins the tags in HashSet iteration order with a trailing comma, for example
        // "share,slide,". An empty set sends an empty result.
        StringBuilder operatorStr = new StringBuilder();
        for (String key : operator) {
            operatorStr.append(key);
            operatorStr.append(",");
        }
        HashMap<String, String> map = new HashMap<>();
        // The template keys are left out when no video was ever selected, so only the result is
        // sent.
        if (curAlbumVideo != null) {
            map.put("template_id", curAlbumVideo.getTemplateId());
            map.put("template_name", curAlbumVideo.getTemplateTitle());
        }
        map.put("result", operatorStr.toString());
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(getContext(), "Profile_Playpage_Operation_Result_V1_0_0", map);
        // Cleared after each report, so an action is counted in one report only.
        operator.clear();
    }

    /**
     * Sent for both outcomes of the delete dialog, with "Delete" or "Cancel" as the result value.
     */
    private void reportDeleteVideo(TemplateAlbumVideoModel video, String result) {
        HashMap<String, String> map = new HashMap<>();
        map.put("template_id", video.getTemplateId());
        map.put("template_name", video.getTemplateTitle());
        map.put("Result", result);
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getAppContext(), "Profile_Video_delete_V1_0_0", map);
    }

    public void onBack() {
        // The "back" tag is sent later by onDestroy, not at this point.
        operator.add("back");
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
