/*
 * Shows sticker templates grouped into tabs: a ViewPager, with a PagerSlidingTabStrip in the title
 * bar, gives each group a page holding a five-column grid. The panel starts in a loading state
 * once created. setGroups attaches the pager once, and setGroupTemplates then switches to the
 * content or the no-network view depending on whether any templates arrived. Each page has its own
 * StickerAdapter, but selection is panel-wide: selectedTemplate and the adapter field point at the
 * last selected item and its page. That way, selecting on one page clears the mark on another, and
 * the title's clear button can reset it.
 */
package com.selterel.library.gallery.panel;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.config3.ClickUtils;
import app.log.Logger;

import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.dordeno.vivashow.template.TemplatePackageList;
import com.dordeno.vivashow.wiget.PagerSlidingTabStrip;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.library.gallery.R;
import com.selterel.library.gallery.panel.download.TemplateDownloader;
import com.selterel.library.gallery.view.CustomGridLayoutManager;

import app.config3.NetworkStateUtils;
import app.image.ImageLoader2;

import java.util.List;
import java.util.Map;

public class StickerPanel extends BasePanel {
    public static final String TAG = "StickerPanel";

    public PagerSlidingTabStrip tabStrip;
    public View loadingView;
    public ImageView loadingImage;
    public View noNetworkView;

    public List<TemplatePackageList.TemplateGroupListBean> groups;
    /**
     * Keyed by the group objects from groups, and a page gets a grid only when its group is a key
     * here.
     */
    public Map<TemplatePackageList.TemplateGroupListBean, List<VidTemplate>> groupTemplates;
    public SelectionListener selectionListener;
    /**
     * The last template selected on any page, unflagged by clearSelection and by the title's clear
     * button.
     */
    public VidTemplate selectedTemplate;
    /**
     * The adapter of the page that made the last selection, set in selectTemplate. It is null
     * until the first selection and again after that page is destroyed.
     */
    public StickerAdapter adapter;

    public ViewPager viewPager;

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void setListener(PanelCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.panel_sticker;
    }

    @Override
    public void onPanelCreated(View rootView) {
        // The views are looked up before showLoading runs, because it touches all of them.
        viewPager = rootView.findViewById(R.id.view_pager);
        noNetworkView = rootView.findViewById(R.id.image_no_network);
        loadingView = rootView.findViewById(R.id.layout_loading);
        loadingImage = rootView.findViewById(R.id.image_loading);
        // Without a title bar, tabStrip stays null, while setGroups expects it to be set.
        if (titleView != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            tabStrip = (PagerSlidingTabStrip) inflater.inflate(R.layout.panel_tab_strip, titleView, false);
            titleView.setTitleView(tabStrip);
        }

        showLoading();
    }

    @Override
    public void onClearClicked() {
        // Nothing is reset unless a selection listener is set. Otherwise the listener hears
        // onCleared first, then the flags are reset and the owning page is rebound.
        if (selectionListener != null) {
            selectionListener.onCleared();
            if (selectedTemplate != null) {
                selectedTemplate.setSelected(false);
            }
            if (adapter != null) {
                adapter.clearSelection();
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public void setGroupTemplates(Map<TemplatePackageList.TemplateGroupListBean, List<VidTemplate>> groupTemplates) {
        this.groupTemplates = groupTemplates;
        // A null or empty map shows the no-network view because no group can get a grid. Otherwise
        // the content appears and the pager is asked to refresh.
        if (groupTemplates == null || groupTemplates.size() == 0) {
            showNoNetwork();
        } else {
            showContent();
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public void setGroups(List<TemplatePackageList.TemplateGroupListBean> groups) {
        // Only the first non-null list is taken, and later calls with other groups are ignored, so
        // the pager and tab strip are attached once.
        if (groups != null && this.groups == null) {
            this.groups = groups;
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setViewPager(viewPager);
        }
    }

    /**
     * Each of the three show methods leaves exactly one of the pager, the no-network image and the
     * loading layout visible, and the loading spinner runs only while its layout is visible.
     */
    public final void showLoading() {
        viewPager.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading);
        loadingImage.startAnimation(animation);
    }

    public final void showNoNetwork() {
        viewPager.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingImage.clearAnimation();
    }

    public final void showContent() {
        viewPager.setVisibility(View.VISIBLE);
        noNetworkView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        loadingImage.clearAnimation();
    }

    /**
     * instantiateItem returns the very view it added, so isViewFromObject can compare pages by
     * identity.
     */
    public final PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return groups == null ? 0 : groups.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            TemplatePackageList.TemplateGroupListBean groupListBean = groups.get(position);
            // Groups flagged new get the localized new label instead of their own title.
            if (groupListBean.isNew()) {
                return context.getResources().getString(R.string.str_new);
            } else {
                return groupListBean.getTitle();
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final TemplatePackageList.TemplateGroupListBean group = groups.get(position);
            // A group with no entry in the map gets a TextView that is not added to the container,
            // and destroyItem skips it.
            if (groupTemplates != null && groupTemplates.containsKey(group)) {
                RecyclerView recyclerView = new RecyclerView(context);
                recyclerView.setLayoutManager(new CustomGridLayoutManager(context, 5, OrientationHelper.VERTICAL, false));
                StickerSpaceDecoration decoration = new StickerSpaceDecoration(context);
                List<VidTemplate> templates = groupTemplates.get(group);
                // The decoration needs the item count to find the last row. For example, 12
                // templates fill rows 0 to 2, so row 2 gets the extra bottom space.
                decoration.setRowCount(templates == null ? 0 : templates.size());
                recyclerView.addItemDecoration(decoration);
                StickerAdapter adapter = new StickerAdapter();
                recyclerView.setAdapter(adapter);
                adapter.updateTemplates(groupTemplates.get(group));
                container.addView(recyclerView);
                return recyclerView;
            }
            return new TextView(context);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only grids were added to the container, so only they are removed.
            if (!(object instanceof RecyclerView)) {
                return;
            }
            RecyclerView recyclerView = (RecyclerView) object;
            // When the destroyed page owns the selection, the panel drops its adapter reference,
            // so later selections and clears do not notify a detached adapter. selectedTemplate is
            // kept.
            if (adapter == recyclerView.getAdapter()) {
                adapter = null;
                Logger.log(TAG, "[destroyItem] adapter released");
            }
            container.removeView(recyclerView);
        }
    };

    public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<VidTemplate> templates;

        private void updateTemplates(List<VidTemplate> templates) {
            this.templates = templates;
            notifyDataSetChanged();
        }

        /**
         * Also unflags selectedTemplate, which may belong to another page, before clearing every
         * template in this list.
         */
        private void clearSelection() {
            if (selectedTemplate != null) {
                selectedTemplate.setSelected(false);
            }
            if (ClickUtils.isEmpty(templates)) {
                return;
            }
            for (VidTemplate template : templates) {
                template.setSelected(false);
            }
        }

        @Override
        public int getItemCount() {
            return templates == null ? 0 : templates.size();
        }

        /**
         * Order matters: the old selection is cleared, this page rebinds, and then the adapter
         * that held the previous selection rebinds so its mark disappears. Only after that do
         * selectedTemplate and adapter move to this page.
         */
        public final void selectTemplate(VidTemplate template) {
            clearSelection();
            template.setSelected(true);
            notifyDataSetChanged();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (selectionListener != null) {
                selectionListener.onSelected(template);
            }
            selectedTemplate = template;
            adapter = this;
        }

        /**
         * Hiding clears the animation so that a recycled holder does not keep spinning.
         */
        public final void setLoadingVisible(StickerViewHolder holder, boolean visible) {
            holder.downloadingFlag.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            if (visible) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading);
                holder.downloadingFlag.startAnimation(animation);
            } else {
                holder.downloadingFlag.clearAnimation();
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            StickerViewHolder vh = (StickerViewHolder) holder;
            VidTemplate template = templates.get(position);
            // A cached template shows no marker, one that needs downloading shows the download
            // flag, and anything else shows the spinner.
            if (template.isCached()) {
                vh.downloadFlag.setVisibility(View.INVISIBLE);
                setLoadingVisible(vh, false);
            } else {
                if (template.isNeedDownload()) {
                    vh.downloadFlag.setVisibility(View.VISIBLE);
                    setLoadingVisible(vh, false);
                } else {
                    vh.downloadFlag.setVisibility(View.INVISIBLE);
                    setLoadingVisible(vh, true);
                }
            }


            // Icons ending in .webp load without a default image, and all others, empty ones
            // included, pass the default sticker drawable.
            if(!TextUtils.isEmpty(template.getIcon())&&template.getIcon().endsWith(".webp")) {
                ImageLoader2.loadImage(vh.coverImage, template.getIcon());
            }else{
                ImageLoader2.loadImage(vh.coverImage, template.getIcon(), R.drawable.panel_sticker_editor_filter_default_image_n);
            }

            // Selection is drawn through the item's selected state rather than a separate mark.
            vh.itemView.setSelected(template.isSelected());

            vh.itemView.setTag(template);
            vh.itemView.setOnClickListener(itemClickListener);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_panel_sticker, parent, false);
            return new StickerViewHolder(view);
        }

        public final View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() == null) {
                    return;
                }
                VidTemplate template = (VidTemplate) v.getTag();
                // A finished download selects the template through selectTemplate, while a failed
                // one only resets its state.
                if (template.isNeedDownload()) {
                    // Without a network, the tap only shows a toast.
                    if (!NetworkStateUtils.isNetworkAvailable(context, null)) {
                        ToastUtils.showToastOnThread(context, context.getResources().getString(R.string.str_no_network_tips), Toast.LENGTH_SHORT, ToastUtils.ToastType.NO_NETWORK);
                        return;
                    }
                    TemplateDownloader downloader = new TemplateDownloader(template,new TemplateDownloader.OnTemplateDownloadListener() {
                        @Override
                        public void onDownloadComplete(VidTemplate template, String info) {
                            selectTemplate(template);
                        }

                        @Override
                        public void onDownloadFailed(VidTemplate template, int errorCode, String msg) {
                            // Resetting to None before rebinding takes the item out of the Ing
                            // state.
                            template.setDownloadState(VidTemplate.DownloadState.None);
                            notifyDataSetChanged();
                        }

                    });
                    // Ing is set just before the download starts, and the rebind refreshes this
                    // item's markers.
                    template.setDownloadState(VidTemplate.DownloadState.Ing);
                    downloader.start();
                    notifyDataSetChanged();
                } else {
                    selectTemplate(template);
                }
            }
        };
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public View downloadFlag;
        public View downloadingFlag;

        public StickerViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.image_cover);
            downloadFlag = itemView.findViewById(R.id.image_download_flag);
            downloadingFlag = itemView.findViewById(R.id.image_downloading);
        }
    }

    /**
     * Spaces a five-column grid: the outer columns get a wider side margin, the first row a larger
     * top gap and the last row extra room below.
     */
    public static class StickerSpaceDecoration extends RecyclerView.ItemDecoration {
        public int edgeTop;
        /**
         * Until setRowCount runs, only a list with more than 500 items reaches row 100.
         */
        public int lastRow = 100;
        public int verticalGap;
        public int horizontalGap;
        public int bottomExtra;
        public int sideLeft;

        public StickerSpaceDecoration(Context context) {
            edgeTop = ClickUtils.dpToPx(context, 15);
            verticalGap = (int) ClickUtils.dpToPxFloat(context, 7.5f);
            sideLeft = (int) ClickUtils.dpToPxFloat(context, 13f);
            horizontalGap = (int) ClickUtils.dpToPxFloat(context, 10.5f);
            bottomExtra = (int) ClickUtils.dpToPxFloat(context, 50f);
        }

        /**
         * Stores the index of the last row, not a count. For example, 12 items give (12 - 1) / 5 =
         * 2, and 5 items give 0, the same as the first row.
         */
        public void setRowCount(int rowCount) {
            int column = 5;
            lastRow = (rowCount - 1) / column;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int column = 5;
            // The column comes from the adapter position modulo five. For example, position 7
            // gives 7 % 5 = 2, a middle column with the 10.5 dp gap on both sides.
            if (parent.getChildAdapterPosition(view) % column == 0) {
                //first column: outer margin on the left
                outRect.left = sideLeft;
                outRect.right = horizontalGap;
            } else if (parent.getChildAdapterPosition(view) % column == column - 1) {
                //last column: outer margin on the right, mirroring the first column
                outRect.left = horizontalGap;
                outRect.right = sideLeft;
            } else {
                outRect.left = horizontalGap;
                outRect.right = horizontalGap;
            }
            // Every item starts with 7.5 dp above and below, and the row checks that follow
            // override one side.
            outRect.top = verticalGap;
            outRect.bottom = verticalGap;
            //case top first row.
            if (parent.getChildAdapterPosition(view) / column == 0) {
                outRect.top = edgeTop;
            } else if (parent.getChildAdapterPosition(view) / column == lastRow) {
                // The first-row check wins, so with a single row the extra bottom space is never
                // added. Position 12 with lastRow 2 gives 12 / 5 = 2 and gets 15 dp plus 50 dp
                // below.
                outRect.bottom = edgeTop + bottomExtra;
            }
        }
    }
}
