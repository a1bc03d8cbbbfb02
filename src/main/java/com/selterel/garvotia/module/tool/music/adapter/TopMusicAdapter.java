/*
 * Shows a list of audio entries in a RecyclerView, with an optional header row, an optional footer
 * row, and a loading state that displays six placeholder rows. setData either replaces the rows or
 * fills in placeholders, and it sets the loading flag that header, footer and item binding all
 * read. When a header is present, adapter positions are one ahead of data indices. Favorites are
 * read from preferences at construction and by reloadFavorites, then changed in memory by favorite
 * clicks. The current audio makes its row's cover spin and shows that row's edit layout.
 */
package com.selterel.garvotia.module.tool.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lorlavia.mobile.tools.service.music.TopMediaItem;
import com.selterel.garvotia.module.tool.music.R;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.bean.MusicFavoriteBean;
import com.selterel.garvotia.module.tool.music.module.MusicFavoriteHelper;
import com.selterel.garvotia.module.tool.music.module.MusicStatistics;

import app.config3.ClickUtils;
import app.config3.PreferenceHelper;
import app.config3.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int FOOTER_TYPE = 3;
    public static final int HEADER_TYPE = 2;
    public static final int ITEM_TYPE = 1;
    /**
     * Holds only the data rows; the header and footer are added to the count by getItemCount.
     */
    public List<AudioBean> audioList;
    /**
     * Compared by reference in bind to decide which cover spins, and by audio id to decide where
     * the edit layout shows.
     */
    public AudioBean currentAudio;
    public Context mContext;
    /**
     * Read by getItemCount, getItemViewType and toDataPosition; the setters do not notify the
     * RecyclerView, so a later setData or notifyDataSetChanged is needed for the rows to shift.
     */
    public boolean mHasFooter;
    public boolean mHasHeader;
    /**
     * Replaced by setData only when a non-null list is given; the adapter stores and returns it
     * but never reads it itself.
     */
    public Map<String, TopMediaItem> mediaItems;
    /**
     * Read only in onCreateViewHolder, so changing it affects only rows inflated afterwards.
     */
    public boolean mixFixedWidth;
    public final static int TYPE_ITEM = 1;
    public final static int TYPE_HEADER = 2;
    public final static int TYPE_FOOTER = 3;

    /**
     * Receives the row click actions forwarded from TopMusicHolder.bind.
     */
    public interface OnMusicActionListener {
        /**
         * The adapter passes type 1 when the audio is being added to favorites and 0 when it is
         * being removed.
         */
        void onFavoriteChanged(AudioBean audio, int type);

        void onItemClick(AudioBean audio);

        /**
         * Receives the adapter position captured at bind time, which includes the header offset.
         */
        void onDownload(int position, AudioBean audio);

        void onClickNext();

        void onTrim(AudioBean audio);
    }

    /**
     * Starts true, so rows show as placeholders until setData receives a real list.
     */
    public boolean loading = true;
    /**
     * The value 3 hides the favorite button in bind; setMode does not redraw, so it takes effect
     * on the next bind.
     */
    public int mode = 0;

    public OnMusicActionListener listener;

    /**
     * Matched against rows by audio id through indexOfFavorite.
     */
    public List<AudioBean> favorites = new ArrayList<>();

    public TopMusicAdapter(Context context, OnMusicActionListener onMusicActionListener) {
        this.audioList = new ArrayList<>();
        this.mediaItems = new HashMap<>();
        this.mContext = context;
        listener = onMusicActionListener;
        // Saved favorites are read back as a MusicFavoriteBean; when nothing is stored, an empty
        // list is used instead.
        MusicFavoriteBean load = PreferenceHelper.getObjectIn(MusicFavoriteHelper.FAVORITE_KEY, MusicFavoriteHelper.FAVORITE_KEY, MusicFavoriteBean.class);
        if (load == null) {
            load = new MusicFavoriteBean(new ArrayList());
        }
        this.favorites = load.getList();
    }

    // Maps an adapter position to an index in the data list, skipping the header.
    public final int toDataPosition(int adapterPosition) {
        if (this.mHasHeader) {
            return adapterPosition - 1;
        }
        return adapterPosition;
    }

    /**
     * Linear search comparing audio ids with case-sensitive equals; returns the first matching
     * index, or -1 for no match or a null or empty list.
     */
    public final int indexOfFavorite(AudioBean audio) {
        List<AudioBean> list = this.favorites;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < this.favorites.size(); i++) {
                AudioBean favorite = this.favorites.get(i);
                if (audio.getNetBean().getAudioid().equals(favorite.getNetBean().getAudioid())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public boolean isLoading() {
        return this.loading;
    }

    /**
     * Rereads the stored favorites and rebinds every row, so the heart icons match the stored
     * state.
     */
    public void reloadFavorites() {
        MusicFavoriteBean load = PreferenceHelper.getObjectIn(MusicFavoriteHelper.FAVORITE_KEY, MusicFavoriteHelper.FAVORITE_KEY, MusicFavoriteBean.class);
        if (load == null) {
            load = new MusicFavoriteBean(new ArrayList());
        }
        this.favorites = load.getList();
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * A non-null list is copied into the existing audioList rather than kept, and it clears
     * loading; null swaps in a fresh list of six placeholder entries, sets loading, and keeps the
     * previous mediaItems.
     */
    public void setData(List<AudioBean> list, Map<String, TopMediaItem> mediaItems) {
        if (list != null) {
            int size = audioList.size();
            audioList.clear();
            notifyItemRangeRemoved(0, size);
            audioList.addAll(list);
            this.mediaItems = mediaItems;
            loading = false;
        } else {
            // Placeholder items shown while the list is loading.
            (audioList = new ArrayList<>()).add(new AudioBean(true));
            audioList.add(new AudioBean(true));
            audioList.add(new AudioBean(true));
            audioList.add(new AudioBean(true));
            audioList.add(new AudioBean(true));
            audioList.add(new AudioBean(true));
            loading = true;
        }
        setCurrentAudio(currentAudio);
        // Every row is rebound because loading changes how every header, footer and item is drawn.
        notifyDataSetChanged();
    }

    public void setHasFooter(boolean hasFooter) {
        this.mHasFooter = hasFooter;
    }

    public void setHasHeader(boolean hasHeader) {
        this.mHasHeader = hasHeader;
    }

    public void setMixFixedWidth(boolean mixFixedWidth) {
        this.mixFixedWidth = mixFixedWidth;
    }

    /**
     * Compares by reference and redraws all rows only on a change, so the spinning cover and edit
     * layout move to the new row.
     */
    public void setCurrentAudio(AudioBean audio) {
        if (currentAudio != audio) {
            currentAudio = audio;
            notifyDataSetChanged();
        }
    }

    public List<AudioBean> getData() {
        return audioList;
    }

    public Map<String, TopMediaItem> getMediaItems() {
        return mediaItems;
    }

    @Override
    public int getItemCount() {
        // For example, 10 audio entries with both a header and a footer give 12.
        int count  = this.audioList.size();
        if (this.mHasHeader) {
            count++;
        }
        if (this.mHasFooter) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, a footer and 10 entries, position 0 is the header, 11 is the footer, and
        // 1 to 10 are items.
        return mHasHeader && position == 0? TYPE_HEADER :
                mHasFooter&& position == getItemCount()-1? TYPE_FOOTER:
                        TYPE_ITEM;
    }

    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup viewGroup){
        // Inflated with the parent for layout parameters but not attached, since RecyclerView
        // attaches holders itself.
        View mView= LayoutInflater.from(mContext).inflate(R.layout.vivashow_base_no_more_footer, viewGroup, false);
        FooterHolder footerHolder = new FooterHolder(mView);

        return footerHolder;
    }

    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup viewGroup){
        View mView = LayoutInflater.from(mContext).inflate(R.layout.music_fragment_header, viewGroup, false);
        HeaderHolder headerHolder = new HeaderHolder(mView);

        return headerHolder;
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        public  HeaderHolder(View view){
            super(view);
        }

        public void refresh() {
            // Header and footer are hidden while placeholders show, and reappear on the rebind
            // that setData triggers.
            itemView.setVisibility(loading?View.GONE:View.VISIBLE);
        }
    }
    public class FooterHolder extends RecyclerView.ViewHolder {
        public  FooterHolder(View view){
            super(view);
        }

        public void refresh() {
            itemView.setVisibility(loading?View.GONE:View.VISIBLE);
        }
    }

    @Override
    @RequiresApi(api = 21)
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Item rows are bound here; header and footer holders are refreshed to follow loading.
        if(viewHolder instanceof TopMusicHolder){
            ((TopMusicHolder) viewHolder).bind(position);

        } else if (viewHolder instanceof HeaderHolder) {
            ((HeaderHolder) viewHolder).refresh();
        } else if (viewHolder instanceof FooterHolder) {
            ((FooterHolder) viewHolder).refresh();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate;
        if(viewType == TYPE_ITEM){
            inflate = LayoutInflater.from(mContext).inflate(R.layout.top_music_item, viewGroup, false);
            if (this.mixFixedWidth) {
                ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
                // The row width is the screen width minus the pixel value ClickUtils.dpToPx gives
                // for 25.
                layoutParams.width = ViewUtils.getScreenWidth(mContext)- ClickUtils.dpToPx(mContext, 25);
                inflate.setLayoutParams(layoutParams);
            }
            return createItemViewHolder(inflate);
        }
        if(viewType == TYPE_FOOTER){
            return createFooterViewHolder(viewGroup);
        }
        if(viewType == TYPE_HEADER){
            return createHeaderViewHolder(viewGroup);
        }
        return null;
    }

    public RecyclerView.ViewHolder createItemViewHolder(View view) {
        return new TopMusicHolder(view);
    }

    /**
     * Truncates to whole seconds, then splits into zero-padded parts; 3723500 gives 1 h 2 m 3 s,
     * so "01:02:03", while 125000 gives "02:05" because zero hours are dropped; 100 or more hours
     * print all their digits.
     */
    public static String formatDuration(long millis) {
        long totalSeconds = millis / 1000;
        int hours = (int) (totalSeconds / 3600);
        int minutes = (int) ((totalSeconds % 3600) / 60);
        int seconds = (int) (totalSeconds % 60);
        String hoursText = String.valueOf(hours);
        if (hours < 10) {
            hoursText = "0" + hoursText;
        }
        String minutesText = String.valueOf(minutes);
        if (minutes < 10) {
            minutesText = "0" + minutesText;
        }
        String secondsText = String.valueOf(seconds);
        if (seconds < 10) {
            secondsText = "0" + secondsText;
        }
        if (hours == 0) {
            return minutesText + ":" + secondsText;
        }
        return hoursText + ":" + minutesText + ":" + secondsText;
    }

    /**
     * Row views are looked up once in the constructor; because holders are reused, bind must set
     * every view's state again on each call.
     */
    public class TopMusicHolder extends RecyclerView.ViewHolder {
        public AudioBean audio;
        public ImageView coverImage;
        public RelativeLayout coversLayout;
        public LinearLayout editLayout;
        public ImageView defaultIcon;
        public ProgressBar downloadProgress;
        public ImageView favoriteButton;
        public TextView infoText;
        public TextView lrcIcon;
        public TextView artistNameText;
        public LinearLayout musicNameLayout;

        public TextView musicNameText;
        public ImageView lyricCoverPlay;
        public View postView;
        public View rootView;
        public TextView trimButton;
        public TextView useButton;

        public TopMusicHolder(View view) {
            super(view);
            rootView =view.findViewById(R.id.rl_root);
            coverImage = (ImageView) view.findViewById(R.id.tmiv_cover);
            musicNameText = (TextView) view.findViewById(R.id.tv_music_name);
            artistNameText = (TextView) view.findViewById(R.id.tv_artist_name);
            defaultIcon = (ImageView) view.findViewById(R.id.iv_default);
            musicNameLayout = (LinearLayout) view.findViewById(R.id.ll_music_name);
            coversLayout = (RelativeLayout) view.findViewById(R.id.rl_covers);
            infoText = (TextView) view.findViewById(R.id.tv_info);
            lrcIcon = (TextView) view.findViewById(R.id.iv_lrc);
            trimButton = (TextView) view.findViewById(R.id.btnTrimMusic);
            favoriteButton = (ImageView) view.findViewById(R.id.btnFavorite);
            postView = view.findViewById(R.id.post_view);
            useButton = (TextView) view.findViewById(R.id.tv_use);
            downloadProgress = (ProgressBar) view.findViewById(R.id.download_progress);
            lyricCoverPlay = (ImageView) view.findViewById(R.id.lyricCoverPlay);
            editLayout = (LinearLayout) view.findViewById(R.id.ll_edit);
        }

        @RequiresApi(api = 21)
        public void bind(final int position) {
            // The audio field is what the click handlers read when clicked, so it always refers to
            // the entry from the latest bind.
            AudioBean audio2 = audioList.get(toDataPosition(position));
            this.audio = audio2;
            if (audio2 == null) {
                return;
            }
            // Returns before any listener is set, so handlers from an earlier bind stay attached;
            // the trim and post handlers check loading themselves.
            if (loading) {
                defaultIcon.setVisibility(View.VISIBLE);
                coversLayout.setVisibility(View.INVISIBLE);
                musicNameLayout.setVisibility(View.INVISIBLE);
                artistNameText.setVisibility(View.INVISIBLE);
                infoText.setVisibility(View.INVISIBLE);
                favoriteButton.setVisibility(View.INVISIBLE);
                trimButton.setVisibility(View.GONE);
                return;
            }
            defaultIcon.setVisibility(View.GONE);
            coversLayout.setVisibility(View.VISIBLE);
            musicNameLayout.setVisibility(View.VISIBLE);
            artistNameText.setVisibility(View.VISIBLE);
            infoText.setVisibility(View.VISIBLE);
            trimButton.setVisibility(View.VISIBLE);
            artistNameText.setText(audio2.getNetBean().getAuther());
            // Type 1 shows the author followed by the original-sound string; every other type
            // shows the name.
            if (audio2.getNetBean().getAudioType() == 1) {
                musicNameText.setText(String.format("%s - %s", audio2.getNetBean().getAuther(), mContext.getResources().getString(R.string.str_original_sound)));
            } else if (audio2.getNetBean().getAudioType() == 2) {
                musicNameText.setText(audio2.getNetBean().getName());
            } else {
                musicNameText.setText(audio2.getNetBean().getName());
            }
            // The duration is parsed as milliseconds; "185000.7" becomes "185000" and shows
            // "03:05", ".5" becomes "0" and shows "00:00", and a non-numeric value makes
            // Long.parseLong throw NumberFormatException.
            String duration = audio2.getNetBean().getDuration();
            if (!TextUtils.isEmpty(duration)) {
                if (duration.contains(".")) {
                    duration = duration.substring(0, duration.indexOf("."));
                    if (TextUtils.isEmpty(duration)) {
                        duration = "0";
                    }
                }
                infoText.setText(formatDuration(Long.parseLong(duration)));
                infoText.setVisibility(View.VISIBLE);
            } else {
                infoText.setVisibility(View.GONE);
            }
            Glide.with(mContext).load(this.audio.getNetBean().getCoverurl()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(coverImage);
            if (this.audio == currentAudio) {
                // Pivot type 1 with 0.5 rotates around the view's center, one full turn every 3000
                // ms, repeating indefinitely (-1) and restarting each turn (1).
                RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
                rotateAnimation.setDuration(3000);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setRepeatCount(-1);
                rotateAnimation.setRepeatMode(1);
                coversLayout.startAnimation(rotateAnimation);
                // The play overlay is hidden while this track is current.
                lyricCoverPlay.setVisibility(View.GONE);
            } else {
                // Needed because a reused holder that last showed the current track would
                // otherwise keep spinning.
                coversLayout.clearAnimation();
                lyricCoverPlay.setVisibility(View.VISIBLE);
            }
            // The lyrics marker shows only when the entry has lyrics text.
            if (TextUtils.isEmpty(audio2.getNetBean().getLrc())) {
                lrcIcon.setVisibility(View.GONE);
            } else {
                lrcIcon.setVisibility(View.VISIBLE);
            }
            if (mode == 3 || loading) {
                favoriteButton.setVisibility(View.INVISIBLE);
            } else {
                favoriteButton.setVisibility(View.VISIBLE);
                // The filled icon marks entries already in favorites; otherwise the outline icon
                // is set.
                int indexOfFavorite = indexOfFavorite(audio2);
                if (indexOfFavorite != -1) {
                    favoriteButton.setImageResource(R.drawable.mast_music_favorite_h);
                } else {
                    favoriteButton.setImageResource(R.drawable.mast_music_favorite_n);
                }
            }
            // Use button and progress bar are swapped here only while the progress bar is not
            // GONE; a cached media item shows the use button, otherwise the progress bar. With the
            // progress bar GONE, an item without cached media gets the progress bar back instead
            // of the use button.
            if (this.downloadProgress.getVisibility() != View.GONE) {
                useButton.setVisibility(audio2.getTopMediaItem() == null ? View.GONE : View.VISIBLE);
                downloadProgress.setVisibility(audio2.getTopMediaItem() == null ?View.VISIBLE:View.GONE);
            } else if (audio2.getTopMediaItem() == null) {
                useButton.setVisibility(View.GONE);
                downloadProgress.setVisibility(View.VISIBLE);
            }
            // Matched by id ignoring case, so a different AudioBean object with the same id shows
            // the edit layout without getting the spinning cover.
            if(currentAudio != null && currentAudio.getNetBean().getAudioid().equalsIgnoreCase(audio2.getNetBean().getAudioid())){
                editLayout.setVisibility(View.VISIBLE);
            }else{
                editLayout.setVisibility(View.GONE);
            }
            // Acts only when the entry has an audio id; the edit layout is shown right away
            // instead of waiting for setCurrentAudio to rebind.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (audio != null && audio.getNetBean()!= null && audio.getNetBean().getAudioid() != null) {
                        if (listener != null) {
                            listener.onItemClick(audio);
                        }
                        editLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            });
            // Ignored while loading; otherwise it forwards the entry and records the trim entry
            // with its id and name.
            this.trimButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && !loading) {
                        listener.onTrim(audio);
                        MusicStatistics.getInstance().trackTrimEnter(audio.getNetBean().getAudioid(), audio.getNetBean().getName());
                    }
                }
            });
            this.favoriteButton.setOnClickListener(view -> {
                // The index is taken before the list changes, so it decides both the type sent to
                // the listener and whether to remove or add.
                int index = indexOfFavorite(audio);
                if (listener != null && !loading) {
                    listener.onFavoriteChanged(audio, index != -1 ? 0 : 1);
                }
                if (index != -1) {
                    favorites.remove(index);
                } else {
                    favorites.add(audio);
                }
                // Rebinds this row so the heart icon reflects the in-memory favorites list.
                notifyItemChanged(position);
            });
            // Requires a non-empty audio URL; with a cached media item it shows the use button and
            // calls onClickNext, otherwise it shows the progress bar and asks the listener to
            // download.
            postView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && !loading && !TextUtils.isEmpty(audio.getNetBean().getAudiourl())) {
                        TopMediaItem fromCache = audio.getTopMediaItem();
                        useButton.setVisibility(fromCache == null ? View.GONE : View.VISIBLE);
                        downloadProgress.setVisibility(fromCache == null ? View.VISIBLE : View.GONE);
                        if (fromCache == null) {
                            listener.onDownload(position, audio);
                        } else {
                            listener.onClickNext();
                        }
                    }
                }
            });
        }
    }

}
