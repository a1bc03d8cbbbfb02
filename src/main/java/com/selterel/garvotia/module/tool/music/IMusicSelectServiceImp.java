/*
 * Lets editing screens pick music, download tracks and lyrics, and turn stored music records into
 * MediaItem objects. Picking works by adding a headless WrapperFragment: its onAttach starts
 * TopMusicSelectActivity for a result, and its onActivityResult removes the fragment and hands the
 * chosen item to the caller's MusicSelectListener. Downloads go through IDownloadService into
 * PathConfig.MUSIC_DIR, and finished files are recorded in the TopMusic or UserMusic table of
 * MusicDbManager. getMediaItemById, getMediaItemByPath and isDownload later read those tables
 * back. The only instance state is isOpenTopMusic, fixed in the constructor, which decides whether
 * startTopMusicSelectActivity honours its extra arguments.
 */
package com.selterel.garvotia.module.tool.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.wecycle.module.db.entity.TopMusic;
import com.dordeno.wecycle.module.db.entity.UserMusic;
import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.lorlavia.mobile.common.service.download.IDownloadListener;
import com.lorlavia.mobile.common.service.download.IDownloadService;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.AudioInfo;
import com.lorlavia.mobile.tools.service.music.IMusicSelectService2;
import com.lorlavia.mobile.tools.service.music.MusicDownloadListener;
import com.lorlavia.mobile.tools.service.music.MusicSelectListener;
import com.lorlavia.mobile.tools.service.music.TopMediaItem;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.http.AudioInfoApi;
import com.selterel.garvotia.module.tool.music.presenter.impl.DownloadPresenterHelperImpl;
import com.selterel.garvotia.module.tool.music.ui.impl.TopMusicSelectActivity;

import java.util.HashMap;

import app.api.BaseApi;
import app.api.ServiceCache;
import app.config3.AppConfig;
import media.duration.MediaDuration;
import app.media.info.MediaInfoLoader;
import app.cache2.MusicDbManager;
import app.json.RemoteConfigManager;
import app.crash.FileUtils2;
import app.crash.PathConfig;
import tree.Branch;
import tree.Leaf;

/**
 * Registered as a SERVICE leaf of the named router map, so callers reach it through the
 * IMusicSelectService2 interface rather than by constructing it.
 */
@Leaf(branch = @Branch(name = "com.selterel.garvotia.module.tool.music.RouterMusicMap"), leafType = LeafType.SERVICE)
public class IMusicSelectServiceImp implements IMusicSelectService2 {

    /**
     * Starts true and becomes false only when the remote config value equals "close" in any letter
     * case; read only by startTopMusicSelectActivity.
     */
    private boolean isOpenTopMusic = true;

    /**
     * Reads one of two remote config keys, chosen by AppConfig.fromNotification. Any Throwable is
     * caught, including the NullPointerException that equalsIgnoreCase would raise on a null
     * value, and then top music stays enabled.
     */
    public IMusicSelectServiceImp() {
        try {
            String versionKey = AppConfig.fromNotification ? "debug_open_top_music_v2_8_1" : "RELEASE_OPEN_TOP_MUSIC_V2_8_1";
            String value = RemoteConfigManager.getInstance().getString(versionKey);
            if (value.equalsIgnoreCase("close")) {
                isOpenTopMusic = false;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static final String TAG = "IMusicSelectServiceImp";

    /**
     * Lifecycle hook with nothing to set up; the remote switch is already read in the constructor.
     */
    @Override
    public void onCreate() {

    }

    /**
     * The picker starts only once the fragment is attached, so this method returns before any
     * selection is made. The headless fragment has no container and is tagged with its simple
     * class name. Because of commitAllowingStateLoss, the add does not throw after the activity
     * has saved its state, but it can be lost if the activity is later restored.
     */
    @Override
    public void startLocalMusicSelectActivity(FragmentActivity activity, boolean selectTime, MusicSelectListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString(WRAPPER_BUNDLE_KEY, WRAPPER_BUNDLE_VALUE_LOCAL);
        bundle.putBoolean("selectTime", selectTime);

        WrapperFragment wrapperFragment = new WrapperFragment();
        wrapperFragment.setListener(listener);
        wrapperFragment.setArguments(bundle);

        activity.getSupportFragmentManager().beginTransaction().add(wrapperFragment, WrapperFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Bundle key whose value records which public start method built the arguments; the two values
     * below are the only ones stored under it.
     */
    private static final String WRAPPER_BUNDLE_KEY = "WRAPPER_BUNDLE_KEY";
    private static final String WRAPPER_BUNDLE_VALUE_TOP = "WRAPPER_BUNDLE_VALUE_TOP";
    private static final String WRAPPER_BUNDLE_VALUE_LOCAL = "WRAPPER_BUNDLE_VALUE_LOCAL";

    /**
     * Headless carrier fragment: because it calls startActivityForResult itself, the picker's
     * result comes back to this fragment's onActivityResult. It must stay public static so the
     * framework can instantiate it, but mListener is held only in memory and is not part of the
     * arguments.
     */
    public static class WrapperFragment extends Fragment {

        /**
         * Set through setListener before the fragment is committed. If it is null, every result is
         * dropped.
         */
        private MusicSelectListener mListener;

        /**
         * The fragment removes itself before looking at the result, so it is gone after every
         * return, including cancels and empty data. The listener is called only when it is set and
         * the Intent carries extras.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            if (getActivity() != null) {
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .remove(this)
                        .commitAllowingStateLoss();
            }

            if (mListener != null && data != null && data.getExtras() != null) {
                switch (requestCode) {
                    // request code used by onAttach
                    case IMusicSelectService2.topRequestCode:
                        // Both the range result and the plain select result are accepted. Any
                        // other code, such as a cancel, delivers nothing.
                        if (resultCode == TopMusicSelectActivity.RESULT_SELECT_RANGE || resultCode == TopMusicSelectActivity.RESULT_SELECT) {
                            Parcelable parcelable = data.getExtras().getParcelable("MediaItem");
                            // -1 is the marker for a missing extra. The EndPosition extra is held
                            // in duration and passed on as the third argument.
                            int startTime = data.getIntExtra("StartPosition", -1);
                            int duration = data.getIntExtra("EndPosition", -1);
                            String lrcPath = data.getStringExtra("LrcPath");
                            // A missing parcelable, or one that is not a MediaItem, ends the
                            // branch silently without calling the listener.
                            if (parcelable instanceof MediaItem) {
                                MediaItem mediaItem = (MediaItem) parcelable;
                                // Falls back to the single-argument callback when either bound is
                                // missing. For example, StartPosition 5000 with no EndPosition
                                // calls onSelectMusic(mediaItem), and the start time is not passed
                                // on.
                                if (startTime == -1 || duration == -1) {
                                    mListener.onSelectMusic(mediaItem);
                                } else {
                                    mListener.onSelectMusic(mediaItem, startTime, duration, lrcPath);
                                }
                            }
                        }
                        break;
                    // Same extraction as the branch above, but keyed on the local request code and
                    // accepting only localResultCode.
                    case IMusicSelectService2.localRequestCode:
                        if (resultCode == IMusicSelectService2.localResultCode) {
                            Parcelable parcelable = data.getExtras().getParcelable("MediaItem");
                            int startTime = data.getIntExtra("StartPosition", -1);
                            int duration = data.getIntExtra("EndPosition", -1);
                            String lrcPath = data.getStringExtra("LrcPath");
                            if (parcelable instanceof MediaItem) {
                                MediaItem mediaItem = (MediaItem) parcelable;
                                if (startTime == -1 || duration == -1) {
                                    mListener.onSelectMusic(mediaItem);
                                } else {
                                    mListener.onSelectMusic(mediaItem, startTime, duration, lrcPath);
                                }
                            }
                        }
                        break;

                }

            }
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            Bundle bundle = getArguments();
            if (bundle != null) {
                bundle.getString(WRAPPER_BUNDLE_KEY);

                boolean selectTime = bundle.getBoolean("selectTime", false);
                EditorType type = (EditorType) bundle.getSerializable(EditorType.class.getName());
                String from = bundle.getString("from");
                int minSelectTime = bundle.getInt("minSelectTime", 10 * 1000);
                int maxSelectTime = bundle.getInt("maxSelectTime", 30 * 1000);
                Intent intent = new Intent(getActivity(), TopMusicSelectActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("selectTime", selectTime);
                intent.putExtra(EditorType.class.getName(), type);
                intent.putExtra("from", from);
                intent.putExtra("minSelectTime", minSelectTime);
                intent.putExtra("maxSelectTime", maxSelectTime);

                // The request code used here picks the topRequestCode branch in onActivityResult.
                startActivityForResult(intent, IMusicSelectService2.topRequestCode);
            }
        }

        public void setListener(MusicSelectListener listener) {
            this.mListener = listener;
        }
    }

    @Override
    public void downloadLrc(@NonNull AudioInfo audioInfo, MusicDownloadListener listener) {
        String url = audioInfo.getLrc();
        if (url == null || "".equals(url)) {
            if (null != listener) {
                listener.onFailed("noLyrci");
            }
            return;
        }
        String defaultLrcUrl = PathConfig.MUSIC_DIR;
        String defaultLrcName = audioInfo.getAudioId() + "";

        if (!isExistLrc(audioInfo)) {
            ModuleServiceMgr.getService(IDownloadService.class).downloadFile(audioInfo.getLrc(), defaultLrcName + ".lrc", PathConfig.MUSIC_DIR, new IDownloadListener() {
                @Override
                public void onDownloadComplete(String url, String name, String loaclPath, long size) {

                    // The downloaded path is written back only into an existing TopMusic row with
                    // this id. No row is created here, so without one the path is not recorded
                    // anywhere.
                    TopMusic t = MusicDbManager.topMusicDao().getById(audioInfo.getAudioId());
                    if (t != null) {
                        t.setLrcPath(loaclPath);
                        MusicDbManager.topMusicDao().save(t);
                    }
                    // The path is stored (when a TopMusic row exists) before the URL check, while
                    // the listener only hears about this exact lyric URL.
                    if (audioInfo.getLrc().equals(url)) {
                        if (null != listener) {
                            listener.onSuccess();
                        }
                    }

                }

                @Override
                public void onDownloadProgress(String url, long size) {

                }

                @Override
                public void onDownloadFailed(String url, int code, String msg) {
                    // As with success, failures are forwarded only for this exact lyric URL, with
                    // the fixed message "downloadFailed"; the service's code and msg are dropped.
                    if (audioInfo.getLrc().equals(url)) {
                        if (null != listener) {
                            listener.onFailed("downloadFailed");
                        }
                    }
                }

                @Override
                public void onDownloadPause() {

                }
            });
        } else {
            if (null != listener) {
                listener.onSuccess();
            }
        }
    }

    /**
     * Only the TopMusic table is consulted. The lyric counts as present when that row exists and
     * its stored lrc path names a file that still exists on disk.
     */
    private boolean isExistLrc(AudioInfo info) {
        TopMusic music = MusicDbManager.topMusicDao().getById(info.getAudioId());
        return music != null && scan(music.getLrcPath());
    }

    /**
     * A null or empty path returns false without touching the file system.
     */
    private boolean scan(String path) {
        if (!TextUtils.isEmpty(path)) {
            return FileUtils2.isFileExists(path);
        }
        return false;
    }


    @Override
    public void startTopMusicSelectActivity(FragmentActivity activity, boolean selectTime,EditorType editorType,String from,int minSelectTime,int maxSelectTime, MusicSelectListener listener) {
        if (isOpenTopMusic) {
            Bundle bundle = new Bundle();
            bundle.putString(WRAPPER_BUNDLE_KEY, WRAPPER_BUNDLE_VALUE_TOP);
            bundle.putBoolean("selectTime", selectTime);
            bundle.putSerializable(EditorType.class.getName(),editorType);
            bundle.putString("from",from);
            bundle.putInt("minSelectTime",minSelectTime);
            bundle.putInt("maxSelectTime",maxSelectTime);
            bundle.putSerializable(EditorType.class.getName(),editorType);

            WrapperFragment wrapperFragment = new WrapperFragment();
            wrapperFragment.setListener(listener);
            wrapperFragment.setArguments(bundle);

            activity.getSupportFragmentManager().beginTransaction().add(wrapperFragment, WrapperFragment.class.getSimpleName()).commitAllowingStateLoss();
        } else {
            startLocalMusicSelectActivity(activity, selectTime, listener);
        }
    }

    @Override
    public void downloadMusic(AudioInfo audioInfo, boolean careLyric, MusicDownloadListener listener) {
        final String id = audioInfo.getAudioId() + "";
        final String url = audioInfo.getAudioUrl();
        if (TextUtils.isEmpty(url)) {
            if (null != listener) {
                listener.onFailed("audiourl is empty");
            }
            return;
        }
        ModuleServiceMgr.getService(IDownloadService.class).downloadFile(url, audioInfo.getAudioType() == 1 ? audioInfo.getName() : id + url.substring(url.lastIndexOf(".")), PathConfig.MUSIC_DIR, new IDownloadListener() {
            @Override
            public void onDownloadComplete(String url, String name, String loaclPath, long size) {
                //数据记录贝昂存
                if (audioInfo.getAudioType() == 1) {
                    // User music (type 1) is saved as a UserMusic row as soon as the file
                    // completes, and this branch does not compare the reported URL with the
                    // requested one. Success is reported only after the lyric step below finishes.
                    UserMusic t = new UserMusic();
                    t.setId(audioInfo.getAudioId());
                    t.setAudioType(audioInfo.getAudioType());
                    t.setAuthorId(audioInfo.getAuthorId());
                    t.setAuthor(audioInfo.getAuthor());
                    t.setCoverUrl(audioInfo.getCoverUrl());
                    t.setLocalPath(loaclPath);
                    t.setRemotePath(audioInfo.getAudioUrl());
                    t.setName(audioInfo.getName());
                    MusicDbManager.userMusicDao().save(t);
                    downloadLrc(audioInfo, new MusicDownloadListener() {
                        @Override
                        public void onSuccess() {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }

                        @Override
                        public void onPercent(long process) {

                        }

                        // A lyric failure, including "noLyrci" when the audio has no lyric URL,
                        // becomes the failure "loseLyric" only when careLyric is true. Otherwise
                        // the music download still counts as a success.
                        @Override
                        public void onFailed(String msg) {
                            if (null != listener) {
                                if (careLyric) {
                                    listener.onFailed("loseLyric");
                                } else {
                                    listener.onSuccess();
                                }
                            }
                        }
                    });
                } else {
                    // Any other type is stored as a TopMusic row whose duration is measured from
                    // the downloaded file. No lyric download follows on this branch.
                    TopMusic t = new TopMusic();
                    t.setId(audioInfo.getAudioId());
                    t.setPath(loaclPath);
                    t.setTitle(audioInfo.getName());
                    t.setDuration(MediaDuration.getDuration(loaclPath));
                    t.setArtist(audioInfo.getAuthor());
                    t.setCoverUrl(audioInfo.getCoverUrl());
                    MusicDbManager.topMusicDao().save(t);
                    if (audioInfo.getAudioUrl().equals(url)) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                }
            }

            @Override
            public void onDownloadProgress(String url, long process) {
                // Progress and failure, like TopMusic success, are forwarded only when the
                // reported URL equals this audio's URL.
                if (audioInfo.getAudioUrl().equals(url)) {
                    if (listener != null) {
                        listener.onPercent(process);
                    }
                }
            }

            @Override
            public void onDownloadFailed(String url, int code, String msg) {
                if (audioInfo.getAudioUrl().equals(url)) {
                    if (listener != null) {
                        listener.onFailed(msg);
                    }
                }
            }

            @Override
            public void onDownloadPause() {

            }
        });
    }

    /**
     * Nothing to release; the only instance state is the isOpenTopMusic flag.
     */
    @Override
    public void onRelease() {

    }

    @Override
    public MediaItem getMediaItemById(Activity activity, int type, long id) {
        if (type != 1 && type != 2) {
            throw new IllegalArgumentException("1-user_music 2-public_music");
        }
        MediaItem mediaItem = null;
        switch (type) {
            case 1: {
                UserMusic entity = MusicDbManager.userMusicDao().getById(id);
                if (entity == null) return null;
                mediaItem = getMediaItemByPath(activity, entity.getLocalPath());
            }
            break;
            case 2: {
                TopMusic entity = MusicDbManager.topMusicDao().getById(id);
                if (entity == null) return null;
                mediaItem = getMediaItemByPath(activity, entity.getPath());
            }
            break;
        }
        return mediaItem;
    }

    @Override
    public MediaItem getMediaItemByPath(Activity activity, String path) {
        // Both tables are queried by path, and later assignments overwrite earlier ones. If both
        // match, the UserMusic-based item replaces the TopMusic one. from is set to 1 for TopMusic
        // rows and 2 for UserMusic rows.
        TopMusic localMusic = MusicDbManager.topMusicDao().getByPath(path);
        UserMusic userMusic = MusicDbManager.userMusicDao().getByPath(path);
        MediaItem item = null;
        if (localMusic != null) {
            item = new TopMediaItem();
            item.mediaId = String.valueOf(localMusic.getId());
            item.title = localMusic.getTitle();
            item.displayTitle = localMusic.getTitle();
            item.path = localMusic.getPath();
            item.duration = localMusic.getDuration();
            item.artist = localMusic.getArtist();
            item.coverPath = localMusic.getCoverUrl();
            ((TopMediaItem) item).lrcPath = localMusic.getLrcPath();
            item.from = 1;
        }
        if (userMusic != null) {
            item = new MediaItem();
            item.mediaId = String.valueOf(userMusic.getId());
            item.title = userMusic.getName();
            item.displayTitle = userMusic.getName();
            item.path = userMusic.getLocalPath();
            item.artist = userMusic.getAuthor();
            item.coverPath = userMusic.getCoverUrl();
            item.from = 2;
            // Names that contain an audio extension are replaced with the artist plus a localized
            // string resource. For example, title "clip.mp3" with artist "A" becomes "A - "
            // followed by that string.
            if (item.title.contains(".m4a") || item.title.contains(".mp3")) {
                item.title = item.artist + " - " + activity.getString(R.string.str_original_sound);
                item.displayTitle = item.artist + " - " + activity.getString(R.string.str_original_sound);
            }
        }
        // When no table knows the path, a bare item holding only the path is filled in by
        // MediaInfoLoader, so a non-null item is returned even for unknown files.
        if (localMusic == null && userMusic == null) {
            item = new MediaItem();
            item.path = path;
            MediaInfoLoader.fillMediaInfo(activity, item, 2);
        }
        return item;
    }

    @Override
    public void getTemplateAudioInfoById(int audioType, long audioId, RetrofitCallback<AudioInfo> callback) {
        if (audioType != 1 && audioType != 2) {
            throw new IllegalArgumentException("1-user_music 2-public_music");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("audioId", String.valueOf(audioId));
        map.put("audioType", String.valueOf(audioType));
        BaseApi.RequestExecutor.create(
                ServiceCache.getDefaultService(AudioInfoApi.class).getAudioInfo(map), callback).execute();
    }

    /**
     * description : 判断音频是否已下载到本地
     *
     * @return 是否已下载
     */
    @Override
    public boolean isDownload(int audioType, long id) {
        // Counts an audio as downloaded when a row with this id exists in the matching table.
        // Unlike isExistLrc, it does not check that the file is still on disk. The final return
        // false is reached by no input, because the guard rejects every other type.
        if (audioType != 1 && audioType != 2) {
            throw new IllegalArgumentException("1-user_music 2-public_music");
        }
        switch (audioType) {
            case 1:
                UserMusic userMusic = MusicDbManager.userMusicDao().getById(id);
                return userMusic != null;
            case 2:
                TopMusic topMusic = MusicDbManager.topMusicDao().getById(id);
                return topMusic != null;
        }
        return false;
    }

    @Override
    public boolean transMusic(TopMediaItem topMusic) {
        // Converts the item to an AudioBean and returns whatever
        // DownloadPresenterHelperImpl.relocateMusic reports.
        return DownloadPresenterHelperImpl.relocateMusic(AudioBean.parseTopMediaItem(topMusic));
    }

    @Override
    public void onStop() {

    }
}
