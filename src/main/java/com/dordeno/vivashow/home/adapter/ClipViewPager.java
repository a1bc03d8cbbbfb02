/*
 * ViewPager that lets a tap on any child page select that page. On each ACTION_UP,
 * dispatchTouchEvent asks findTouchedChild which child contains the raw screen point and, if that
 * differs from the current item, switches to it before the normal dispatch runs.
 */
package com.dordeno.vivashow.home.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ClipViewPager extends ViewPager {

    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each child's hit box takes its horizontal span from the child's own screen position and its
     * vertical span from the whole pager, with exclusive bounds, so a tap exactly on an edge
     * returns null; e.g. a child at x 100 with width 300 matches raw x 101 to 399.
     */
    public final View findTouchedChild(MotionEvent ev) {
        int itemNum = getChildCount();
        int[] location = new int[2];
        int[] pagerLocation = new int[2];
        getLocationOnScreen(pagerLocation);
        for (int i = 0; i < itemNum; i++) {
            View page = getChildAt(i);
            page.getLocationOnScreen(location);
            int leftScreenCoordinate = location[0];
            int topScreenCoordinate = pagerLocation[1];
            int rightScreenCoordinate = location[0] + page.getWidth();
            int bottomScreenCoordinate = pagerLocation[1] + getHeight();
            float screenX = ev.getRawX();
            float screenY = ev.getRawY();
            if (screenX > leftScreenCoordinate && screenX < rightScreenCoordinate &&
                    screenY > topScreenCoordinate && screenY < bottomScreenCoordinate) {

                return page;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View view = findTouchedChild(ev);
            if (view != null) {
                int index = indexOfChild(view);
                if (getCurrentItem() != index) {
                    setCurrentItem(indexOfChild(view));
                }
            }
        }
        // super runs for every event, including the ACTION_UP that changed the page, so normal
        // paging touch handling still sees the tap.
        return super.dispatchTouchEvent(ev);
    }
}
