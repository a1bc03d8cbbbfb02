/*
 * Adds a horizontal line of a fixed color below list items in a RecyclerView. Every item gets
 * dividerHeight of space under it, and onDraw fills that space under each visible child except the
 * last, inset by leftInset and rightInset. Insets and height are given in dp and converted with
 * ClickUtils.dpToPx in the constructor.
 */
package com.selterel.garvotia.module.tool.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.config3.ClickUtils;

public class MyRecycleViewDivider extends RecyclerView.ItemDecoration {

    public int dividerHeight;
    public Paint dividerPaint;
    public int rightInset;
    public int leftInset;

    public MyRecycleViewDivider(Context context, float leftInset, float rightInset, float height, int color) {
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(color);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerHeight = ClickUtils.dpToPx(context, height);
        this.rightInset = ClickUtils.dpToPx(context, rightInset);
        this.leftInset = ClickUtils.dpToPx(context, leftInset);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);


        // Replaces whatever the superclass set; the last item also gets the bottom space, although
        // no line is drawn there.
        outRect.set(0, 0, 0, dividerHeight);


    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);


        int left = leftInset;
        int right = parent.getMeasuredWidth() - rightInset;

        int childCount = parent.getChildCount();

        // Stops one short of the last visible child, so with zero or one child nothing is drawn.
        for (int i = 0; i < childCount - 1; i++) {

            View view = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();


            // Starts below the child's bottom margin, so the line fills the offset reserved in
            // getItemOffsets.
            int top = view.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }

        }


    }
}
