/*
 * Keeps currentPosition and currentPositionOffset in step with the pager's scroll callbacks, and
 * onDraw reads those two fields to place the underline, so nothing is drawn until setViewPager has
 * run and a tab exists at currentPosition. Selecting a page recolours the tab texts, and scrolling
 * moves the strip so the current tab sits near the left edge. Tabs are built only when
 * setViewPager runs, so pages the adapter gains later get no tab.
 */
package com.dordeno.vivashow.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrolling row of tabs, one per page of a ViewPager (the adapter's page titles), with an
 * underline under the current page. Tapping a tab turns the pager to its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int NORMAL_COLOR = Color.parseColor("#9497A1");

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    /**
     * Padding of each tab in px; onDraw also insets the underline by it on both sides, so the
     * underline spans the text, not the whole tab.
     */
    private final int tabPadding;
    private ViewPager pager;
    /**
     * Page at the left of the current scroll and how far, from 0 to 1, the pager has moved toward
     * the next page.
     */
    private int currentPosition;
    private float currentPositionOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        // The underline is drawn in onDraw, which the view must not skip.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        tabPadding = dp(12);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    private int dp(int value) {
        // The result is truncated: 2 dp at a density of 2.625 gives 5.25, stored as 5 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        // The pager must already have an adapter; each call adds one more listener to it.
        this.pager = pager;
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                scrollToChild(position);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
            }
        });
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // A null title becomes an empty string, so each page still gets a tab and tab indices
            // match page positions.
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        // Taken from the pager so the underline and colours are right before any scroll happens.
        currentPosition = pager.getCurrentItem();
        updateTabStyles(currentPosition);
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    private void scrollToChild(int position) {
        View child = tabsContainer.getChildAt(position);
        if (child != null) {
            // Clamped so the first tab, whose left is 0, yields 0 instead of a negative scroll
            // such as 0 - 31 = -31.
            scrollTo(Math.max(0, child.getLeft() - tabPadding), 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt gives null for an index out of range, as when no tabs exist yet.
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Between two pages the underline slides from one tab to the next.
        if (currentPositionOffset > 0f && next != null) {
            // Offset 0.25, current left 0 and next left 200 give a left edge of 0.25 * 200 + 0.75
            // * 0 = 50.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        int height = getHeight();
        // The bar fills the bottom indicatorHeight px of the strip.
        canvas.drawRect(left + tabPadding, height - indicatorHeight, right - tabPadding, height, indicatorPaint);
    }
}
