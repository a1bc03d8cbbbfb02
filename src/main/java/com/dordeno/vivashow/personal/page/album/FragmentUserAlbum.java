/*
 * Shows the user's saved template videos as a three-column grid, with an optional banner ad and a
 * back-press ad, and handles playing, deleting and cloud-export downloads for them. Rows are read
 * from the template database on a background task and applied on the main thread through a shared
 * handler. albumVideoList holds what is on screen, and a flag keeps file-based filtering off until
 * the first database load has been applied. Global-bus events reload the list, close the page or
 * start downloads for finished cloud exports; each download writes its result to the database and
 * then reloads. Each user action is reported as an analytics event before the page navigates.
 */
package com.dordeno.vivashow.personal.page.album;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.banner.api.ATBannerView;
import maps.MapBuilder;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.privatra.jallarix.common.MSize;
import com.dordeno.vivashow.ad.AdAllConfig;
import com.dordeno.vivashow.ad.AdAnalytics;
import com.dordeno.vivashow.ad.AdConfigManager;
import com.dordeno.vivashow.ad.BannerAdListener;
import com.dordeno.vivashow.ad.BaseAdListener;
import com.dordeno.vivashow.ad.BasePageBackAd;
import com.dordeno.vivashow.ad.PersonalBackAd;
import com.dordeno.vivashow.config.PersonalBannerAdConfig;
import com.dordeno.vivashow.config.RemoteConfigAccessor;
import com.dordeno.vivashow.db.entity.TemplateEntity;
import com.dordeno.vivashow.db.greendao.gen.TemplateEntityDao;
import com.dordeno.vivashow.eventbus.EventBusModules;
import com.dordeno.vivashow.eventbus.TemplateMakeEvent;
import com.dordeno.vivashow.eventbus.TextHolder;
import com.dordeno.vivashow.eventbus_editor.ClosePersonalPageEvent;
import com.dordeno.vivashow.lib.ad.AdItem;
import com.dordeno.vivashow.lib.ad.AdListener2;
import com.dordeno.vivashow.lib.ad.admob.AdBannerViewProxy;
import com.dordeno.vivashow.lib.ad.utils.AdSizeUtils;
import com.dordeno.vivashow.personal.R;
import com.dordeno.vivashow.personal.adapter.PersonalAlbumAdapter;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.task.TaskScheduler;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.library.widget.component.dialog.AlbumDelDialogFragment;
import com.selterel.library.widget.component.dialog.CloudExportStateDialogFragment;
import com.selterel.garvotia.module.service.model.TemplateAlbumVideoModel;
import com.selterel.garvotia.module.service.pay.IModulePayService;
import com.selterel.garvotia.module.service.setting.IModuleSettingService;
import com.selterel.garvotia.module.service.video.IModuleVideoService;
import com.vungle.ads.BannerView;

import app.config3.AppConfig;
import app.media3.MediaEnv;
import app.cloud.CloudVideoDownloadHelper;
import app.cache2.ProjectCache;
import app.log.Logger;

import org.greenrobot.eventbus.Subscribe;

import templatedb.TemplateDbManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import appcontext.AppContextHolder;

import app.storage.StoragePaths;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoInfo;

/**
 * Fragment for the personal album page; it is also the click listener for the back, settings and
 * both create buttons in its layout.
 */
public class FragmentUserAlbum extends Fragment implements View.OnClickListener {
    private RecyclerView albumList;
    private LinearLayout emptyContainer;
    private PersonalAlbumAdapter albumAdapter;
    private Button createMoreTemplate;
    private TextView title;
    private TextView templateTitle;
    private View viewFeedbackHasNew;
    private TemplateDbManager templateDBManager;
    /**
     * Bound to the looper of the thread that constructs the fragment; background tasks post their
     * UI work back through it.
     */
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * The list the page shows and acts on. Clicks, deletions, filtering and cloud push matching
     * all read it, and setAlbumData replaces it with a copy of any non-empty list it is given.
     */
    private List<TemplateAlbumVideoModel> albumVideoList = new ArrayList<>();
    private IModuleVideoService moduleVideoService;
    private IModuleSettingService moduleSettingService;
    private AlbumDelDialogFragment albumDelDialog;
    private CloudExportStateDialogFragment cloudExportStateDialogFragment;
    private IEditorService editorService;
    /**
     * The item the last dialog was opened for. deleteVideo and the dialog callbacks read it
     * instead of taking a parameter, so it must be set before either dialog is shown.
     */
    private TemplateAlbumVideoModel selectAlbumVideo;
    /**
     * Holds "yes" or "no" after the first setAlbumData, and is sent with the page-enter event.
     */
    private String albumHasVideo = "";
    private boolean isInitEnter = false;
    /**
     * Starts true, so refreshAlbumData does nothing until the first database load has been
     * applied. initTemplateData sets it again for every reload.
     */
    private boolean isInitTemplateDataFromDB = true;
    /**
     * Operation names gathered for the next operation report; reportOperator empties it after each
     * send.
     */
    private HashSet<String> operator = new HashSet<>();
    private LinearLayout adParentView;
    private AdBannerViewProxy adBannerViewProxy;
    private PersonalBannerAdConfig personalBannerAdConfig;
    private boolean isPro = false;
    /**
     * True only when the back-press ad was preloaded on entry; it decides whether onClickCancel
     * tries to show that ad and whether the ad is released on destroy.
     */
    private boolean cancelAdPreLoad = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_personal_album_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView must run before the first load, because setAlbumData writes to the views and
        // adapter it creates. The bus is registered here and unregistered in onDestroy.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        EventBusModules.getGlobalBus().register(this);
        initTemplateData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onViewCreated, so the database manager and services exist before
        // initTemplateData or any click handler uses them.
        templateDBManager = new TemplateDbManager();
        moduleVideoService = ModuleServiceMgr.getService(IModuleVideoService.class);
        moduleSettingService = ModuleServiceMgr.getService(IModuleSettingService.class);
        editorService = ModuleServiceMgr.getService(IEditorService.class);
    }

    /**
     * Reads every template row on the scheduler thread, then applies the result on the handler
     * after a 200 ms delay. The flag stays true for that whole window, so an onResume or delete
     * refresh in between does not filter a stale list.
     */
    private void initTemplateData() {
        TaskScheduler.InstanceHolder.getInstance().post(new Runnable() {
            @Override
            public void run() {
                isInitTemplateDataFromDB = true;
                List<TemplateAlbumVideoModel> templateAlbumVideoModels = loadTemplateData();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setAlbumData(templateAlbumVideoModels);
                        isInitTemplateDataFromDB = false;
                    }
                }, 200);
            }
        });
    }

    /**
     * Finds the views and builds the adapter, both dialogs and the grid. initCancelAd runs before
     * initBannerAd because it sets isPro, which decides whether any banner config is read or
     * requested.
     */
    private void initView(View view) {
        // The red-dot view is only looked up when feedback is enabled remotely; otherwise it stays
        // null, and the settings click skips hiding it.
        if (RemoteConfigAccessor.INSTANCE.isFeedbackEnabled()) {
            viewFeedbackHasNew = view.findViewById(R.id.view_feedback_new);
            showFeedbackNew();
        }
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        view.findViewById(R.id.iv_setting).setOnClickListener(this);
        createMoreTemplate = view.findViewById(R.id.btn_create_template);
        createMoreTemplate.setOnClickListener(this);
        view.findViewById(R.id.btn_create_a_template).setOnClickListener(this);
        adParentView = view.findViewById(R.id.ll_ad_banner_parent);
        initCancelAd();
        initBannerAd();
        title = view.findViewById(R.id.tv_title);
        templateTitle = view.findViewById(R.id.tv_template_title);
        albumList = view.findViewById(R.id.rv_album_list);
        albumAdapter = new PersonalAlbumAdapter(getContext());
        albumAdapter.itemListener = new PersonalAlbumAdapter.AlbumItemListener() {
            @Override
            public void onVideoClick(int position, TemplateAlbumVideoModel data) {
                HashMap<String, String> eventValue = new HashMap<>();
                eventValue.put("template_id", data.getTemplateId());
                eventValue.put("template_name", data.getTemplateTitle());
                reportEnterAlbumPlayPage(eventValue);
                // Failed cloud exports open the export-state dialog with the failure details;
                // playable items open the player. Items matching neither case do nothing beyond
                // the enter event.
                if (TemplateAlbumVideoModel.isVideoMakeFail(data.getMakeFlag())) {
                    selectAlbumVideo = data;
                    if (getFragmentManager() != null) {
                        cloudExportStateDialogFragment.setDialogMessage(data.getFailType(), data.getFailMsg());
                        cloudExportStateDialogFragment.show(getFragmentManager(), "CloudStateDialog");
                    }
                } else if (TemplateAlbumVideoModel.isVideoCanPlay(data.getMakeFlag())) {
                    Intent intent = new Intent();
                    ArrayList<TemplateAlbumVideoModel> resList = new ArrayList<>();
                    int index = 0;
                    boolean hasClick = false;
                    // Builds the player list from playable items only and finds where the clicked
                    // item lands in it, matching by make time. For example, with [A ok, B failed,
                    // C ok, D ok] and C clicked, resList is [A, C, D]: A raises index to 1, C sets
                    // hasClick, and index stays 1, which is C's position.
                    for (int i = 0; i < albumVideoList.size(); i++) {
                        if (TemplateAlbumVideoModel.isVideoCanPlay(albumVideoList.get(i).getMakeFlag())) {
                            resList.add(albumVideoList.get(i));
                            if (albumVideoList.get(i).getMakeTime() == data.getMakeTime()) {
                                hasClick = true;
                            }
                            if (!hasClick) {
                                index++;
                            }
                        }
                    }
                    intent.putExtra("videoIndex", index);
                    intent.putParcelableArrayListExtra("videoList", resList);
                    moduleVideoService.startTemplateVideo(getActivity(), intent);
                    // Marks the clicked row in the database and reloads the list; see
                    // refreshClickState.
                    refreshClickState(data);
                    operator.add("click_video");
                    StringBuilder stringBuilder = new StringBuilder();
                    // The set is emptied after each report, so this string is just "click_video,".
                    for (String s : operator) {
                        stringBuilder.append(s).append(",");
                    }
                    reportOperator(stringBuilder.toString());
                }
            }

            @Override
            public void onDeleteClick(int position, TemplateAlbumVideoModel data) {
                if (getFragmentManager() != null) {
                    selectAlbumVideo = data;
                    albumDelDialog.show(getFragmentManager(), "AlbumDialog");
                }
            }
        };

        albumList.setAdapter(albumAdapter);
        GridLayoutManager gridLayoutManager = getGridLayoutManager();
        albumList.setLayoutManager(gridLayoutManager);
        emptyContainer = view.findViewById(R.id.ll_empty_view);
        albumDelDialog = new AlbumDelDialogFragment();
        // Confirm deletes the selected item and reports "Delete"; cancel only reports "Cancel" for
        // the same selection.
        albumDelDialog.setAlbumOperatorListener(new AlbumDelDialogFragment.AlbumOperatorListener() {
            @Override
            public void onDelete(){
                deleteVideo();
            }

            @Override
            public void onCancel() {
                reportDeleteVideo(selectAlbumVideo, "Cancel");
            }
        });

        cloudExportStateDialogFragment = new CloudExportStateDialogFragment();
        cloudExportStateDialogFragment.setCloudOperatorListener(new CloudExportStateDialogFragment.CloudOperatorListener() {
            // Deletes the failed item first, then opens the editor again with its template id,
            // tcid and subtype. This works because deleteVideo leaves selectAlbumVideo set.
            @Override
            public void onReselect() {
                deleteVideo();
                editorService.openTemplateEditorFromAlbum(getActivity(), selectAlbumVideo.getTemplateId(), selectAlbumVideo.getTcid(), selectAlbumVideo.getSubType(), "draft_cloud_reselect", null);
            }

            @Override
            public void onStillMake() {

            }

            @Override
            public void onRetry() {
            }

            // Drops the failed item and leaves the page.
            @Override
            public void onQuit() {
                deleteVideo();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

    }

    /**
     * The config has to be resolved first, because checkAddViewByConfig reads its switch and keys.
     * For pro users initBannerAdConfig leaves it null, and the isPro check in checkAddViewByConfig
     * skips reading it.
     */
    private void initBannerAd() {
        initBannerAdConfig();
        checkAddViewByConfig();
    }

    private void checkAddViewByConfig() {
        // A banner is requested only for non-pro users whose config switch is on; otherwise the
        // container is hidden.
        if (!isPro && personalBannerAdConfig.switchIsOn()) {
            // Debug and test builds use the public test ad unit
            String adId = !AppConfig.isDebug && !AppConfig.isTestEnvironment ? "ca-app-pub-0000000000000000/0000000000" : "ca-app-pub-3940256099942544/6300978111";
            // Each loaded banner kind clears the container and puts its view first, so only the
            // newest banner is shown. A Vungle banner is never attached by this listener.
            adBannerViewProxy = new AdBannerViewProxy(getContext(), new BaseAdListener("personal_banner"){
                @Override
                public void onBannerLoaded(@NonNull ATBannerView view) {
                    if (adParentView != null){
                        adParentView.removeAllViews();
                        adParentView.setVisibility(View.VISIBLE);
                        adParentView.addView(view, 0);
                    }
                }

                @Override
                public void onViewReady(@NotNull View view) {
                    if (adParentView != null){
                        adParentView.removeAllViews();
                        adParentView.setVisibility(View.VISIBLE);
                        adParentView.addView(view, 0);
                    }
                }

                @Override
                public void onAdManagerLoaded(@NotNull AdManagerAdView view) {
                    if (adParentView != null){
                        adParentView.removeAllViews();
                        adParentView.setVisibility(View.VISIBLE);
                        adParentView.addView(view, 0);
                    }
                }

                @Override
                public void onVungleBannerLoaded(@NotNull BannerView view) {

                }
            });
            // Reads the request mode and ad unit keys from the personal banner config; the chosen
            // adId goes to getAdmobKeyList.
            adBannerViewProxy.applyConfig(personalBannerAdConfig, personalBannerAdConfig.getUserRequestMode(), "personal_banner", personalBannerAdConfig.getAdmobKeyList(adId));
            adBannerViewProxy.setAdSize(AdSizeUtils.getAdaptiveBannerAdSize(getActivity(), null));
            adBannerViewProxy.setAdCallback(new BannerAdListener("personal_banner", System.currentTimeMillis()));
            // The lifecycle observer is added before loading so pause, resume and destroy reach
            // the proxy once it exists.
            adBannerViewBindLifecycle();
            AdAnalytics.trackMiddleAdRequest("personal_banner", "4");
            adBannerViewProxy.loadAdIfNeeded(getActivity(), true);
        } else {
            adParentView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the remote personal banner config when one is present and falls back to a default
     * instance, so personalBannerAdConfig is non-null for non-pro users.
     */
    private void initBannerAdConfig() {
        if (isPro){
            adParentView.setVisibility(View.GONE);
            return;
        }
        AdAllConfig adAllConfig = AdConfigManager.INSTANCE.loadAllConfig();
        if (adAllConfig.getAdConfig() != null && adAllConfig.getAdConfig().getPersonalBannerAdConfig() != null) {
            personalBannerAdConfig = adAllConfig.getAdConfig().getPersonalBannerAdConfig();
        }
        if (personalBannerAdConfig == null) {
            personalBannerAdConfig = new PersonalBannerAdConfig();
        }
    }

    /**
     * Reads the pro state; without a pay service isPro stays false. Non-pro users record a page
     * enter for the back ad and preload it only when it reports availability.
     */
    private void initCancelAd() {
        IModulePayService payService = ModuleServiceMgr.getService(IModulePayService.class);
        if (payService != null){
            isPro = payService.isPro();
        }
        if (!isPro){
            BasePageBackAd ad = PersonalBackAd.INSTANCE;
            ad.recordPageEnter();
            if (ad.isAdAvailable()){
                cancelAdPreLoad = true;
                ad.loadAdWithListener(getActivity(), null);
                cancelAdBindLifecycle();
            }
        }
    }

    /**
     * Releases the shared back ad when the fragment is destroyed, but only if this page preloaded
     * it.
     */
    private void cancelAdBindLifecycle() {
        getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onCancelAdDestroy(){
                if (cancelAdPreLoad) {
                    PersonalBackAd.INSTANCE.release();
                }
            }
        });
    }

    /**
     * Forwards pause and resume to the banner proxy. On destroy it takes the ad view out of the
     * container, destroys the proxy and nulls it, so the pause and resume handlers skip it
     * afterwards.
     */
    private void adBannerViewBindLifecycle(){
        getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onPause(owner);
                if (adBannerViewProxy != null){
                    adBannerViewProxy.pauseAd();
                }
            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onResume(owner);
                if (adBannerViewProxy != null){
                    adBannerViewProxy.resumeAd();
                }
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onDestroy(owner);
                if (adParentView != null) {
                    adParentView.removeView(adBannerViewProxy.getAdView());
                }
                if (adBannerViewProxy != null){
                    adBannerViewProxy.onDestroy();
                    adBannerViewProxy.destroyAd();
                    adBannerViewProxy = null;
                }
            }
        });
    }

    @NonNull
    private GridLayoutManager getGridLayoutManager() {
        // Three columns; title rows span all 3 and every other item takes 1 cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of type 0 take the full row
                if (albumAdapter.getVideoList() != null && albumAdapter.getVideoList().get(position).getType() == PersonalAlbumAdapter.TYPE_TITLE) {
                    return 3;
                }
                return 1;
            }
        });
        return gridLayoutManager;
    }

    /**
     * Removes every trace of selectAlbumVideo: the exported file, the watermark-free copy, the
     * database row, and the cached project with its export file. It then drops the item from the
     * list, re-renders and reports. The confirm-delete, reselect and quit callbacks all use it.
     */
    private void deleteVideo() {
        if (!TextUtils.isEmpty(selectAlbumVideo.getVideoPath())) {
            File file = new File(selectAlbumVideo.getVideoPath());
            if (file.exists()) {
                try {
                    // On Android 9 and below it also deletes the media store row whose _data
                    // equals the file path; ".mp4" files use the video table and other files the
                    // image table. Errors are ignored so the file delete still runs.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        requireContext().getContentResolver().delete(file.getAbsolutePath().endsWith(".mp4") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{file.getAbsolutePath()});
                    }
                } catch (Exception e) {

                }
                file.delete();
            }
        }

        if (!TextUtils.isEmpty(selectAlbumVideo.getVideoNoWaterMarkPath())) {
            File file = new File(selectAlbumVideo.getVideoNoWaterMarkPath());
            if (file.exists()) {
                file.delete();
            }
        }

        // The database row goes by id, whether or not any files existed.
        templateDBManager.deleteById(selectAlbumVideo.getId());
        String projectUrl = selectAlbumVideo.getProjectUrl();
        if (!TextUtils.isEmpty(projectUrl)) {
            // The project file and its export output are deleted only when the project cache holds
            // an entry for this URL.
            if (ProjectCache.getInstance() != null) {
                if (ProjectCache.getInstance().getProject(projectUrl) != null) {
                    String source = ProjectCache.getInstance().getProject(projectUrl).getExportUrl();
                    StoragePaths.deleteFile(AppContextHolder.getContext(), source);
                    ProjectCache.getInstance().removeProject(projectUrl);
                    File file = new File(projectUrl);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
        // Removed before refreshAlbumData so the re-render and title count leave the item out.
        albumVideoList.remove(selectAlbumVideo);
        refreshAlbumData();
        reportDeleteVideo(selectAlbumVideo, "Delete");
    }

    /**
     * Bus events arrive on the main thread, so they can touch views and the list directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageClose(ClosePersonalPageEvent event) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * A template was made elsewhere, so the whole list is reloaded from the database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTemplateRefresh(TemplateMakeEvent event) {
        initTemplateData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloudTemplatePush(TextHolder event) {
        refreshCloudTemplate(event.getText());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the page drops items whose files are gone; this does nothing until the
        // first load has been applied.
        refreshAlbumData();
    }

    /**
     * Filters albumVideoList in place and re-renders it. Only video items are checked. A local
     * item is removed when its video path is empty or the file is missing. A cloud item is removed
     * when its watermark-free file is missing, unless it is still exporting or has failed; those
     * are kept because they have no file yet.
     */
    public void refreshAlbumData() {
        if (isInitTemplateDataFromDB) {
            return;
        }
        if (albumVideoList == null) {
            return;
        }
        Iterator<TemplateAlbumVideoModel> it = albumVideoList.iterator();
        while (it.hasNext()) {
            TemplateAlbumVideoModel s = it.next();
            if (s.getType() == PersonalAlbumAdapter.TYPE_VIDEO) {
                if (!s.isCloud() && !s.isCloudText()) {
                    if (TextUtils.isEmpty(s.getVideoPath()) || !new File(s.getVideoPath()).exists()) {
                        it.remove();
                    }
                } else {
                    if (s.getMakeFlag() != TemplateAlbumVideoModel.CLOUD_EXPORT_MAKE_FLAG_EXPORTING && s.getMakeFlag() != TemplateAlbumVideoModel.CLOUD_EXPORT_MAKE_FLAG_FAIL) {
                        if (TextUtils.isEmpty(s.getVideoNoWaterMarkPath()) || !new File(s.getVideoNoWaterMarkPath()).exists()) {
                            it.remove();
                        }
                    }
                }
            }
        }
        setAlbumData(albumVideoList);
    }

    /**
     * A null or empty list shows the empty state. Otherwise the list is copied into
     * albumVideoList, the adapter gets the caller's list, and both titles show the count, e.g. 5
     * items give "My Album (5)".
     */
    public void setAlbumData(List<TemplateAlbumVideoModel> videoList) {
        if (videoList == null || videoList.isEmpty()) {
            title.setText("My Album");
            albumList.setVisibility(View.INVISIBLE);
            createMoreTemplate.setVisibility(View.INVISIBLE);
            emptyContainer.setVisibility(View.VISIBLE);
            albumHasVideo = "no";
        } else {
            albumList.setVisibility(View.VISIBLE);
            createMoreTemplate.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            albumVideoList = new ArrayList<>(videoList);
            albumAdapter.setVideoList(videoList);
            albumHasVideo = "yes";
            title.setVisibility(View.VISIBLE);
            String titleString=String.format("My Album (%d)", videoList.size());
            title.setText(titleString);
            templateTitle.setText(titleString);
        }
        // The page-enter event is sent once per fragment, after the first data is applied, so
        // albumHasVideo already says whether the album had videos.
        if (!isInitEnter) {
            onEnterPage();
            isInitEnter = true;
        }
    }

    /**
     * Runs on the scheduler thread. It maps each template row, in the order getAllTemplates
     * returns them, to a video-type model with the same fields; an empty table gives an empty
     * list.
     */
    private List<TemplateAlbumVideoModel> loadTemplateData() {
        List<TemplateEntity> list = templateDBManager.getAllTemplates();
        ArrayList<TemplateAlbumVideoModel> res = new ArrayList<>();
        for (TemplateEntity item : list) {
            TemplateAlbumVideoModel model = new TemplateAlbumVideoModel();
            model.setId(item.getId());
            model.setType(PersonalAlbumAdapter.TYPE_VIDEO);
            model.setTemplateLongId(item.getTemplateLongId());
            model.setTemplateId(item.getTemplateId());
            model.setTemplateIcon(item.getTemplateIcon());
            model.setTemplateTitle(item.getTemplateTitle());
            model.setProjectUrl(item.getProjectUrl());
            model.setSubType(item.getSubtype());
            model.setTcid(item.getTcid());
            model.setWidth(item.getWidth());
            model.setHeight(item.getHeight());
            model.setVideoType(item.getVideoType());
            model.setVideoPath(item.getVideoPath());
            model.setVideoNoWaterMarkPath(item.getVideoNoWaterMarkPath());
            model.setThumbPath(item.getThumbPath());
            model.setMakeTime(item.getMakeTime());
            model.setDuration(item.getDuration());
            model.setMusicId(item.getMusicId());
            model.setCategoryId(item.getCategoryId());
            model.setMakeFlag(item.getMakeFlag());
            model.setTaskId(item.getTaskId());
            model.setBusinessId(item.getBusinessId());
            model.setFailMsg(item.getFailMsg());
            model.setFailType(item.getFailType());
            res.add(model);
        }
        return res;
    }

    private void reportEnterAlbumList(HashMap<String, String> eventValue) {
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(getContext(), "Profile_Page_Enter_V1_0_0", eventValue);
    }

    private void reportEnterAlbumPlayPage(HashMap<String, String> eventValue){
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(getContext(), "Profile_Playpage_Enter_V1_0_0", eventValue);
    }

    /**
     * Sent with the application context, so it still works when the dialog callback fires after
     * the fragment has lost its context.
     */
    private void reportDeleteVideo(TemplateAlbumVideoModel model, String result){
        HashMap<String, String> eventValue = new HashMap<>();
        eventValue.put("template_id", model.getTemplateId());
        eventValue.put("template_name", model.getTemplateTitle());
        eventValue.put("Result", result);
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(),"Profile_Video_delete_V1_0_0", eventValue);
    }

    /**
     * Sends the page-enter event with the album flag, which is "yes", "no" or, if called before
     * any data is set, "".
     */
    public void onEnterPage() {
        HashMap<String, String> eventValue = new HashMap<>();
        eventValue.put("album", albumHasVideo);
        reportEnterAlbumList(eventValue);
    }

    /**
     * With a preloaded back ad, the page finishes once the ad is shown or reports an error, or at
     * once if showAd returns false. Without one it finishes right away.
     */
    private void onClickCancel(){
        if (cancelAdPreLoad){
            boolean isShown = PersonalBackAd.INSTANCE.showAd(getActivity(), new AdListener2(0) {
                @Override
                public void onAdShown(AdItem item) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onAdError(int errorCode) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onAdClicked(@NotNull AdItem item) {

                }
            });
            if (!isShown && getActivity() != null) {
                getActivity().finish();
            }
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch except back adds its operation and reports it first; back does the same
        // inside onBack.
        if (v.getId() == R.id.iv_back) {
            onBack();
        } else if (v.getId() == R.id.iv_setting) {
            operator.add("setting");
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : operator) {
                stringBuilder.append(s).append(",");
            }
            reportOperator(stringBuilder.toString());
            if (moduleSettingService != null) {
                // Opening settings clears the visible feedback red dot and removes the step-2 red
                // tip, so it is not shown again.
                if (viewFeedbackHasNew != null && viewFeedbackHasNew.getVisibility() == View.VISIBLE) {
                    viewFeedbackHasNew.setVisibility(View.GONE);
                    IModuleSettingService settingService = ModuleServiceMgr.getService(IModuleSettingService.class);
                    if (settingService != null) {
                        settingService.removeRedTipByStep(2);
                    }
                }
                moduleSettingService.startSettingActivity(getActivity(), false);
            }
        } else if (v.getId() == R.id.btn_create_template) {
            operator.add("create");
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : operator) {
                stringBuilder.append(s).append(",");
            }
            reportOperator(stringBuilder.toString());
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (v.getId() == R.id.btn_create_a_template) {
            operator.add("create");
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : operator) {
                stringBuilder.append(s).append(",");
            }
            reportOperator(stringBuilder.toString());
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Shows the feedback red dot only when the setting service exists and reports a step-2 red
     * tip; otherwise it hides the dot. It does nothing when the dot view was never looked up.
     */
    public void showFeedbackNew() {
        if (viewFeedbackHasNew != null) {
            IModuleSettingService settingService = ModuleServiceMgr.getService(IModuleSettingService.class);
            boolean flag = false;
            if (settingService != null) {
                flag = settingService.checkNeedShowRedByStep(2);
            }
            if (flag) {
                viewFeedbackHasNew.setVisibility(View.VISIBLE);
            } else {
                viewFeedbackHasNew.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the joined operations as the "operation" value, e.g. "setting,", and empties the set
     * so the next report starts fresh.
     */
    private void reportOperator(String op){
        HashMap<String, String> hashMap = MapBuilder.of("operation", op);
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Profile_Page_Operation_Result_V1_0_0",hashMap);
        operator.clear();
    }

    /**
     * On the scheduler thread it marks the row's make flag as clicked, if the row still exists,
     * then reloads the whole list on the handler so the adapter reflects the new flag.
     */
    private void refreshClickState(TemplateAlbumVideoModel model) {
        TaskScheduler.InstanceHolder.getInstance().post(new Runnable() {
            @Override
            public void run() {
                TemplateEntity entity = templateDBManager.findById(model.getId());
                if (entity != null) {
                    entity.setMakeFlag(TemplateAlbumVideoModel.CLOUD_EXPORT_MAKE_FLAG_SUCCESS_CLICK);
                    templateDBManager.update(entity);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        initTemplateData();
                    }
                });
            }
        });
    }

    /**
     * Handles a cloud export push. The JSON's fileId and taskId pick which items start
     * downloading. For example, {"fileId":"f1","taskId":"t9"} gives every list item with taskId
     * "t9" the fileId "f1", shows it as downloading and starts its download. Invalid JSON or a
     * missing fileId leaves fileId "", and nothing happens.
     */
    private void refreshCloudTemplate(String makeInfo) {
        TaskScheduler.InstanceHolder.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Runs on the scheduler thread, so a list that is still empty (for example, before
                // the first load is applied) is read from the database here and applied on the handler.
                List<TemplateAlbumVideoModel> loaded = null;
                if (albumVideoList == null || albumVideoList.isEmpty()) {
                    loaded = loadTemplateData();
                }
                final List<TemplateAlbumVideoModel> dbList = loaded;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The database result is used only if the list is still empty once back on
                        // the main thread, so it never overwrites a list applied in the meantime.
                        if (dbList != null && (albumVideoList == null || albumVideoList.isEmpty())) {
                            albumVideoList = dbList;
                        }
                        String fileId = "";
                        String taskId = "";
                        try {
                            JSONObject jsonObject = new JSONObject(makeInfo);
                            fileId = jsonObject.optString("fileId");
                            // optString returns "" for a missing key, so a push without taskId
                            // only matches items whose taskId is "".
                            taskId = jsonObject.optString("taskId");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(fileId)) {
                            for (int i = 0; i < albumVideoList.size(); i++) {
                                if (taskId.equals(albumVideoList.get(i).getTaskId())) {
                                    Logger.debug("makeFlag","taskId:" + taskId + " fileId:" +fileId);
                                    albumVideoList.get(i).setFileId(fileId);
                                    albumAdapter.updateDownloadingModel(albumVideoList.get(i));
                                    downloadVideo(albumVideoList.get(i));
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Looks up and downloads the cloud file by fileId. On "fail" the row gets the failed flag.
     * Otherwise it gets the success flag, the downloaded video as both video paths, the cover as
     * thumbnail and the size read from the file. The list is then reloaded, whether or not the row
     * was found.
     */
    public void downloadVideo(TemplateAlbumVideoModel model) {
        CloudVideoDownloadHelper.queryAndDownload(model.getFileId(), new CloudVideoDownloadHelper.ResultCallback() {
            @Override
            public void onResult(Map<String, String> ret) {
                TemplateEntity entity = templateDBManager.queryBuilder().where(TemplateEntityDao.Properties.id.eq(model.getId())).unique();
                if (entity != null) {
                    if ("fail".equals(ret.get("result"))) {
                        entity.setMakeFlag(TemplateAlbumVideoModel.CLOUD_EXPORT_MAKE_FLAG_FAIL);
                    } else {
                        entity.setMakeFlag(TemplateAlbumVideoModel.CLOUD_EXPORT_MAKE_FLAG_SUCCESS);
                        entity.setVideoPath(ret.get("video_local_path"));
                        entity.setVideoNoWaterMarkPath(ret.get("video_local_path"));
                        entity.setThumbPath(ret.get("cover_local_path"));
                        MSize videoResolutionBySdk = getVideoResolutionByEngine(ret.get("video_local_path"));
                        entity.setWidth(videoResolutionBySdk.width);
                        entity.setHeight(videoResolutionBySdk.height);
                    }
                    templateDBManager.save(entity);
                }
                initTemplateData();
            }
        });
    }

    /**
     * Reads width and height from the engine's video info for the file, and falls back to 720 by
     * 1080 when no info is returned.
     */
    public MSize getVideoResolutionByEngine(String path) {
        int width = 720;
        int height = 1080;
        QVideoInfo videoInfo = QUtils.getVideoInfo(MediaEnv.getInstance().getConfig().getEngine(), path);
        if (videoInfo != null) {
            width = videoInfo.get(3);
            height = videoInfo.get(4);
        }
        return new MSize(width, height);
    }

    /**
     * Reports "back," and then leaves through the back-ad path in onClickCancel.
     */
    public void onBack() {
        operator.add("back");
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : operator) {
            stringBuilder.append(s).append(",");
        }
        reportOperator(stringBuilder.toString());
        onClickCancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onViewCreated, so bus events stop once the fragment is
        // destroyed.
        EventBusModules.getGlobalBus().unregister(this);
    }
}
