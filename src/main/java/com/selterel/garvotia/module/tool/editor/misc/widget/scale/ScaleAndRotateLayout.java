/*
 * A custom Android view that draws a selection box through a ScaleAndRotateView helper, which
 * handles the box's geometry, drawing and touch hit-testing, and forwards the helper's move, scale
 * and rotate callbacks to an OnTransformListener. setBounds turns a rectangle given in
 * ten-thousandths of the view size into pixels and seeds the helper. setTransform then resizes and
 * moves that box from a scale factor, fractional offsets and a rotation, so setBounds must run
 * first. Both read getWidth and getHeight, so they give zero-sized results before layout.
 */
package com.selterel.garvotia.module.tool.editor.misc.widget.scale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.config3.DimenUtils;

import com.selterel.mobile.engineapi.api.subtitle.object.FakeObject;
import com.selterel.garvotia.module.tool.editor.misc.selectbox.TouchPlug;

public class ScaleAndRotateLayout extends View {
    public Paint borderPaint = new Paint();
    public Paint fillPaint = new Paint();
    public TextPaint textPaint = new TextPaint();

    public ScaleAndRotateView transformHelper;

    /**
     * Set only in onSizeChanged and used for the click-drift threshold in handleTouch; setBounds
     * uses same-named locals instead.
     */
    public int viewWidth;
    public int viewHeight;

    /**
     * Unscaled pixel size of the box from the last setBounds; setTransform scales these.
     */
    public int layoutWidth;
    public int layoutHeight;

    public Rect bounds;

    /**
     * Pixel centre of the box from the last setBounds, the origin that setTransform offsets from.
     */
    public int pivotX;
    public int pivotY;

    public enum TouchMode{
        selectBox,locationClick,NULL;
    }

    /**
     * Chosen on each ACTION_DOWN and not reset on up or cancel; NULL makes later moves do nothing
     * until the next press.
     */
    public TouchMode touchMode = TouchMode.NULL;
    /**
     * -1 marks that no press position is held; reset when a gesture ends.
     */
    public float downX = -1;
    public float downY = -1;

    public OnTransformListener listener;

    public ScaleAndRotateLayout(Context context) {
        super(context);
        initPaints(context);
    }

    public ScaleAndRotateLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public ScaleAndRotateLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public final void initPaints(Context context){
        int lineWidth = DimenUtils.dpToPx(getContext(), 2);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(lineWidth);
        borderPaint.setColor(Color.RED);
        borderPaint.setStyle(Paint.Style.STROKE);

        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(lineWidth);
        fillPaint.setColor(Color.parseColor("#33EB5757"));
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setFakeBoldText(true);
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Each forwarding callback runs only when a listener is set, and passes the helper's
        // fromManual flag as the listener's isAbsolute argument.
        transformHelper = new ScaleAndRotateView(context, new ScaleAndRotateView.ScaleAndRotateListener() {
            @Override
            public void onMove(float dx, float dy, boolean fromManual) {
                if(getListener(ScaleAndRotateLayout.this) != null){
                    listener.onTranslate(dx, dy, fromManual);
                }
            }

            @Override
            public void onScale(float dScale, boolean fromManual) {
                if(getListener(ScaleAndRotateLayout.this) != null){
                    listener.onScale(dScale, fromManual);
                }
            }

            @Override
            public void onRotate(float dRot, boolean fromManual) {
                if(getListener(ScaleAndRotateLayout.this) != null){
                    listener.onRotate(dRot, fromManual);
                }
            }

            @Override
            public void onLocationClick(TouchPlug.ShowLocation relLoc) {
                // location clicks are not forwarded to the listener
                getListener(ScaleAndRotateLayout.this);
            }
        });
    }

    /**
     * 用transform的方式设置缩放和旋转
     * @param hxScale 缩放
     * @param hxRot 旋转
     */
    public void setTransform(float hxScale, float hxMoveDx, float hxMoveDy, int hxRot){

        // Example: layoutWidth 400 at hxScale 1.5 gives 600, with any fraction truncated by the
        // int cast.
        int width=(int)(layoutWidth*hxScale );
        int height=(int)(layoutHeight*hxScale );
        // Offsets are fractions of the view size added to the original centre, e.g. pivotX 500
        // plus 0.1 of a 1080-wide view gives 608.
        float dx=pivotX+hxMoveDx*getWidth();
        float dy=pivotY+hxMoveDy*getHeight();
        // The rotation is handed to the helper with its sign flipped.
        transformHelper.setBounds(width,height,(int)dx,(int)dy,-hxRot);
        invalidate();
    }

    public void setListener(OnTransformListener listener) {
        this.listener = listener;
    }

    public interface OnTransformListener{
        void onRotate(float dRot, boolean isAbsolute);
        void onScale(float dScale, boolean isAbsolute);
        void onTranslate(float dx, float dy, boolean isAbsolute);

        void onPositionChanged(float x, float y);
        void onObjectSelected(FakeObject drawObject);
    }

    public static OnTransformListener getListener(ScaleAndRotateLayout layout) {
        return layout.listener;
    }



    /**
     * 设置Bounds
     * @param mRect 区域，以万分比表示
     */
    public void setBounds(Rect mRect) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Multiplying before dividing keeps precision, e.g. left 2500 in a 1080-wide view gives
        // 2500 * 1080 / 10000 = 270.
        int left = mRect.left * viewWidth / 10000;
        int top = mRect.top * viewHeight / 10000;
        int right = mRect.right * viewWidth / 10000;
        int bottom = mRect.bottom * viewHeight / 10000;
        bounds = new Rect(left, top, right, bottom);
        layoutWidth = right - left;
        layoutHeight = bottom - top;
        // Integer division puts the centre half a pixel low for odd sizes.
        pivotX = left + layoutWidth / 2;
        pivotY = top + layoutHeight / 2;
        // A new bounds rectangle always starts the helper unrotated.
        transformHelper.setBounds(layoutWidth, layoutHeight, pivotX, pivotY, 0);
    }

    public final void handleTouch(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // If the helper claims the press, the gesture drives the box; otherwise it is
                // treated as a possible tap at the down point.
                if (transformHelper.onTouchEvent(ev)) {
                    touchMode = TouchMode.selectBox;
                } else {
                    touchMode = TouchMode.locationClick;
                    downX = x;
                    downY = y;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                switch (touchMode) {
                    case locationClick: {
                        // A tap is abandoned once the finger drifts more than a tenth of the view
                        // size in any direction, e.g. 108 px horizontally on a 1080-wide view.
                        if (x > downX + viewWidth / 10 || x < downX - viewWidth / 10
                                || y > downY + viewHeight / 10 || y < downY - viewHeight / 10) {
                            touchMode = TouchMode.NULL;
                        }
                    }
                    break;

                    case selectBox: {
                        // Moves are passed to the helper only while it owns the gesture.
                        transformHelper.onTouchEvent(ev);
                    }
                    break;
                }
                break;

            case MotionEvent.ACTION_UP:
                switch (touchMode) {
                    case selectBox: {
                        transformHelper.onTouchEvent(ev);
                    }
                    break;
                }
            // ACTION_UP has no break and falls through here, so both up and cancel clear the
            // stored press position.
            case MotionEvent.ACTION_CANCEL:
                downX = -1;
                downY = -1;
                break;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        transformHelper.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        return true;
    }
}
