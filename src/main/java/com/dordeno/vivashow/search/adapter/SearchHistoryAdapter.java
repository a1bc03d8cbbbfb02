/*
 * Shows a list of past search keywords with one clear-all row at position 0 above them, and
 * forwards taps to an OnHistoryActionListener. The adapter keeps its own copy of the keywords.
 * Positions are shifted by one against list indexes, so position p shows items[p - 1]. A delete
 * tap reports the keyword to the listener, removes it from the copy and redraws every row, while
 * clear-all and keyword taps only notify the listener. An empty list shows nothing, not even the
 * clear-all row.
 */
package com.dordeno.vivashow.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.search.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> items;
    private final int viewTypeItem = 1;
    private final int viewTypeFooter = 2;
    private OnHistoryActionListener listener;

    /**
     * Copies the input, so removals made by the delete button never touch the caller's list; null
     * becomes an empty list.
     */
    public SearchHistoryAdapter(List<String> datas) {
        if (datas == null) {
            items = new ArrayList<>();
        } else {
            items = new ArrayList<>(datas);
        }
    }

    /**
     * Replaces the whole list with a copy and redraws every row, which also refreshes the indexes
     * captured by the click listeners.
     */
    public void setItems(List<String> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = new ArrayList<>(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: three keywords give four rows, the extra one being clear-all; zero keywords
        // give zero rows, which hides clear-all too.
        if (items == null || items.size() <= 0) {
            return 0;
        } else {
            return items.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null || items.size() <= 0) {
            return viewTypeItem;
        } else {
            // Position 0 gets viewTypeFooter, the clear-all row, and every later position is a
            // keyword row.
            if (position == 0) {
                return viewTypeFooter;
            } else {
                return viewTypeItem;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeItem) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_item_normal, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == viewTypeFooter) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_item_footer, parent, false);
            return new HeaderViewHolder(view);
        } else {
            // getItemViewType returns only the two types above, so this branch is not reached by
            // the adapter itself.
            return null;
        }
    }

    public void setListener(OnHistoryActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof ItemViewHolder) {
            // Example: position 1 binds items[0]. Both click listeners capture this index at bind
            // time, not at click time.
            final int itemIndex = position - 1;
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.getTextView().setText(items.get(itemIndex));
            itemViewHolder.getDeleteButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, a delete tap changes nothing, not even the local list.
                    if (listener != null) {
                        // The list may have shrunk since this row was bound, so an index past the
                        // end is ignored rather than removed.
                        if (itemIndex < items.size()) {
                            // The listener receives the keyword before it leaves the list.
                            // notifyDataSetChanged then rebinds all rows, so every captured index
                            // matches the shortened list.
                            listener.onItemDelete(items.get(itemIndex));
                            items.remove(itemIndex);
                            notifyDataSetChanged();
                        }
                    }
                }
            });
            itemViewHolder.getTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(items.get(itemIndex), itemIndex);
                    }
                }
            });
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder footerViewHolder = (HeaderViewHolder) holder;
            // Clear-all does not empty the adapter; the rows change only if setItems is called
            // afterwards.
            footerViewHolder.getClearAllView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClearAll();
                    }
                }
            });
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private View rootView;              // Item 的 root view
        private TextView textView;          // 搜索词
        private ImageView deleteButton;     // 删除按钮

        public ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            textView = itemView.findViewById(R.id.tv_search_history_item);
            deleteButton = rootView.findViewById(R.id.iv_delete_search_history_item);
        }

        public TextView getTextView() {
            return textView;
        }

        public ImageView getDeleteButton() {
            return deleteButton;
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private View clearAllView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            clearAllView = itemView.findViewById(R.id.ll_clear_all);
        }

        public View getClearAllView() {
            return clearAllView;
        }

    }

    /**
     * Callbacks for the three row actions. The position given to onItemClick is the keyword's list
     * index, one less than its adapter position.
     */
    public interface OnHistoryActionListener {

        void onItemClick(String keyword, int position);

        void onItemDelete(String keyword);

        void onClearAll();
    }

}
