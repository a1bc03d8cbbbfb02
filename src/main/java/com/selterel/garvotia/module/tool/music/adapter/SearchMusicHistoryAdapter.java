/*
 * Lists past search terms under a clear-all row and reports taps, deletions and clear-all requests
 * to a SearchHistoryListener. The adapter keeps its own copy of the history, so deleting a row
 * changes only that copy and then tells the listener which term went. Row positions are one higher
 * than list indexes because the clear-all row sits at position 0, and with no history the adapter
 * shows no rows at all.
 */
package com.selterel.garvotia.module.tool.music.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config3.ClickUtils;

import com.selterel.garvotia.module.tool.music.R;

import java.util.ArrayList;
import java.util.List;

public class SearchMusicHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SearchHistoryListener listener;
    private List<String> historyItems;
    /**
     * footerViewType marks the clear-all row, although that row is placed at the top.
     */
    private final int normalViewType = 1;
    private final int footerViewType = 2;

    public SearchMusicHistoryAdapter(List<String> hItems) {
        if (hItems == null) {
            historyItems = new ArrayList<>();
        } else {
            // Copying means deletions made through this adapter never change the caller's list.
            historyItems = new ArrayList<>(hItems);
        }
    }

    /**
     * Used to replace the history, including after onClearAll, since clearing here only notifies
     * the listener and leaves this list as it was.
     */
    public void setHistoryItems(List<String> histories) {
        if (histories == null) {
            historyItems = new ArrayList<>();
        } else {
            historyItems = new ArrayList<>(histories);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The clear-all row sits above the history entries and is only shown when there are any
        return (historyItems != null && historyItems.size() > 0) ? historyItems.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (historyItems != null && historyItems.size() > 0 && position == 0) {
            return footerViewType;
        } else {
            return normalViewType;
        }
    }

    public void setListener(SearchHistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder != null) {
            if (holder instanceof ItemViewHolder) {
                // Captured once at bind time; the size checks in the click handlers stop a stale
                // index from reading past the end after earlier removals.
                int historyIndex = pos - 1;
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.getTextView().setText(historyItems.get(historyIndex));
                itemViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click is ignored when ClickUtils.isFastClick(500) returns true.
                        if (ClickUtils.isFastClick(500)) {
                            return;
                        }
                        if (listener != null && historyIndex < historyItems.size()) {
                            // The term is removed from the local copy before the listener hears of
                            // it, so the listener sees the list already shortened.
                            String deletedItem = historyItems.remove(historyIndex);
                            listener.onHistoryItemDeleted(deletedItem);
                            notifyItemRemoved(historyIndex);
                            // Rebinding every row gives each holder a fresh historyIndex, since
                            // the indexes after the removed term all dropped by one.
                            notifyDataSetChanged();
                        }
                    }
                });
                itemViewHolder.getTextView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null && historyIndex < historyItems.size()) {
                            listener.onHistoryItemClick(historyItems.get(historyIndex), historyIndex);
                        }
                    }
                });
            } else if (holder instanceof HeaderViewHolder) {
                ((HeaderViewHolder) holder).getClearAllView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClearAll();
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        RecyclerView.ViewHolder viewHolder = null;
        if (pos == normalViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_music_history_item_normal, parent, false);
            viewHolder = new ItemViewHolder(view);
        } else if (pos == footerViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_music_history_item_footer, parent, false);
            viewHolder = new HeaderViewHolder(view);
        }
        return viewHolder;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private ImageView deleteIcon;
        private View rootView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            textView = (TextView) itemView.findViewById(R.id.tv_search_history_item);
            deleteIcon = (ImageView) rootView.findViewById(R.id.iv_delete_search_history_item);
        }

        public TextView getTextView() {
            return textView;
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public View getClearAllView() {
            return clearAllView;
        }

        private View clearAllView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            clearAllView = itemView.findViewById(R.id.ll_clear_all);
        }
    }

    public interface SearchHistoryListener {
        void onHistoryItemClick(String item, int index);

        void onClearAll();

        void onHistoryItemDeleted(String item);
    }
}
