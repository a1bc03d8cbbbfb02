/*
 * Shows local music as a scrolling list with an optional top header row, one row per MediaItem and
 * a footer row at the end, and forwards row taps to a LocalMusicListener. The header can be a
 * plain header or a scan header that shows the track count and has scan and sort buttons, chosen
 * by useLocalHeader. Callers set hasHeader and useLocalHeader before data arrives, because both
 * change row counts and view types. setMediaItems and setCurrentItem redraw every row, and the row
 * whose item is identical to currentItem gets a spinning icon and its edit area.
 */
package com.selterel.garvotia.module.tool.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.selterel.garvotia.module.tool.music.R;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LocalMusicListener listener;
    private List<MediaItem> mediaItems = new ArrayList<>();
    /**
     * hasHeader decides whether position 0 is a header row; useLocalHeader then picks which header
     * layout it uses.
     */
    private boolean hasHeader, useLocalHeader;
    /**
     * The item shown as active; rows compare against it by reference, so an equal but distinct
     * MediaItem is not treated as active.
     */
    private MediaItem currentItem;
    private int headerViewType = 1;
    private int localHeaderViewType = 2;
    private int itemViewType = 3;
    private int footerViewType = 4;
    /**
     * Holds the scan header holder most recently created, so that setSortIconBackground can reach
     * its sort view from outside the binding flow.
     */
    private LocalMusicScanHeaderViewHolder localHeaderHolder;

    public LocalMusicAdapter(Context context, LocalMusicListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public List<MediaItem> getData() {
        return mediaItems;
    }

    public class LocalMusicHeaderViewHolder extends RecyclerView.ViewHolder {
        public LocalMusicHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class LocalMusicScanHeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView localNumberText;
        public View scanView;
        public View sortView;

        public LocalMusicScanHeaderViewHolder(View itemView) {
            super(itemView);
            localNumberText = (TextView) itemView.findViewById(R.id.tv_local_number);
            scanView = itemView.findViewById(R.id.iv_scan);
            sortView = itemView.findViewById(R.id.iv_sort);
        }

        public void bind(int position) {
            // The formatted string gets the current item count, or 0 when the list is null.
            localNumberText.setText(context.getString(R.string.module_tool_music_str_79, mediaItems == null ? 0 : mediaItems.size()));
            // Sorting is shown dimmed while there is nothing to sort
            sortView.setAlpha((mediaItems == null || mediaItems.size() == 0) ? 0.4f : 1);
            scanView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onScanClick();
                    }
                }
            });
            sortView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSortClick();
                    }
                }
            });
        }
    }

    public class LocalMusicItemViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rootLayout;
        public ImageView stateIcon;
        public TextView musicName;
        public TextView artistName;
        public View editView;
        public MediaItem mediaItem;
        public View postView;
        public View trimView;

        public LocalMusicItemViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            stateIcon = (ImageView) itemView.findViewById(R.id.iv_stateicon);
            musicName = (TextView) itemView.findViewById(R.id.tv_music_name);
            artistName = (TextView) itemView.findViewById(R.id.tv_artist_name);
            editView = itemView.findViewById(R.id.ll_edit);
            postView = itemView.findViewById(R.id.post_view);
            trimView = itemView.findViewById(R.id.btnTrimMusic);

            // The constructor's listeners read the mediaItem field when clicked rather than
            // capturing it, so they follow whatever item the holder was last bound to.
            rootLayout.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(mediaItem);
                }
            });
            postView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickNext();
                    }
                }
            });
        }

        public void bind(int position) {
            // The header row shifts the data positions by one
            mediaItem = mediaItems.get(hasHeader ? position - 1 : position);
            artistName.setText((mediaItem.artist));
            musicName.setText((mediaItem.title));
            if (mediaItem == currentItem) {
                // The rotation pivots on the icon's centre and turns once every 3000 ms at
                // constant speed, repeating without end while this row is active.
                RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(3000);
                rotate.setInterpolator(new LinearInterpolator());
                rotate.setRepeatCount(Animation.INFINITE);
                rotate.setRepeatMode(Animation.RESTART);
                stateIcon.startAnimation(rotate);
                editView.setVisibility(View.VISIBLE);
            } else {
                // Clearing matters because holders are recycled, and a view that last showed the
                // active item would otherwise keep spinning.
                stateIcon.clearAnimation();
                editView.setVisibility(View.GONE);
            }
            // Each bind sets this listener again; it passes the mediaItem field as it stands when
            // tapped.
            trimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTrimMusic(mediaItem);
                    }
                }
            });
        }
    }

    public class LocalMusicFooterViewHolder extends RecyclerView.ViewHolder {
        public LocalMusicFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, plus one for the header when shown
        return hasHeader ? mediaItems.size() + 2 : mediaItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is a header only when hasHeader is set; otherwise position 0 is the first
        // item, or the footer when the list is empty.
        if (hasHeader && position == 0) {
            // A true useLocalHeader selects the plain header type, and a false one selects the
            // scan header type.
            if (useLocalHeader) {
                return headerViewType;
            } else {
                return localHeaderViewType;
            }
        } else if (position == getItemCount() - 1) {
            return footerViewType;
        } else
            return itemViewType;
    }

    /**
     * Stores the given list itself, then passes currentItem to setCurrentItem again only to
     * trigger a full redraw.
     */
    public void setMediaItems(List<MediaItem> items) {
        this.mediaItems = items;
        setCurrentItem(currentItem);
    }

    public interface LocalMusicListener {
        void onItemClick(MediaItem item);

        void onSortClick();

        void onScanClick();

        void onClickNext();

        void onTrimMusic(MediaItem mediaItem);
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setUseLocalHeader(boolean use) {
        this.useLocalHeader = use;
    }

    /**
     * Redraws every row so the old active row stops spinning and the new one starts.
     */
    public void setCurrentItem(MediaItem item) {
        currentItem = item;
        notifyDataSetChanged();
    }

    public void setSortIconBackground(int resourceId) {
        localHeaderHolder.sortView.setBackgroundResource(resourceId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // The plain header and the footer carry no data, so only item rows and the scan header
            // are bound.
            if (holder instanceof LocalMusicItemViewHolder) {
                ((LocalMusicItemViewHolder) holder).bind(position);
            } else if (holder instanceof LocalMusicScanHeaderViewHolder) {
                ((LocalMusicScanHeaderViewHolder) holder).bind(position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == itemViewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.local_music_item, parent, false);
            viewHolder = new LocalMusicItemViewHolder(view);
        } else if (viewType == footerViewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.vivashow_base_no_more_footer, parent, false);
            viewHolder = new LocalMusicFooterViewHolder(view);
        } else if (viewType == headerViewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.music_fragment_header, parent, false);
            viewHolder = new LocalMusicHeaderViewHolder(view);
        } else if (viewType == localHeaderViewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.music_fragment_local_header, parent, false);
            // Also stores the holder in localHeaderHolder so later sort-icon changes reach the
            // visible header.
            viewHolder = localHeaderHolder = new LocalMusicScanHeaderViewHolder(view);
        }
        // A view type matching none of the four constants returns null.
        return viewHolder;
    }

}
