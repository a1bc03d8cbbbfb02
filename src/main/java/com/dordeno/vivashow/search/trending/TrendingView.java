/*
 * Shows trending tags as pill-shaped views inside a flow pane. Each constructor chains to the
 * three-argument one, which inflates the layout and finds the pane. Callers set the click listener
 * first and then pass the tag list; setTagsViewData builds a fresh adapter over that list and
 * gives the pane both the adapter and the listener. Each tag becomes a 32dp-high view that either
 * gets a drawable background or has the tag's image loaded with rounded corners.
 */
package com.dordeno.vivashow.search.trending;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config3.ClickUtils;
import app.config3.DimenUtils;
import app.config3.ViewUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.privatra.mobile.tagview.VideoTagPane;
import com.privatra.mobile.tagview.VideoTagView;
import com.dordeno.vivashow.search.R;
import com.selterel.garvotia.module.service.multivideo.VideoTagResponse;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import transform.CornerTransformation;

public class TrendingView extends FrameLayout {

    public Context context;
    /**
     * The list the adapter reads from; every setTagsViewData call replaces it, even with null.
     */
    public List<VideoTagResponse.TagBean> tags;
    public TagAdapter adapter;
    public VideoTagPane tagPane;
    /**
     * Read only inside setTagsViewData, so setting it after the data is bound does not reach the
     * pane until the next bind.
     */
    public TagFlowLayout.OnTagClickListener listener;

    public TrendingView(@NonNull Context context) {
        this(context, null);
    }

    public TrendingView(@NonNull Context context,
                        @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrendingView(@NonNull Context context,
                        @Nullable AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private TagAdapter getTagAdapter() {
        // The adapter captures the current tags list, so showing a new list needs a new adapter,
        // which setTagsViewData builds.
        return new TagAdapter<VideoTagResponse.TagBean>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, VideoTagResponse.TagBean tag) {
                int tagWidth = getTagWidth();
                VideoTagView<String> tagVew = VideoTagView.create(context, tag.getName());
                // LinearLayout params are used so they can be cast to MarginLayoutParams, which
                // leaves an 8dp gap to the right of and below each tag.
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ((ViewGroup.MarginLayoutParams) layoutParams)
                        .setMargins(0, 0,
                                DimenUtils.dpToPx(context, 8), DimenUtils.dpToPx(context, 8));
                tagVew.setLayoutParams(layoutParams);
                tagVew.setPadding(DimenUtils.dpToPx(context, 5), 0,
                        DimenUtils.dpToPx(context, 5), 0);

                // 标签的高度固定，宽度自适应
                tagVew.setWidthAndHeight(0, DimenUtils.dpToPx(context, 32));
                tagVew.setTextColor(getContext().getResources().getColor(R.color.color_cacacb));
                tagVew.setTextBold(false);
                tagVew.setTextSize(12);
                // A tag with no image URL gets the drawable background and its foreground view
                // hidden; a tag with a URL shows the foreground view and loads the image into the
                // tag's background image view.
                if (TextUtils.isEmpty(tag.getShowImg())) {
                    // 设置标签的背景
                    tagVew.setTextViewBg(R.drawable.mast_trending_item_bg);
                    tagVew.setForeViewVisible(View.GONE);
                } else {
                    tagVew.setForeViewVisible(View.VISIBLE);

                    BaseRequestOptions<RequestOptions> options = new RequestOptions();
                    // A 16dp corner radius is half the 32dp tag height, so the image gets fully
                    // rounded ends.
                    options.transform(new CornerTransformation(DimenUtils.dpToPx(context, 16)));
                    // Exceptions thrown at once by Glide, for example for a destroyed activity
                    // context, are swallowed, so one tag cannot stop the remaining tags from
                    // binding.
                    try {
                        Glide
                                .with(context)
                                .load(tag.getShowImg())
                                .apply(options).into(tagVew.getIvTagBg());
                    } catch (Exception ignored) {
                    }
                }
                return tagVew;
            }
        };
    }

    /**
     * Gives a quarter of the screen width after 36dp is taken off. For example, a 1080px screen at
     * density 3 gives (1080 - 108) / 4 = 243px.
     */
    private int getTagWidth() {
        return (ViewUtils.getScreenWidth(context) - ClickUtils.dpToPx(context, 36)) / 4;
    }

    public void initView(Context context) {
        this.context = context;
        // attachToRoot is true, so the returned view is this frame, and the pane lookup searches
        // the children just inflated.
        View rootView = LayoutInflater.from(context).inflate(R.layout.search_trending_view, this, true);
        tagPane = rootView.findViewById(R.id.status_tagPane);
    }

    public void setListener(TagFlowLayout.OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setTagsViewData(List<VideoTagResponse.TagBean> tagBeans) {
        this.tags = tagBeans;
        // A null list is stored, but the pane keeps its current adapter and listener.
        if (tagBeans == null) {
            return;
        }
        adapter = getTagAdapter();
        tagPane.setAdapter(adapter);
        tagPane.setOnTagClickListener(listener);
    }
}
