/*
 * Image view that turns touch gestures into window moves for a floating button: drags report
 * positions through a LayoutListener, release snaps it to the nearer side edge, and a short tap
 * opens ToolBoxActivity. onTouchEvent converts raw screen coordinates into positions below the
 * visible frame's top, remembers the press point, offset and time on down, and reuses them on move
 * and up.
 */
package com.selterel.vidbox.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import com.selterel.vidbox.R;
import com.selterel.vidbox.page.ToolBoxActivity;

public class FloatingLayout extends ImageView {
    public float downRawX;  //  记录按下时候的位置
    public float downRawY;
    public float touchX;    //  记录按下时候触摸点的位置
    public float touchY;
    //  view显示的位置
    public float viewX;
    public float viewY;

    public Rect visibleFrame = new Rect();
    /**
     * Nothing in this class changes it, so it stays 0 and top equals the visible frame's top.
     */
    public int statusBarHeight = 0;     //  状态栏高度

    public LayoutListener layoutListener;
    public View.OnClickListener onClickListener;
    public long downTime;
    public boolean dragging = false;


    public void setOnLayoutListener(LayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    public interface LayoutListener {
        void onMove(float vx, float vy, float rw, float rh);
    }


    public Context context;

    public FloatingLayout(Context context) {
        this(context, null);
    }

    public FloatingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FloatingLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Every constructor ends here, and each instance shows the user icon drawable.
        super(context, attrs, defStyleAttr);
        this.context = context;

        setImageResource(R.drawable.lorlavia_vidbox_user);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect frame = new Rect();
        // The visible display frame is read on each event; it gives the top offset for y and the
        // width used for snapping on release.
        getWindowVisibleDisplayFrame(frame);

        //  计算控件的坐标时，要把状态栏高度去掉
        int top = frame.top + statusBarHeight;
        viewX = event.getRawX() - statusBarHeight;
        viewY = event.getRawY() - top;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getX and getY are the finger's offset inside the view, passed on as rw and rh so
                // the window's corner stays that far from the finger.
                touchX = event.getX();
                touchY = event.getY();

                downRawX = viewX;
                downRawY = viewY;
                downTime = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_MOVE:
                notifyMove(viewX, viewY, touchX, touchY);
                break;

            case MotionEvent.ACTION_UP:     //  手指抬起时吸附到边缘，并判断是否为单击
                snapToEdge(frame);
                // A tap means less than 5 px movement on both axes and under 500 ms since down; a
                // 3 px, 200 ms press opens the tool box, while a 10 px press only snaps.
                if (Math.abs(viewX - downRawX) < 5 && Math.abs(viewY - downRawY) < 5 && (System.currentTimeMillis() - downTime < 500)) {
                    openToolBox();
                }
                break;
        }
        return true;  //  返回true，后续的事件（如抬起）才能够捕获到
    }

    /**
     * 将最终位置吸到Rect的最近左右边缘
     */
    public final void snapToEdge(Rect win) {
        int edge = 0;
        // For a 1080-wide frame, viewX 700 is past 540 and animates to 1080, while 300 goes to 0;
        // exactly 540 goes left.
        if (viewX > win.width() / 2) {
            edge = win.width();
        } else {
            edge = 0;
        }
        ValueAnimator ma = ValueAnimator.ofFloat(viewX, edge);
        ma.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each step rewrites viewX and moves the window with the last y and touch offset,
                // so only the horizontal position animates, settling with bounces over 500 ms.
                viewX = (float) animation.getAnimatedValue();
                notifyMove(viewX, viewY, touchX, touchY);
            }
        });
        ma.setDuration(500);
        ma.setInterpolator(new BounceInterpolator());
        ma.start();
    }

    public final void openToolBox() {
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, such as an
        // application context.
        context.startActivity(new Intent(context, ToolBoxActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }


    public final void notifyMove(float vx, float vy, float rw, float rh) {
        if (layoutListener != null) {
            layoutListener.onMove(vx, vy, rw, rh);
        }
    }

}
