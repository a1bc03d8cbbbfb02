/*
 * Shows one horizontally scrolling row of filter templates, each with a cover, a name, a download
 * state and a selection mark. setTemplates hands the list to FilterAdapter, which binds each
 * VidTemplate and handles taps. A template that still needs downloading is fetched through
 * TemplateDownloader after a network check, and any other tap makes it the only selected item and
 * reports it to selectionListener. The whole list is rebound after every state change, and the
 * selected and download flags live on the VidTemplate objects themselves.
 */
package com.selterel.library.gallery.panel;

import android.graphics.Bitmap;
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
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.library.gallery.R;
import com.selterel.library.gallery.panel.download.TemplateDownloader;
import com.selterel.library.gallery.view.CustomGridLayoutManager;
import com.selterel.library.gallery.view.FilterCircleImageView;

import app.config3.NetworkStateUtils;

import java.util.List;

public class FilterPanel extends BasePanel {
    public FilterAdapter adapter;
    public SelectionListener selectionListener;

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
        return R.layout.panel_filter;
    }

    @Override
    public void onPanelCreated(View rootView) {
        // Filters do not override onClearClicked, so the title's clear icon is hidden.
        if (titleView != null) {
            titleView.setImageClearVisibility(false);
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        // One span in horizontal orientation gives a single row that scrolls sideways.
        recyclerView.setLayoutManager(new CustomGridLayoutManager(context, 1, OrientationHelper.HORIZONTAL, false));
        recyclerView.setAdapter(adapter = new FilterAdapter());
    }

    /**
     * adapter exists only after the first show() has run onPanelCreated, so this must be called
     * after that.
     */
    public void setTemplates(List<VidTemplate> templates) {
        adapter.updateTemplates(templates);
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The caller's list is stored as given, and selection and download flags are written
         * straight onto its objects.
         */
        public List<VidTemplate> templates;

        private void updateTemplates(List<VidTemplate> templates) {
            this.templates = templates;
            notifyDataSetChanged();
        }

        /**
         * Only the flags in this list are reset, and a null list is left alone.
         */
        private void clearSelection() {
            if (templates == null) {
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
         * Hiding cancels the running loading animation so that a recycled holder does not keep
         * spinning.
         */
        public final void setLoadingVisible(FilterViewHolder holder, boolean visible) {
            holder.downloadingFlag.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            if (visible) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading);
                holder.downloadingFlag.startAnimation(animation);
            } else {
                if (holder.downloadingFlag.getAnimation() != null) {
                    holder.downloadingFlag.getAnimation().cancel();
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FilterViewHolder vh = (FilterViewHolder) holder;
            VidTemplate template = templates.get(position);
            vh.nameText.setText(template.getTitle());
            // Three cases: a cached template shows neither marker, one that needs downloading
            // shows the download flag, and anything else shows the spinning loading flag.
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

            // With no icon, any pending Glide load on the recycled view is cleared first so it
            // cannot overwrite the placeholder set next.
            if (TextUtils.isEmpty(template.getIcon())) {
                Glide.with(context).clear(vh.coverImage);
                vh.coverImage.setImageResource(R.drawable.panel_filter_none);
            } else {
                Glide.with(context).load(template.getIcon()).into(vh.coverImage);
            }

            // A thumbnail from the template service, requested at the view's current size, takes
            // priority over the icon. The Glide load is cleared so it cannot replace the bitmap
            // later, and a null bitmap leaves the icon in place.
            if (template.isHasThumbnailInXyt()) {
                Bitmap bitmap = ModuleServiceMgr.getService(ITemplateService2.class).getTemplateThumbnail(template, vh.coverImage.getWidth(), vh.coverImage.getHeight());
                if (null != bitmap) {
                    Glide.with(context).clear(vh.coverImage);
                    vh.coverImage.setImageBitmap(bitmap);
                }
            }

            // Darken the cover while downloading or when selected
            boolean showMask = template.getDownloadState() == VidTemplate.DownloadState.Ing
                    || template.isSelected();

            vh.coverImage.setMask(showMask);

            // A selected item calls onSelected on every bind, so the listener can receive the same
            // template again each time the list rebinds.
            if (template.isSelected()) {
                vh.selectFlag.setVisibility(View.VISIBLE);
                vh.nameText.setAlpha(1f);
                if (selectionListener != null) {
                    selectionListener.onSelected(template);
                }
            } else {
                vh.selectFlag.setVisibility(View.INVISIBLE);
                vh.nameText.setAlpha(0.6f);
            }

            // The tag carries the template to the shared click listener, which reads it back
            // instead of using the adapter position.
            vh.itemView.setTag(template);
            vh.itemView.setOnClickListener(itemClickListener);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_panel_filter, parent, false);
            return new FilterViewHolder(view);
        }

        /**
         * One listener instance serves every item and depends on the tag set during bind.
         */
        public final View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() == null) {
                    return;
                }
                VidTemplate template = (VidTemplate) v.getTag();
                // Tapping a template that needs downloading only starts the download and does not
                // select it. The completion callback just rebinds.
                if (template.isNeedDownload()) {
                    // Without a network, a toast is shown and the tap is ignored, leaving the
                    // template's state unchanged.
                    if (!NetworkStateUtils.isNetworkAvailable(context, null)) {
                        ToastUtils.showToastOnThread(context, context.getResources().getString(R.string.str_no_network_tips), Toast.LENGTH_SHORT, ToastUtils.ToastType.NO_NETWORK);
                        return;
                    }
                    TemplateDownloader downloader = new TemplateDownloader(template,new TemplateDownloader.OnTemplateDownloadListener() {
                        @Override
                        public void onDownloadComplete(VidTemplate template, String info) {
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onDownloadFailed(VidTemplate template, int errorCode, String msg) {
                            // Resetting to None before rebinding leaves the Ing state, which also
                            // removes the cover mask.
                            template.setDownloadState(VidTemplate.DownloadState.None);
                            notifyDataSetChanged();
                        }

                    });
                    // Marking Ing before the rebind makes bind darken this cover while the
                    // download runs.
                    template.setDownloadState(VidTemplate.DownloadState.Ing);
                    downloader.start();
                    notifyDataSetChanged();
                } else {
                    // Clearing every flag first keeps at most one template selected in this list.
                    clearSelection();
                    template.setSelected(true);
                    notifyDataSetChanged();
                    if (selectionListener != null) {
                        selectionListener.onSelected(template);
                    }
                }
            }
        };
    }

    /**
     * Looks up the item's views once per holder so that bind does not search the layout again.
     */
    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView downloadFlag;
        public FilterCircleImageView coverImage;
        public ImageView selectFlag;
        public ImageView downloadingFlag;

        public FilterViewHolder(View itemView) {
            super(itemView);
            coverImage = (FilterCircleImageView) itemView.findViewById(R.id.image_cover);
            downloadFlag = itemView.findViewById(R.id.image_download_flag);
            downloadingFlag = (ImageView) itemView.findViewById(R.id.image_downloading);
            selectFlag = (ImageView) itemView.findViewById(R.id.image_select);
            nameText = (TextView) itemView.findViewById(R.id.text_name);
        }
    }
}
