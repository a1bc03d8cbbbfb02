/*
 * Pages a ViewPager through GalleryListLayout views, each serving as both page view and page key.
 * setPages copies the given list into its own and notifies. instantiateItem adds the stored view
 * to the container and returns it, so isViewFromObject compares by identity and destroyItem
 * removes that same view.
 */
package com.selterel.library.gallery.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.selterel.library.gallery.view.GalleryListLayout;

import java.util.ArrayList;
import java.util.List;

public class GalleryViewPageAdapter extends PagerAdapter {

    public List<GalleryListLayout> pages = new ArrayList<>();

    public void setPages(List<GalleryListLayout> pages) {
        this.pages.clear();
        this.pages.addAll(pages);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The stored view is added directly, so a page view must not already have a parent.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
