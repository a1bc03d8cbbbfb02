/*
 * Builds a music picker screen inside a Fragment: a local song panel, a search overlay with local
 * and online result lists plus a stored search history, and a play popup, all tied to a
 * TopMusicSelectPresenterImp. Once the view exists, initView reads the arguments and chooses a
 * ViewStrategy from the type argument. It then builds MusicView, which in turn builds
 * LocalMusicPanel and SearchMusicView, followed by the skip dialog manager, the popup and the
 * presenter; last, it hands each view one of the presenter's listeners and asks the presenter to
 * load data. User actions reach the presenter through those listeners, and the view interface
 * methods such as showMediaItems, showSearchResult and setProgress are the entry points for
 * updating the screen. Search history is a string list stored through PreferenceHelper under one
 * fixed id and key: MusicView adds entries, and SearchMusicView shows, deletes and clears them.
 * Back presses, pause and destroy are forwarded to the presenter when it exists.
 */
package com.selterel.garvotia.module.tool.music.ui.impl;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache2.MusicDbManager;
import app.config3.ClickUtils;
import app.config3.PreferenceHelper;
import app.log.Logger;

import com.dordeno.vivashow.adapter.ScrollLinearLayoutManager;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;
import com.dordeno.wecycle.module.db.entity.TopMusic;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.MusicSelectFragmentListener;
import com.lorlavia.mobile.tools.service.music.TopMediaItem;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.lorlavia.mobile.tools.service.tools.BackInterceptFragment;
import com.selterel.garvotia.module.tool.music.R;
import com.selterel.garvotia.module.tool.music.adapter.LocalMusicAdapter;
import com.selterel.garvotia.module.tool.music.adapter.SearchMusicHistoryAdapter;
import com.selterel.garvotia.module.tool.music.adapter.TopMusicAdapter;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.bean.MusicSearchHistoryBean;
import com.selterel.garvotia.module.tool.music.module.LocalMusicDataHelper;
import com.selterel.garvotia.module.tool.music.module.MusicStatistics;
import com.selterel.garvotia.module.tool.music.presenter.impl.TopMusicSelectPresenterImp;
import com.selterel.garvotia.module.tool.music.view.OffsetLinearLayoutManager;

import presenter.MusicSelectPresenter;
import music.ui.AudioListener;
import music.ui.LocalMusicView;
import music.ui.MusicPanelView;
import music.ui.MusicSelectView;
import music.ui.TagPanelView;

import appcontext.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements BackInterceptFragment so the hosting screen can offer back presses to onClickBack,
 * where the presenter decides the return value.
 */
public class TopMusicSelectFragment extends Fragment implements BackInterceptFragment {

    /**
     * Tag for the Logger.debug calls in this class; the type selection in initView logs under a
     * separate literal tag.
     */
    private static final String TAG = "TopMusicSelectFragment";
    /**
     * Passed together with the key below to every PreferenceHelper read and write of the search
     * history, so the adding, listing, deleting and clearing code all work on the same stored
     * MusicSearchHistoryBean.
     */
    private static final String MMKV_SAVA_ID = "MusicSearchHistory";
    private static final String MMKV_SAVA_KEY = "MusicSearchHistory";
    /**
     * Built in initView only when the type is 1 or 2 and stays null otherwise; the strategies
     * dereference it on every animation frame.
     */
    private MusicView mMusicView;
    /**
     * The presenter receives whatever this field holds when initView runs. setMusicChooseListener
     * must therefore be called before the view is created for the presenter to use the listener; a
     * later call only reaches onActivityResult.
     */
    private MusicSelectFragmentListener mMusicChooseListener;
    private MusicPanelView mMusicPlayPop;
    /**
     * Created in initView only after the MusicView check passes, so it is null whenever initView
     * returned early; onDestroy checks for that.
     */
    public SkipDialogManager mSkipDialogLazyHolder;
    /**
     * Null when initView returned early, which is why onClickBack, onPause and onDestroy check it
     * before forwarding.
     */
    private MusicSelectPresenter presenter;
    /**
     * The defaults of 10000 and 30000 are replaced by the minSelectTime and maxSelectTime
     * arguments when a bundle is present. The values are then passed to the play popup and the
     * presenter.
     */
    private int minSelectTime = 10000;
    private int maxSelectTime = 30000;
    /**
     * Chooses the ViewStrategy in initView: 1 gives LyricsViewStrategy, 2 (the default) gives
     * SingleViewStrategy, and any other value leaves the screen without views or a presenter.
     */
    int type = SINGLESTRATEGY;
    /**
     * Also read by MusicView.initLyricsFlag while MusicView is being constructed, so initView
     * assigns it before building the view.
     */
    private EditorType editorType = EditorType.UnKnow;//编辑类型
    private static final int SINGLESTRATEGY = 2;
    private ViewStrategy viewStrategy;
    /**
     * When non-empty, this replaces the string derived from editorType in the library entry
     * statistic.
     */
    private String from;//原来从哪个页面过来的


    /**
     * Inflates through an inflater built from the fragment's context rather than the one passed
     * in. attachToRoot is false because the fragment manager adds the returned view to the
     * container itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.music_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All setup happens here, after the view exists, because MusicView looks up its child
        // views in it.
        initView(view);
    }

    private void initView(View view) {
        //不同的type创建不同的strategy
        Bundle bundle = getArguments();
        // Without arguments the field defaults stand: single strategy, unknown editor type, no
        // from value, and 10000 and 30000 for the times.
        if (bundle != null) {
            type = bundle.getInt("type", SINGLESTRATEGY);
            // The editor type is stored as a Serializable under the EditorType class name; a
            // missing entry yields null, which is replaced just below.
            editorType = (EditorType) getArguments().getSerializable(EditorType.class.getName());
            from = bundle.getString("from");

            minSelectTime = bundle.getInt("minSelectTime", 10 * 1000);
            maxSelectTime = bundle.getInt("maxSelectTime", 30 * 1000);
        }

        if (editorType == null) {
            editorType = EditorType.UnKnow;
        }

        // The default branch returns before anything below runs. An unexpected type therefore
        // leaves mMusicView, the presenter, the dialog manager and the popup unset, and no data is
        // loaded.
        switch (type) {
            case 1:
                viewStrategy = new LyricsViewStrategy();
                Logger.info("TopMusic", "type: Lyrics");
                break;
            case 2:
                viewStrategy = new SingleViewStrategy();
                Logger.info("TopMusic", "type: Single");
                break;
            default:
                return;
        }
        if (view == null) {
            return;
        }
        // MusicView reads editorType in its constructor and looks up children of view. It sets
        // detached when view is null, and in that case it has already finished the activity.
        mMusicView = new MusicView(view, getActivity(), viewStrategy);
        if (mMusicView.detached) {
            return;
        }
        mSkipDialogLazyHolder = new SkipDialogManager(getActivity());

        MusicPlayPopup playPopup = new MusicPlayPopup(getActivity());
        mMusicPlayPop = playPopup;
        // The arguments go maximum first, then minimum.
        playPopup.updateProgress(maxSelectTime, minSelectTime);
        // Must follow MusicView construction, because the lyrics strategy's reset reads
        // mMusicView.rootLayout; the single strategy's reset does nothing.
        viewStrategy.reset();
        // Created after every view and helper above, because the presenter is given all of them
        // plus the current choose listener, editor type, origin and time limits.
        TopMusicSelectPresenterImp presenterImp = new TopMusicSelectPresenterImp(this, mMusicView, mMusicView.localView, mMusicView.searchView, mMusicPlayPop, mSkipDialogLazyHolder, mMusicChooseListener, editorType, from, maxSelectTime, minSelectTime);
        presenter = presenterImp;
        // Until these lines run, the views' listener fields are null; the view callbacks that
        // check for null simply do nothing before then.
        mMusicPlayPop.setListener(presenterImp.getLyricListener());
        mMusicView.setCallback(presenter.getPlayerListener());
        mMusicView.searchView.setSelectListener(presenter.getOnlineListener());
        mMusicView.searchView.setAudioListener(presenter.getDownloadListener());
        mMusicView.localView.setListener(presenter.getLocalListener());
        mSkipDialogLazyHolder.setListener(presenter.getDialogListener());
        // Posted to the root view so it runs on a later turn of the main thread, after initView
        // has returned. It sets the location view's bottom margin to 0 whatever value it held
        // before.
        mMusicView.rootView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMusicView.locationView.getLayoutParams();
                params.bottomMargin = 0;
                mMusicView.locationView.setLayoutParams(params);
            }
        });
        // Called only after every listener is wired, so any view updates it triggers find their
        // listeners in place.
        presenter.loadData(false);
        // 记进入
        recordEnterMusic(editorType);
    }


    /**
     * Tracks one library entry per completed initView. For example, with from set to "home",
     * "home" is tracked; with from empty, the string EditorType.getFromStr returns for the editor
     * type is tracked instead.
     */
    private void recordEnterMusic(EditorType editorType) {
        if (editorType == null) {
            return;
        }
        String fromStr = EditorType.getFromStr(editorType);
        if (!TextUtils.isEmpty(from)) {
            fromStr = from;
        }
        MusicStatistics.getInstance().trackLibraryEnter(fromStr);
    }

    /**
     * Handles only request code 671 with a non-null result intent. The result code itself is not
     * examined, and results are dropped when no choose listener is set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //根据返回的音乐路径查询并回调
        if (requestCode == 671 && data != null) {
            String musicPath = data.getStringExtra("musicPath");
            if (!TextUtils.isEmpty(musicPath) && mMusicChooseListener != null) {
                // The returned path is resolved to a stored TopMusic record; a path with no record
                // produces no callback.
                TopMusic music = MusicDbManager.getInstance().queryByPath(musicPath);
                if (music != null) {
                    // Copies the record's fields into a TopMediaItem, using its numeric id as a
                    // string mediaId and its title for both title and displayTitle.
                    TopMediaItem item = new TopMediaItem();
                    item.mediaId = String.valueOf(music.getId());
                    item.title = music.getTitle();
                    item.displayTitle = music.getTitle();
                    item.path = music.getPath();
                    item.title = music.getTitle();
                    item.duration = music.getDuration();
                    item.date = music.getDate();
                    item.artist = music.getArtist();
                    item.lrcPath = music.getLrcPath();
                    item.coverPath = music.getCoverUrl();
                    mMusicChooseListener.onSelectMusic(item);
                }
            }
        }
    }

    @Override
    public boolean onClickBack() {
        Logger.debug(TAG, "onBackPressed");
        // The no-result operation event is sent on every back press, before the presenter decides
        // what to return.
        reportMusicOperator();
        // The return value comes from presenter.onBackPressed, or is false when no presenter
        // exists.
        if (presenter != null)
            return presenter.onBackPressed();
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Skipped when initView never created a presenter.
        if (presenter != null)
            presenter.onPause();
    }

    /**
     * Stores the listener that onActivityResult uses; see the field for when it also reaches the
     * presenter.
     */
    public void setMusicChooseListener(MusicSelectFragmentListener musicChooseListener) {
        mMusicChooseListener = musicChooseListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each helper is null-checked because an unsupported type or a missing root view ends
        // initView before some or all of them are created.
        if (presenter != null) {
            presenter.onDestroy();
        }

        if (mSkipDialogLazyHolder != null) {
            mSkipDialogLazyHolder.destroy();
        }
        if (null != mMusicPlayPop) {
            mMusicPlayPop.destroy();
        }
    }


    /**
     * Wraps the title bar, the search bar and the local panel for the presenter as a TagPanelView.
     * It is non-static so it can read the fragment's editorType and send the operation event. Its
     * listener is the presenter's player listener, set through setCallback.
     */
    public class MusicView implements TagPanelView {

        /**
         * True only when the constructor got a null root view; the constructor then finishes the
         * activity and builds no child views.
         */
        public boolean detached;

        public Activity activity;

        public LocalMusicPanel localView;
        public SearchMusicView searchView;
        public RelativeLayout rootLayout;//外层布局

        /**
         * The strategies animate this view's bottom margin, and initView's posted task resets it
         * to 0.
         */
        public View locationView;//卡主位置的布局

        public RelativeLayout titleLayout;//包装标题的布局

        public ImageView backButton;

        public RelativeLayout searchLayout;//包装搜索时布局
        public ImageView searchButton;
        public TextView cancelButton;
        public ImageView deleteButton;
        public EditText searchInput;

        public View rootView;
        /**
         * Set via setCallback from initView after construction; the text watcher checks it for
         * null before use.
         */
        public TagPanelListener listener;
        /**
         * Receives show from onStart and hide from onStop.
         */
        public ViewStrategy strategy;

        public void release() {
        }


        @Override
        public void onStart() {
            strategy.show();
        }


        @Override
        public void onStop() {
            strategy.hide();

        }


        /**
         * Restores the title bar, empties the input, and then hides the soft keyboard through
         * onDestroyView.
         */
        @Override
        public void closeSearchBar() {
            searchLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
            searchInput.setText("");
            onDestroyView();
        }

        @Override
        public void openSearchBar() {
            searchLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
            // The keyboard and focus work is skipped while the activity is missing, destroyed or
            // finishing; the search layout is still shown.
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                // Posted to the decor view so it runs on a later turn of the main thread, after
                // the visibility change above. onRefresh toggles the soft keyboard, then focus is
                // cleared and requested again so the input ends up focused.
                activity.getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                        searchInput.clearFocus();
                        searchInput.setFocusable(true);
                        searchInput.setFocusableInTouchMode(true);
                        searchInput.requestFocus();
                    }
                });
            }
        }

        /**
         * Both the local layout and the search canvas must be found; if either is missing, the
         * activity is finished and no panels are built.
         */
        public MusicView(View rootView, Activity mActivity, ViewStrategy strategy) {
            this.rootView = rootView;
            this.activity = mActivity;
            this.strategy = strategy;
            if (rootView == null) {
                detached = true;
                if (activity != null) {
                    activity.finish();
                }
            } else {
                View localLayout = this.rootView.findViewById(R.id.rl_local_layout);
                View searchLayout = this.rootView.findViewById(R.id.rl_search_canvas);
                // The history list is looked up in the whole fragment layout, not in the search
                // canvas, and then handed to SearchMusicView.
                RecyclerView searchHistoryPage = this.rootView.findViewById(R.id.music_searchHistoryPage);
                if (localLayout != null && searchLayout != null) {
                    localView = new LocalMusicPanel(localLayout, activity);
                    searchView = new SearchMusicView(this, searchLayout, searchHistoryPage, activity);
                    rootLayout = this.rootView.findViewById(R.id.rl_root);
                    titleLayout = this.rootView.findViewById(R.id.rl_tittleview);
                    this.searchLayout = this.rootView.findViewById(R.id.rl_search);
                    backButton = this.rootView.findViewById(R.id.iv_back);
                    searchButton = this.rootView.findViewById(R.id.iv_search);
                    cancelButton = this.rootView.findViewById(R.id.cancelSearch);
                    deleteButton = this.rootView.findViewById(R.id.deleteInputStr);
                    searchInput = this.rootView.findViewById(R.id.et_search);
                    //定位点布局
                    locationView = this.rootView.findViewById(R.id.v_location_local);
                    // Runs after the view lookups and before bindListeners; it only reads the
                    // fragment's editorType, which initView has already set.
                    initLyricsFlag();
                    bindListeners();
                } else {
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        }

        /**
         * Writes true under "only_lyrics_songs" only when the editor type is Lyric, and false for
         * every other type, including the UnKnow fallback.
         */
        public void initLyricsFlag() {
            PreferenceHelper.putBoolean("only_lyrics_songs", editorType == EditorType.Lyric);
        }

        /**
         * Maps each control to a single TagPanelListener call. Back goes to onClickClose followed
         * by the operation event, and the search icon goes to onConfirm. Cancel goes to onCancel,
         * delete clears the input and then calls onSaveClick, and a tap on the input goes to
         * onRetry.
         */
        public void bindListeners() {
            backButton.setOnClickListener(v -> {
                listener.onClickClose();
                reportMusicOperator();
            });
            searchButton.setOnClickListener(v -> {
                listener.onConfirm();
            });
            cancelButton.setOnClickListener(v -> {
                listener.onCancel();
            });
            deleteButton.setOnClickListener(v -> {
                // Clearing the input fires the text watcher before onSaveClick runs.
                searchInput.setText("");
                listener.onSaveClick();
            });
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // This also fires for text set from code, such as the setText("") calls in
                    // closeSearchBar and the delete button, so those calls report an empty tag as well.
                    if (s.toString().length() > 0) {
                        deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        deleteButton.setVisibility(View.GONE);
                    }
                    // s is the whole current text. Typing a and then b reports "a" and then "ab",
                    // and deleting back to nothing reports an empty string.
                    if (listener != null) {
                        listener.onTagSelected(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            searchInput.setOnClickListener(v -> {
                listener.onRetry();
            });
            // Only the search action is consumed, and it returns true even when the input is empty
            // so nothing else acts on it. Other actions return false and keep their default
            // handling.
            searchInput.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchInput.getText().toString();
                    //点击搜索功能
                    if (!TextUtils.isEmpty(keyword)) {
                        //回调当前的搜索内容
                        listener.onNameChanged(keyword);

                        //拿到当前的搜索历史
                        MusicSearchHistoryBean historyBean = PreferenceHelper.getObjectIn(MMKV_SAVA_KEY,MMKV_SAVA_ID, MusicSearchHistoryBean.class);
                        // When no bean is stored yet, a new empty list is used, so the first
                        // search creates the stored history.
                        if (historyBean == null) {
                            historyBean = new MusicSearchHistoryBean(new ArrayList<>());
                        }
                        //如果搜索内容不在集合里则添加，在则删除原来的再添加
                        if (!historyBean.getList().contains(keyword)) {
                            // A new keyword goes to the front, and a repeated one is removed and
                            // reinserted at index 0. Each keyword therefore appears once, newest
                            // first: history [b, a] becomes [a, b] after searching a.
                            historyBean.getList().add(0, keyword);
                        } else {
                            historyBean.getList().remove(keyword);
                            historyBean.getList().add(0, keyword);
                        }
                        //保存到缓存中
                        PreferenceHelper.putObjectIn(MMKV_SAVA_KEY,MMKV_SAVA_ID, historyBean);

                    }

                    // The shown history is not refreshed here. SearchMusicView reads the stored
                    // list again in refreshHistory, which hideEmpty and setLoading(false) call.
                    return true;
                }
                return false;
            });
        }

        /**
         * Called from closeSearchBar; hides the soft keyboard using the search input's window
         * token and needs activity to be non-null.
         */
        @Override
        public void onDestroyView() {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }

        /**
         * Toggles rather than shows, so calling it while the keyboard is already up hides it;
         * openSearchBar calls it just before focusing the input.
         */
        @Override
        public void onRefresh() {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        }

        @Override
        public void setSelectedState(boolean enable) {

        }

        @Override
        public void setEnabledState(boolean enable) {

        }

        /**
         * The local panel's showLoading and hideLoading only show or remove its whole root view,
         * so true displays the local panel and false hides it.
         */
        @Override
        public void setVisible(boolean isStarted) {
            if (isStarted) {
                localView.showLoading();
            } else {
                localView.hideLoading();
            }
        }

        @Override
        public void setCallback(TagPanelListener tagPanelListener) {
            this.listener = tagPanelListener;
        }
    }


    /**
     * Local song list with scan and sort buttons, a song count, a title bar that appears on scroll
     * and a stub for the empty state. Every user action is forwarded to a LocalMusicListener,
     * which initView sets to the presenter's local listener.
     */
    public static class LocalMusicPanel implements LocalMusicView {

        public View rootView;
        public Activity activity;
        public ImageView scanButton;
        public ImageView sortButton;
        public TextView countText;
        public RecyclerView listView;
        public LocalMusicAdapter adapter;
        public LocalMusicListener listener;
        public ViewStub noMusicStub;
        public View titleView;

        /**
         * Kept so the exposure report can ask for the first and last visible positions.
         */
        public OffsetLinearLayoutManager layoutManager;

        public LocalMusicPanel(View view, Activity activity) {
            this.rootView = view;
            this.activity = activity;
            this.scanButton = rootView.findViewById(R.id.iv_scan);
            this.sortButton = rootView.findViewById(R.id.iv_sort);
            this.countText = rootView.findViewById(R.id.tv_local_number);
            this.listView = rootView.findViewById(R.id.rv_local_music_list);
            titleView = rootView.findViewById(R.id.rl_local_title);
            noMusicStub = rootView.findViewById(R.id.rl_no_music);
            // Listeners are bound before the adapter exists; the exposure report tolerates a null
            // adapter and layout manager.
            bindClickListeners();
            setupAdapter();
        }

        /**
         * 设置是否更新排序图标状态
         */
        @Override
        public void setSortType(LocalMusicDataHelper.SortType sortType) {
            // Sets the same drawable on the panel's sort button and on the adapter so both icons
            // match; sort types other than A2Z and DATE leave both unchanged.
            switch (sortType) {
                case A2Z:
                    sortButton.setBackgroundResource(R.drawable.module_tool_search_title_sort_az);
                    adapter.setSortIconBackground(R.drawable.module_tool_search_title_sort_az);
                    break;
                case DATE:
                    sortButton.setBackgroundResource(R.drawable.module_tool_search_title_sort_date);
                    adapter.setSortIconBackground(R.drawable.module_tool_search_title_sort_date);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void setListener(LocalMusicListener listener) {
            this.listener = listener;
        }

        @Override
        public void showMediaItems(List<MediaItem> mediaItems) {
            // A null list counts as empty. A non-empty list makes the sort icon fully opaque,
            // shows the item count and fills the adapter; the empty branch dims the icon to 0.4,
            // shows a count of 0 and swaps the list for the stub. Each branch records the lyrics
            // entry statistic, passing true only for the empty case.
            if (mediaItems != null && mediaItems.size() > 0) {
                //显示sort 排序图标
                sortButton.setAlpha(1f);
                //显示本地歌曲数量
                countText.setText(activity.getResources().getString(R.string.module_tool_music_str_79, mediaItems.size()));
                adapter.setMediaItems(mediaItems);
                //不显示空页面
                noMusicStub.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                MusicStatistics.getInstance().trackLyricsEnter(false);
            } else {
                //排序图标半透明
                sortButton.setAlpha(0.4f);
                //显示本地歌曲数量
                countText.setText(activity.getResources().getString(R.string.module_tool_music_str_79, 0));

                // Making a ViewStub visible inflates it the first time. That triggers the inflate
                // listener set in bindClickListeners, which wires the reload button.
                noMusicStub.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                MusicStatistics.getInstance().trackLyricsEnter(true);
            }
        }

        @Override
        public void showSelectedItem(MediaItem mediaItem) {
            adapter.setCurrentItem(mediaItem);
        }

        /**
         * Adapter callbacks are forwarded to the panel's listener: trim to onItemPicked, sort
         * click to onCancel, scan click to onRefresh, item click to onItemRemoved and next to
         * onClickNext. Each call checks for null because the listener is assigned only after
         * construction.
         */
        public void setupAdapter() {
            adapter = new LocalMusicAdapter(activity, new LocalMusicAdapter.LocalMusicListener() {
                @Override
                public void onTrimMusic(MediaItem mediaItem) {
                    if (listener != null) {
                        listener.onItemPicked(mediaItem);
                    }
                }

                @Override
                public void onSortClick() {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }

                @Override
                public void onScanClick() {
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }

                @Override
                public void onItemClick(MediaItem mediaItem) {
                    if (listener != null) {
                        listener.onItemRemoved(mediaItem);
                    }
                }

                @Override
                public void onClickNext() {
                    if (listener != null) {
                        listener.onClickNext();
                    }
                }
            });
            adapter.setHasHeader(true);
            // Uses the adapter's header without the local-header variant; the search panel's local
            // adapter sets this to true.
            adapter.setUseLocalHeader(false);

            layoutManager = new OffsetLinearLayoutManager(activity, OffsetLinearLayoutManager.VERTICAL, false);
            listView.setLayoutManager(layoutManager);
            listView.setAdapter(adapter);
        }

        public void bindClickListeners() {

            // These panel buttons and the adapter's header callbacks reach the same listener
            // calls: scan goes to onRefresh and sort goes to onCancel.
            scanButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onRefresh();
                }
            });

            sortButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCancel();
                }
            });

            // The reload button exists only after the stub inflates, so it is looked up from the
            // panel root inside the inflate callback rather than in the constructor.
            noMusicStub.setOnInflateListener((stub, inflated) -> {
                rootView.findViewById(R.id.tv_nomusic_reload).setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onRefresh();
                    }
                });
            });
            // The two flags make the first state change and the first scroll each report exposure
            // once. After that, only a transition to state 0, RecyclerView's idle state, reports
            // again.
            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                private boolean firstStateChange = true;
                private boolean firstScrolled = true;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    Logger.debug("scroll", " onScrollStateChanged y ===== " + listView.computeVerticalScrollOffset());
                    if (newState == 0 || firstStateChange) {
                        firstStateChange = false;
                        reportExposure();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int y = listView.computeVerticalScrollOffset();
                    Logger.debug("scroll", " onScrolled y ===== " + y);
                    // The title bar appears once the list has scrolled at least 8 dp, as converted
                    // by ClickUtils.dpToPx, and is removed again when scrolled back above that.
                    if (y >= ClickUtils.dpToPx(activity, 8)) {
                        titleView.setVisibility(View.VISIBLE);
                    } else {
                        titleView.setVisibility(View.GONE);
                    }
                    if (firstScrolled) {
                        firstScrolled = false;
                        reportExposure();
                    }
                }

                // Walks the visible positions from the layout manager and reports each non-null
                // item with source "local", skipping positions outside the data list. When nothing
                // is visible, both positions are RecyclerView.NO_POSITION (-1), so the loop runs
                // once with index -1 and reports nothing.
                private void reportExposure() {
                    if (adapter != null && layoutManager != null) {
                        List<MediaItem> dataList = adapter.getData();
                        if (dataList != null) {
                            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                            for (int index = firstVisibleItemPosition; index <= lastVisibleItemPosition; index++) {
                                if (index < 0 || index >= dataList.size()) {
                                    continue;
                                }
                                MediaItem mediaItem = dataList.get(index);
                                if (mediaItem != null) {
                                    //曝光上报
                                    MusicStatistics.getInstance().trackExposure(mediaItem.mediaId, mediaItem.title, "", "","local");
                                }
                            }
                        }
                    }
                }
            });


        }

        /**
         * Makes the whole panel visible; MusicView.setVisible calls this when passed true.
         */
        @Override
        public void showLoading() {
            rootView.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideLoading() {
            rootView.setVisibility(View.GONE);
        }
    }


    /**
     * Search overlay holding a local result list, an online result list, an empty-result icon and
     * text, and the search history. It talks to two listeners: listener, the presenter's online
     * SelectListener, and topListener, the presenter's download AudioListener, which only the trim
     * and download actions use.
     */
    public static class SearchMusicView implements MusicSelectView {

        public RelativeLayout resultLayout;//结果显示布局

        public ImageView nullIcon;//无搜索结果时候 使用的icon

        public TextView nullText;//无搜索结果时显示的文本

        public View rootView;
        public Activity activity;


        //上部分的搜索结果
        public RecyclerView localList;
        public LocalMusicAdapter localAdapter;

        public TopMusicAdapter topAdapter;

        public ScrollLinearLayoutManager layoutManager;

        public SelectListener listener;

        public RecyclerView historyList;

        public SearchMusicHistoryAdapter historyAdapter;
        /**
         * Last keyword from setKeyword or showSearchResult; updateEmptyState shows the no-result
         * icon only when this is non-empty.
         */
        public String keyword;
        /**
         * Owning view, used when a history entry is tapped to fill the search input and notify its
         * listener.
         */
        public MusicView musicView;

        public SearchMusicView(MusicView musicView, View rootView, RecyclerView searchHistoryPage, Activity activity) {
            this.rootView = rootView;
            this.activity = activity;
            this.musicView = musicView;
            this.resultLayout = rootView.findViewById(R.id.rl_search_result);
            this.nullIcon = rootView.findViewById(R.id.iv_search_null);
            this.nullText = rootView.findViewById(R.id.tv_search_null);
            this.localList = rootView.findViewById(R.id.rv_search_local);
            this.historyList = searchHistoryPage;
            //设置历史记录布局管理器
            historyList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            //拿到历史记录的缓存
            MusicSearchHistoryBean historyBean = PreferenceHelper.getObjectIn(MMKV_SAVA_KEY,MMKV_SAVA_ID, MusicSearchHistoryBean.class);
            // When no history is stored, the adapter starts with an empty list.
            // bindHistoryListeners later refreshes the list from storage and hides it when it is
            // empty.
            if (historyBean == null) {
                historyBean = new MusicSearchHistoryBean(new ArrayList<>());
            }
            //设置AD 加入数据集合
            historyAdapter = new SearchMusicHistoryAdapter(historyBean.getList());
            historyList.setAdapter(historyAdapter);
            // Both listener fields are still null here; initView assigns them after the fragment
            // builds the presenter.
            setupResultAdapters();
            bindHistoryListeners();
        }

        /**
         * For local results, trim goes to onItemPicked, item click to onMediaSelected and next to
         * onClickNext; the sort and scan callbacks do nothing here.
         */
        public void setupResultAdapters() {
            localAdapter = new LocalMusicAdapter(activity, new LocalMusicAdapter.LocalMusicListener() {
                @Override
                public void onTrimMusic(MediaItem mediaItem) {
                    if (listener != null) {
                        listener.onItemPicked(mediaItem);
                    }
                }

                @Override
                public void onSortClick() {

                }

                @Override
                public void onScanClick() {

                }

                @Override
                public void onItemClick(MediaItem mediaItem) {
                    listener.onMediaSelected(mediaItem);
                }

                @Override
                public void onClickNext() {
                    if (listener != null) {
                        listener.onClickNext();
                    }
                }
            });
            localAdapter.setHasHeader(true);
            // Unlike the main local panel, this adapter uses its local-header variant.
            localAdapter.setUseLocalHeader(true);
            localList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            localList.setAdapter(localAdapter);
            //顶部的搜索
            topAdapter = new TopMusicAdapter(activity,
                    new TopMusicAdapter.OnMusicActionListener() {
                        @Override
                        public void onItemClick(AudioBean audioBean) {
                            if (listener != null) {
                                listener.onAudioPreview(audioBean);
                            }
                        }

                        // Always notifies onAudioRemoved first. When the bean has no TopMediaItem
                        // attached, topListener also gets onAudioSelected with false; a bean that
                        // already has one only produces onAudioRemoved.
                        @Override
                        public void onTrim(AudioBean audioBean) {
                            if (null != listener) {
                                listener.onAudioRemoved(audioBean);
                            }
                            if (null != audioBean && null == audioBean.getTopMediaItem()) {
                                if (null != topListener) {
                                    topListener.onAudioSelected(audioBean, false);
                                }
                            }

                        }

                        // Ignores the row position and calls topListener.onAudioSelected with
                        // true, the same call that trim makes with false.
                        @Override
                        public void onDownload(int position, AudioBean audioBean) {
                            if (null != topListener) {
                                topListener.onAudioSelected(audioBean, true);
                            }
                        }

                        // Passes the bean and type to the SelectListener's own onAudioSelected,
                        // not to topListener.
                        @Override
                        public void onFavoriteChanged(AudioBean bean, int type) {
                            if (listener != null) {
                                listener.onAudioSelected(bean, type);
                            }
                        }

                        @Override
                        public void onClickNext() {
                            if (listener != null) {
                                listener.onClickNext();
                            }
                        }
                    });

            // The online results sit below the local ones and scroll with them.
            layoutManager = new ScrollLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

            topAdapter.setHasHeader(false);
            topAdapter.setHasFooter(true);
            layoutManager.setScrollEnabled(false);
            // The online list is not kept in a field; later code reaches it only through
            // topAdapter and layoutManager.
            RecyclerView onlineList = rootView.findViewById(R.id.rv_search_online);
            onlineList.setLayoutManager(layoutManager);
            onlineList.setAdapter(topAdapter);
        }

        /**
         * Ends with refreshHistory so the history list matches storage from the start.
         */
        public void bindHistoryListeners() {
            //拦截点击事件
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            //搜索本地歌曲的监听
            localList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Runs on every scroll state change, so a single fling can call onRefresh for
                    // dragging, settling and idle in turn.
                    listener.onRefresh();
                }
            });
            //搜索历史的 ADD 监听
            historyAdapter.setListener(new SearchMusicHistoryAdapter.SearchHistoryListener() {

                @Override
                public void onHistoryItemClick(String data, int position) {
                    if (!TextUtils.isEmpty(data)) {
                        // Setting the text fires MusicView's text watcher, which reports the entry
                        // as a tag before onNameChanged starts the search. Unlike the keyboard
                        // search path, this does not move the entry to the front of the history.
                        musicView.searchInput.setText(data);
                        musicView.listener.onNameChanged(data);
                    }
                }

                @Override
                public void onClearAll() {
                    // An empty bean is stored rather than nothing, so later reads return a bean,
                    // and refreshHistory hides the list because it is empty.
                    PreferenceHelper.putObjectIn(MMKV_SAVA_KEY,MMKV_SAVA_ID, new MusicSearchHistoryBean(new ArrayList<>()));
                    refreshHistory();
                }

                @Override
                public void onHistoryItemDeleted(String data) {
                    // List.remove(Object) deletes the first equal entry; since the add path keeps
                    // entries unique, that removes the only copy before storing and redrawing.
                    MusicSearchHistoryBean historyBean = PreferenceHelper.getObjectIn(MMKV_SAVA_KEY,MMKV_SAVA_ID, MusicSearchHistoryBean.class);
                    historyBean.getList().remove(data);
                    PreferenceHelper.putObjectIn(MMKV_SAVA_KEY,MMKV_SAVA_ID, historyBean);
                    refreshHistory();
                }
            });
            refreshHistory();
        }

        @Override
        public void showEmpty() {
            // Hides the whole overlay, then setLoading(false) hides the results and refreshes the
            // history.
            rootView.setVisibility(View.GONE);
            setLoading(false);
        }

        @Override
        public void hideEmpty() {
            // Shows the overlay and reloads the history from storage.
            rootView.setVisibility(View.VISIBLE);
            refreshHistory();
        }

        @Override
        public void setProgress(int position, int progress) {
            // The value is written as the collect state of the NetBean at the given position; all
            // other indices are left unchanged.
            List<AudioBean> dataSet = topAdapter.getData();

            for (int i = 0; i < dataSet.size(); i++) {
                if (i == position) {
                    dataSet.get(i).getNetBean().setHasCollect(progress);
                }
            }

            // The row that gets notified matches the data index, since the online adapter has no
            // header. If the position is out of range, nothing is written but the row is
            // still notified.
            topAdapter.notifyItemChanged(position);
        }

        /**
         * Set from the presenter's download listener; used by the online adapter's trim and
         * download callbacks.
         */
        public AudioListener topListener;

        @Override
        public void setAudioListener(AudioListener audioListener) {
            this.topListener = audioListener;
        }


        /**
         * Only stores the keyword; the empty state changes at the next updateEmptyState call.
         */
        @Override
        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void setSelectListener(SelectListener selectListener) {
            this.listener = selectListener;
        }

        /**
         * Replaces the local results and recomputes the empty state for the given keyword.
         */
        @Override
        public void showSearchResult(String keyword, List<MediaItem> mediaItems) {
            this.keyword = keyword;
            localAdapter.setMediaItems(mediaItems);
            updateEmptyState();

        }

        @Override
        public void showAudioList(List<AudioBean> audios, Map<String, TopMediaItem> topMap) {
            topAdapter.setData(audios, topMap);
        }

        @Override
        public void showAudio(AudioBean currentAudio) {
            topAdapter.setCurrentAudio(currentAudio);
        }

        /**
         * True shows the result area and hides the history. False hides the results and lets
         * refreshHistory decide whether the history appears.
         */
        @Override
        public void setLoading(boolean isLoading) {
            if (isLoading) {
                resultLayout.setVisibility(View.VISIBLE);
                historyList.setVisibility(View.GONE);
            } else {
                resultLayout.setVisibility(View.GONE);
                refreshHistory();
            }
        }

        @Override
        public void showMediaItem(MediaItem selectMediaItem) {
            localAdapter.setCurrentItem(selectMediaItem);
        }

        /**
         * With keyword "abc" and zero local results, the icon and text are shown and the list is
         * hidden. An empty keyword or a null data list keeps the list visible without the icon,
         * and the online list plays no part in this.
         */
        public final void updateEmptyState() {
            localList.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(keyword) && localAdapter.getData() != null && localAdapter.getData().size() == 0) {
                nullIcon.setVisibility(View.VISIBLE);
                nullText.setVisibility(View.VISIBLE);
                localList.setVisibility(View.GONE);
            } else {
                nullIcon.setVisibility(View.GONE);
                nullText.setVisibility(View.GONE);
                localList.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 刷新搜索历史界面的方法
         */
        public void refreshHistory() {
            //拿到历史记录的缓存
            MusicSearchHistoryBean historyBean = PreferenceHelper.getObjectIn(MMKV_SAVA_KEY,MMKV_SAVA_ID, MusicSearchHistoryBean.class);
            //没有数据则直接 return
            if (historyBean == null)
            {
                // With nothing stored, the history list is hidden and the adapter keeps the items
                // it held before.
                historyList.setVisibility(View.GONE);
                return;
            }

            List<String> historyItems = historyBean.getList();
            if(historyItems == null || historyItems.size() == 0)
            {
                historyList.setVisibility(View.GONE);
                return;
            }
            //拿到数据后添加进 AD里面 并刷新数据
            historyAdapter.setHistoryItems(historyItems);
            // Redraws every row after the adapter's list has been replaced, then shows the history
            // list.
            historyAdapter.notifyDataSetChanged();
            //设置控件布局显示
            historyList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the Music_Library_Operation_Result_V1_0_0 event with result set to no, through the
     * user behavior service and the application context. The back icon and onClickBack both call
     * it, so each back path reports once per press.
     */
    private void reportMusicOperator() {
        HashMap<String, String> eventMap = new HashMap<>(4);
        eventMap.put("result", "no");
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Music_Library_Operation_Result_V1_0_0", eventMap);
    }

    /**
     * Slides the location view by animating its bottom margin over 400 ms: show runs from 265 dp
     * down to 0 and hide from 0 up to 265 dp, with dp converted by ClickUtils.dpToPx. Each frame
     * reassigns the layout params so the view is laid out again; reset does nothing.
     */
    public class SingleViewStrategy implements ViewStrategy {
        @Override
        public void show() {
            ValueAnimator animator = ValueAnimator.ofInt(ClickUtils.dpToPx(getContext(), 265), 0);
            animator.setDuration(400);
            animator.addUpdateListener(animation -> {
                int progress = (int) animation.getAnimatedValue();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMusicView.locationView.getLayoutParams();
                params.bottomMargin = progress;
                mMusicView.locationView.setLayoutParams(params);

            });
            animator.start();
        }

        @Override
        public void hide() {
            ValueAnimator animator = ValueAnimator.ofInt(0, ClickUtils.dpToPx(getContext(), 265));
            animator.setDuration(400);
            animator.addUpdateListener(animation -> {
                int progress = (int) animation.getAnimatedValue();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMusicView.locationView.getLayoutParams();
                params.bottomMargin = progress;
                mMusicView.locationView.setLayoutParams(params);
            });
            animator.start();
        }

        @Override
        public void reset() {
        }
    }

    /**
     * Runs the same 400 ms margin animation offset by a 48 dp title height: show runs from 217 dp
     * down to -48 dp, and hide runs the reverse. Frames are handled by the two update listener
     * classes, each constructed with this strategy and 0.
     */
    public class LyricsViewStrategy implements ViewStrategy {
        @Override
        public void show() {
            int panelHeight = ClickUtils.dpToPx(getContext(), 265);
            int titleHeight = ClickUtils.dpToPx(getContext(), 48);
            ValueAnimator animator = ValueAnimator.ofInt(panelHeight - titleHeight, -titleHeight);
            animator.setDuration(400);
            animator.addUpdateListener(new ClipPlayheadUpdateListener(this, 0));
            animator.start();

        }

        @Override
        public void hide() {
            int panelHeight = ClickUtils.dpToPx(getContext(), 265);
            int titleHeight = ClickUtils.dpToPx(getContext(), 48);
            ValueAnimator animator = ValueAnimator.ofInt(-titleHeight, panelHeight - titleHeight);
            animator.setDuration(400);
            animator.addUpdateListener(new ClipSelectionUpdateListener(this, 0));
            animator.start();

        }

        @Override
        public void reset() {
            // Runs once from initView and sets a bottom padding on the root layout computed from 0
            // dp; it needs mMusicView to exist.
            int statusBarHeight = ClickUtils.dpToPx(getContext(), 0);
            getFragment().mMusicView.rootLayout.setPadding(0, 0, 0, statusBarHeight);
        }

        /**
         * One animation frame of show and hide: the animated value becomes the location view's
         * bottom margin, negative values clamped to 0.
         */
        void applyBottomMarginFloor(ValueAnimator animation) {
            // A frame value of -30 gives a margin of 0, and 150 gives 150, so within the -48 dp to
            // 217 dp ranges above the margin set here never goes negative.
            int progress = (int) animation.getAnimatedValue();
            if (progress < 0) {
                progress = 0;
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getFragment().mMusicView.locationView.getLayoutParams();
            params.bottomMargin = progress;
            getFragment().mMusicView.locationView.setLayoutParams(params);
        }

        /**
         * Gives the strategy's methods explicit access to the enclosing fragment instance.
         */
        private TopMusicSelectFragment getFragment() {
            return TopMusicSelectFragment.this;
        }
    }


    /**
     * MusicView.onStart and onStop call show and hide, and initView calls reset once after
     * building MusicView and before creating the presenter.
     */
    public interface ViewStrategy {
        void show();

        void hide();

        void reset();
    }

    /**
     * Only forwards to Fragment; no visibility state is kept here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
