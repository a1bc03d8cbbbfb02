/*
 * Binds a list of saved template videos, each page showing a thumbnail or picture, a texture view
 * for mp4 files, and back, delete, share, create-same and play controls. All pages share one
 * SimpleExoPlayer passed in by the caller and one playEnabled flag, so a tap on any page pauses or
 * resumes the same playback. The caller routes player output with setTextureView and loads a
 * page's file with prepareSource; the adapter never calls either itself. Media sources are cached
 * per file path, and fitSize scales each video to the screen while keeping its aspect ratio.
 */
package com.dordeno.vivashow.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.privatra.jallarix.common.MSize;
import com.dordeno.vivashow.video.R;
import com.lorlavia.mobile.tools.service.template.TemplateListType;
import com.selterel.garvotia.module.service.model.TemplateAlbumVideoModel;

import app.config3.DimenUtils;
import app.config3.ViewUtils;
import app.template2.GuideManager;
import popup.ShareCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public OnTemplateActionListener listener;
    public ShareCallback sharePopup;
    /**
     * The adapter's own list; setData replaces its contents rather than the list reference.
     */
    public List<TemplateAlbumVideoModel> videoList = new ArrayList<>();
    /**
     * Single player shared by every page; each prepareSource call replaces the source it was
     * playing.
     */
    public SimpleExoPlayer player;
    /**
     * Fallback used by fitSize when either size has a zero side.
     */
    public static final MSize DEFAULT_SIZE = new MSize(720, 1280);
    /**
     * Adapter-wide, not per item: it tracks whether the shared player should be playing and is
     * flipped by item taps, the play icon and resumePlayback.
     */
    public boolean playEnabled = true;
    /**
     * Keyed by file path, so preparing the same page again reuses its MediaSource; it grows with
     * each distinct path prepared.
     */
    public Map<String, MediaSource> mediaSourceCache = new HashMap<>();

    /**
     * The share popup is built once here with the given context, which showShareTip later casts to
     * Activity.
     */
    public TemplateVideoAdapter(Context context, SimpleExoPlayer player) {
        this.context = context;
        this.player = player;
        sharePopup = new ShareCallback(context);
    }

    /**
     * Clears before copying, so a null list throws from addAll after the old items are already
     * gone; otherwise the whole list is rebound.
     */
    public void setData(List<TemplateAlbumVideoModel> list) {
        videoList.clear();
        videoList.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(OnTemplateActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int
            viewType) {
        return new TemplateVideoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.module_video_template_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TemplateAlbumVideoModel data = videoList.get(position);
        if (holder instanceof TemplateVideoViewHolder) {
            TemplateVideoViewHolder viewHolder = (TemplateVideoViewHolder) holder;
            // Null when neither the watermarked nor the no-watermark file exists on disk; in that
            // case the texture view's visibility is not changed here.
            String path = getPlayablePath(data);
            if (!TextUtils.isEmpty(path)) {
                // Only mp4 paths get a visible, screen-fitted texture view; any other existing
                // file hides it.
                if (path.endsWith(".mp4")) {
                    viewHolder.textureView.setVisibility(View.VISIBLE);
                    fitTextureSize(viewHolder.textureView, data.getWidth(), data.getHeight());
                } else {
                    viewHolder.textureView.setVisibility(View.GONE);
                }
            }
            // GIF-picture subtypes load the playable path as an animation, static-picture subtypes
            // load it as an image only when a path exists, and every other case shows the stored
            // thumbnail as a bitmap.
            if (TextUtils.equals(data.getSubType(),
                    String.valueOf(TemplateListType.CloudPicGifTheme.subtcid)) ||
                    (TextUtils.equals(data.getSubType(), String.valueOf
                            (TemplateListType.CloudPicTheme.subtcid)) && !TextUtils.isEmpty(path))) {
                if (TextUtils.equals(data.getSubType(),
                        String.valueOf(TemplateListType.CloudPicGifTheme.subtcid))) {
                    Glide.with(context).asGif().load(path).into(viewHolder.thumbView);
                } else {
                    Glide.with(context).load(path).into(viewHolder.thumbView);
                }
            } else {
                Glide.with(context).asBitmap().load(data.getThumbPath()).into(viewHolder.thumbView);
            }
            // Each tap flips the shared flag: pausing shows the play icon only for non-picture
            // subtypes, and resuming hides it.
            viewHolder.itemView.setOnClickListener(view -> {
                if (playEnabled) {
                    playEnabled = false;
                    player.setPlayWhenReady(false);

                    if (TextUtils.equals(data.getSubType(),
                            String.valueOf(TemplateListType.CloudPicGifTheme.subtcid)) ||
                            TextUtils.equals(data.getSubType(),
                                    String.valueOf(TemplateListType.CloudPicTheme.subtcid))) {
                        viewHolder.playView.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.playView.setVisibility(View.VISIBLE);
                    }
                } else {
                    playEnabled = true;
                    player.setPlayWhenReady(true);
                    viewHolder.playView.setVisibility(View.INVISIBLE);
                }
            });
            viewHolder.backView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onBackClick();
                }
            });
            viewHolder.deleteView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onDelete(data, position);
                }
            });
            viewHolder.shareView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onShare(data, position);
                }
                // The share guide counter advances on every share tap, even with no listener set.
                GuideManager.getInstance().incrementVideoShareGuide(context);
            });
            viewHolder.createSameButton.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onCreateSame(data, position);
                }
            });
            // While playback is on, a bound page hides its play icon; while paused the icon keeps
            // whatever state it had.
            if (playEnabled) {
                viewHolder.playView.setVisibility(View.INVISIBLE);
            }
            // Same effect as the resume branch of the item tap.
            viewHolder.playView.setOnClickListener(view -> {
                playEnabled = true;
                player.setPlayWhenReady(true);
                viewHolder.playView.setVisibility(View.INVISIBLE);
            });
        }
    }

    /**
     * Shows a share hint next to the share button when GuideManager allows it; context must be an
     * Activity because of the cast in the delayed check.
     */
    public void showShareTip(TemplateVideoViewHolder viewHolder) {
        if (GuideManager.getInstance().shouldShowVideoShareGuide(context)) {
            int leftPadding = DimenUtils.dpToPx(context, 5f);
            int xoff = DimenUtils.dpToPx(context, 0f);
            sharePopup.setTextSize(8)
                    .setText("Share with friends")
                    .setTextColor(Color.WHITE)
                    .setPadding(xoff, leftPadding, leftPadding, xoff)
                    .setCornerRadius(8)
                    .build();
            // Runs 300 ms later and returns early if the activity is finishing, so no popup is
            // attached to a closing screen.
            viewHolder.itemView.postDelayed(() -> {
                if (context == null || ((Activity) context).isFinishing()) {
                    return;
                }
                // The negative x shifts the drop-down left by the popup's measured content width
                // less 12 dp; for a 100 px wide popup at 3x density that is 100 - 36 = 64 px.
                int xOffset = sharePopup.getContentView().getMeasuredWidth() - DimenUtils.dpToPx(context, 12f);
                sharePopup.showAsDropDown(
                        viewHolder.shareView,
                        -xOffset, 0, Gravity.END);
            }, 300);
        }
    }

    /**
     * Prefers the video path when its file exists; the no-watermark path is tried only when the
     * video path is non-empty but its file is missing. For example, an empty video path yields
     * null even if a no-watermark file exists.
     */
    public final String getPlayablePath(TemplateAlbumVideoModel data) {
        String path = null;
        if (!TextUtils.isEmpty(data.getVideoPath())) {
            if (new File(data.getVideoPath()).exists()) {
                path = data.getVideoPath();
            } else if (!TextUtils.isEmpty(data.getVideoNoWaterMarkPath())) {
                if (new File(data.getVideoNoWaterMarkPath()).exists()) {
                    path = data.getVideoNoWaterMarkPath();
                }
            }
        }
        return path;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public void setTextureView(TextureView textureView) {
        // Sends the shared player's frames to the given view; the caller picks which page's view
        // that is.
        player.setVideoTextureView(textureView);
    }

    /**
     * Sizes the view from the item's dimensions against the full screen and centres it by editing
     * its RelativeLayout params in place; the cast fails if the view's params are not
     * RelativeLayout params.
     */
    public final void fitTextureSize(TextureView textureView, int width, int height) {
        MSize screenSize = new MSize(ViewUtils.getScreenWidth(context), ViewUtils.getScreenHeight(context));
        MSize fitSize = fitSize(new MSize(width, height), screenSize);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textureView
                .getLayoutParams();
        lp.width = fitSize.width;
        lp.height = fitSize.height;
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    /**
     * Restarts the shared player and marks playback as on, so pages bound afterwards hide their
     * play icon.
     */
    public void resumePlayback() {
        player.setPlayWhenReady(true);
        playEnabled = true;
    }

    /**
     * Looks up or builds a progressive source for the page's local file and makes the player load
     * it; with no playable file the player keeps its previous source. The position must be inside
     * videoList or List.get throws.
     */
    public void prepareSource(int position) {
        TemplateAlbumVideoModel item = videoList.get(position);
        String path = getPlayablePath(item);
        if (!TextUtils.isEmpty(path)) {
            MediaSource mediaSource = mediaSourceCache.get(path);
            if (mediaSource == null) {
                // Produces DataSource instances through which media data is loaded.
                DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(
                        context, "exoplayer-template");
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(Uri.fromFile(new File(path))));
                mediaSourceCache.put(path, mediaSource);
            }

            player.setMediaSource(mediaSource);
            player.prepare();
        }
    }

    // Scales source into target keeping its aspect ratio; zero sizes fall back to the default size
    public MSize fitSize(MSize source, MSize target) {
        // Fits to the target height first, then to the width if that overflows, with integer
        // division. For a 1080x1920 video on a 1080x2400 screen, width 1080*2400/1920 = 1350
        // exceeds 1080, so height becomes 1920*1080/1080 = 1920, giving 1080x1920; a 1920x1080
        // video gives 1080x607. A null source or target returns source unchanged.
        if (source != null && target != null) {
            if (source.width == 0 || source.height == 0
                    || target.width == 0 || target.height == 0) {
                // This fallback copy is returned unscaled, whatever the target is.
                source = new MSize(DEFAULT_SIZE.width, DEFAULT_SIZE.height);
            } else {
                int width = source.width * target.height / source.height;
                int height = target.height;
                if (width > target.width) {
                    height = source.height * target.width / source.width;
                    width = target.width;
                }
                return new MSize(width, height);
            }
        }

        return source;
    }

    /**
     * Returns null past the end; a negative pos still throws from List.get.
     */
    public TemplateAlbumVideoModel getItem(int pos) {
        if (videoList.size() > pos) {
            return videoList.get(pos);
        }
        return null;
    }

    /**
     * Callbacks for the page controls; every action except back receives the bound item and its
     * position.
     */
    public interface OnTemplateActionListener {
        void onBackClick();

        void onShare(TemplateAlbumVideoModel album, int
                pos);

        void onDelete(TemplateAlbumVideoModel album, int
                pos);

        void onCreateSame(TemplateAlbumVideoModel album, int
                pos);
    }

    public static class TemplateVideoViewHolder extends RecyclerView.ViewHolder {
        public TextureView textureView;
        public ImageView thumbView;
        public ImageView backView;
        public FrameLayout deleteView;
        public FrameLayout shareView;
        public Button createSameButton;
        public ImageView playView;

        public TemplateVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            textureView = itemView.findViewById(R.id.textureview_video);
            thumbView = itemView.findViewById(R.id.iv_thumb);
            backView = itemView.findViewById(R.id.iv_video_back);
            deleteView = itemView.findViewById(R.id.fl_template_delete);
            shareView = itemView.findViewById(R.id.fl_template_share);
            createSameButton = itemView.findViewById(R.id.btn_create_the_same);
            playView = itemView.findViewById(R.id.iv_play_video);

            // A page that leaves the window has its play icon hidden.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    playView.setVisibility(View.INVISIBLE);
                }
            });
        }
    }
}
