package com.lorlavia.module.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.banner.BannerData;
import holder.BannerHolder;

/**
 * A paging banner: one page per item, made by a BannerHolder, turning to the next page every few
 * seconds while auto play is on and wrapping after the last one. A tap on a page reports its item.
 */
public class BannerLayout extends FrameLayout {

    private static final long AUTO_PLAY_INTERVAL = 3000L;

    private final BannerViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> pages = new ArrayList<>();
    private BannerHolder<Object> holder;
    private boolean autoPlay;
    private boolean playing;
    private OnBannerItemClickListener clickListener;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (!playing || pages.size() < 2) {
                return;
            }
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
            handler.postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public BannerLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerLayout setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> BannerLayout setPages(List<T> data, BannerHolder<T> bannerHolder) {
        pages.clear();
        if (data != null) {
            pages.addAll(data);
        }
        holder = (BannerHolder<Object>) bannerHolder;
        viewPager.setAdapter(new BannerAdapter());
        return this;
    }

    public BannerLayout setStartPage(int page) {
        if (page >= 0 && page < pages.size()) {
            viewPager.setCurrentItem(page, false);
        }
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(listener);
    }

    public void setOnBannerClickListener(OnBannerItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Starts turning pages when auto play is on and there is more than one page.
     */
    public void start() {
        stopAutoPlay();
        if (autoPlay && pages.size() > 1) {
            playing = true;
            handler.postDelayed(nextPage, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(nextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = holder.createView(container.getContext());
            Object item = pages.get(position);
            holder.bindData(container.getContext(), position, item);
            page.setOnClickListener(v -> {
                if (clickListener != null && item instanceof BannerData) {
                    clickListener.onItemClick((BannerData) item, position);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
