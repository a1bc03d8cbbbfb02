package com.selterel.library.gallery.findface;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorlavia.mobile.tools.service.cloud.ImageFacePoint;

import java.util.ArrayList;
import java.util.List;

import jallarix.engine.base.QFaceDTUtils;
import jallarix.utils.QRect;

/**
 * Draws a frame round each face found in the picture it lies over; a tap picks or drops a face,
 * up to the number of faces the template takes (the oldest pick goes first when it is full).
 */
public class FindFaceOperatorView extends View {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Face frames in picture pixels, in the detector's order. */
    private final List<QRect> faces = new ArrayList<>();
    /** Indexes of the picked faces, oldest first. */
    public final List<Integer> selectFacePointList = new ArrayList<>();
    /** Whether the user tapped a face (rather than keeping the preselection). */
    public boolean userClickOperator;
    private int selectFaceCount = 1;
    private int imageWidth;
    private int imageHeight;

    public FindFaceOperatorView(Context context) {
        this(context, null);
    }

    public FindFaceOperatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 2 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(stroke);
        framePaint.setColor(Color.WHITE);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(stroke * 1.5f);
        selectedPaint.setColor(Color.parseColor("#FF6A3D"));
    }

    public void setSelectFaceCount(int count) {
        selectFaceCount = Math.max(1, count);
    }

    /** Takes the detector's faces for a picture of the given size; picks are cleared. */
    public void setFaceDetectResult(QFaceDTUtils.QFaceDTResult result, int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        faces.clear();
        selectFacePointList.clear();
        if (result != null && result.faceinfo != null) {
            for (int i = 0; i < result.faceCount && i < result.faceinfo.length; i++) {
                if (result.faceinfo[i] != null && result.faceinfo[i].faceRect != null) {
                    faces.add(result.faceinfo[i].faceRect);
                }
            }
        }
        invalidate();
    }

    /** Picks the face at index; an index without a face is ignored. */
    public void selectFace(int index) {
        if (index < 0 || index >= faces.size() || selectFacePointList.contains(index)) {
            return;
        }
        if (selectFacePointList.size() >= selectFaceCount) {
            selectFacePointList.remove(0);
        }
        selectFacePointList.add(index);
        invalidate();
    }

    /** The picked faces' centres, in picture pixels and in percent of its size, oldest pick first. */
    public List<ImageFacePoint> getFaceResultList() {
        List<ImageFacePoint> points = new ArrayList<>();
        for (int i = 0; i < selectFacePointList.size(); i++) {
            QRect face = faces.get(selectFacePointList.get(i));
            ImageFacePoint point = new ImageFacePoint();
            int centerX = (face.left + face.right) / 2;
            int centerY = (face.top + face.bottom) / 2;
            point.setCenterX(centerX);
            point.setCenterY(centerY);
            point.setCenterXPercent(imageWidth > 0 ? centerX * 100 / imageWidth : 0);
            point.setCenterYPercent(imageHeight > 0 ? centerY * 100 / imageHeight : 0);
            point.setPosition(i);
            points.add(point);
        }
        return points;
    }

    private RectF toView(QRect face) {
        float sx = imageWidth > 0 ? getWidth() / (float) imageWidth : 0f;
        float sy = imageHeight > 0 ? getHeight() / (float) imageHeight : 0f;
        return new RectF(face.left * sx, face.top * sy, face.right * sx, face.bottom * sy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < faces.size(); i++) {
            canvas.drawRect(toView(faces.get(i)), selectFacePointList.contains(i) ? selectedPaint : framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        for (int i = 0; i < faces.size(); i++) {
            if (toView(faces.get(i)).contains(event.getX(), event.getY())) {
                userClickOperator = true;
                if (selectFacePointList.contains(i)) {
                    selectFacePointList.remove(Integer.valueOf(i));
                    invalidate();
                } else {
                    selectFace(i);
                }
                performClick();
                return true;
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
