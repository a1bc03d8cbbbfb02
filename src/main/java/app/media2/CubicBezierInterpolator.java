/*
 * Maps an animation fraction through a cubic Bezier curve from (0,0) to (1,1) with two control
 * points. It scans t in steps of 1/4096 for the first sample whose x reaches the input and returns
 * the curve's y at that t. cachedIndex lets the scan resume where the last call stopped, so inputs
 * in one pass should rise from 0 toward 1. It resets when the input is exactly 0 or 1.
 */
package app.media2;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public final class CubicBezierInterpolator implements Interpolator {
    public int cachedIndex;
    public final PointF controlPoint1;
    public final PointF controlPoint2;
    public final float sampleStep = 0.00024414062f;

    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        PointF pointF = new PointF();
        this.controlPoint1 = pointF;
        PointF pointF2 = new PointF();
        this.controlPoint2 = pointF2;
        pointF.x = x1;
        pointF.y = y1;
        pointF2.x = x2;
        pointF2.y = y2;
    }

    public final double calcBezier(double t, double p1, double p2) {
        double one = 1;
        double tSquared = t * t;
        // Bernstein form with fixed ends 0 and 1: 3(1-t)²t·p1 + 3(1-t)t²·p2 + t³; with p1=1/3 and
        // p2=2/3 it returns t itself.
        return (((one - t) * (one - t)) * 3 * t * p1) + (((one - t) * 3) * tSquared * p2) + (tSquared * t);
    }

    @Override
    public float getInterpolation(float input) {
        double x = input;
        if (x == 0.0d) {
            this.cachedIndex = 0;
        }
        double t = input;
        int i = this.cachedIndex;
        // Sample t until the curve's x reaches the input; without a hit the last sample is used
        while (true) {
            if (i <= 4095) {
                double sampleT = i * this.sampleStep;
                t = sampleT;
                if (calcBezier(sampleT, this.controlPoint1.x, this.controlPoint2.x) >= x) {
                    this.cachedIndex = i;
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        double y = calcBezier(t, this.controlPoint1.y, this.controlPoint2.y);
        if (x == 1.0d) {
            this.cachedIndex = 0;
        }
        return (float) y;
    }
}
