package com.airbnb.lottie.utils;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.Nullable;

import numeric.IntUtils;
import numeric.RangeUtils;

/**
 * Holds the radius, offset and color of a shadow layer drawn behind content.
 */
public class a_2 {

    /** Blur radius. */
    public float a;
    /** Horizontal offset. */
    public float b;
    /** Vertical offset. */
    public float c;
    /** Shadow color. */
    public int d;

    /** Buffer used when mapping the offset through a matrix. */
    @Nullable
    public float[] e;

    /**
     * Creates a transparent shadow without offset.
     */
    public a_2() {
        // e stays null until o() first needs it.
        a = 0f;
        b = 0f;
        c = 0f;
        d = 0x00000000;
    }

    public a_2(float radius, float dx, float dy, int color) {
        this.a = radius;
        this.b = dx;
        this.c = dy;
        this.d = color;
        this.e = null;
    }

    /**
     * Only radius, offsets and color are copied. e stays null so the copy never shares the matrix
     * buffer.
     */
    public a_2(a_2 other) {
        a = 0f;
        b = 0f;
        c = 0f;
        d = 0x00000000;
        a = other.a;
        b = other.b;
        c = other.c;
        d = other.d;
        this.e = null;
    }

    /**
     * Applies the shadow to the paint, or clears the paint's shadow layer
     * when the color is fully transparent.
     */
    public void a(Paint paint) {
        int alpha = Color.alpha(d);
        if (alpha > 0) {
            // A zero radius is raised to Float.MIN_VALUE, because setShadowLayer with radius 0
            // removes the shadow layer instead of drawing a sharp one.
            float r = Math.max(a, Float.MIN_VALUE);
            paint.setShadowLayer(r, b, c, d);
        } else {
            paint.clearShadowLayer();
        }
    }

    /**
     * Sets this shadow on the layer, or removes the layer's shadow
     * when the color is fully transparent.
     */
    public void b(OffscreenLayer.a_2 layer) {
        int alpha = Color.alpha(d);
        if (alpha > 0) {
            layer.d = this;
        } else {
            layer.d = null;
        }
    }

    /**
     * Applies the shadow to the paint with the given opacity.
     */
    public void c(int alpha, Paint paint) {
        // The requested alpha is clamped to 0–255 before being combined with the color's own
        // alpha.
        alpha = IntUtils.combine(Color.alpha(d), RangeUtils.clamp(alpha, 0, 255));
        if (alpha > 0) {
            // Keeps the RGB of d and replaces only the alpha; d itself is not changed.
            int shadowColor = Color.argb(alpha, Color.red(d), Color.green(d), Color.blue(d));
            float r = Math.max(a, Float.MIN_VALUE);
            paint.setShadowLayer(r, b, c, shadowColor);
        } else {
            paint.clearShadowLayer();
        }
    }

    /**
     * Sets a copy of this shadow with the given opacity on the layer.
     */
    public void d(int alpha, OffscreenLayer.a_2 layer) {
        // A copy, so lowering opacity never alters this shadow. Unlike b(), a zero result still
        // sets a transparent shadow on the layer rather than null.
        a_2 localShadow = new a_2(this);
        localShadow.i(alpha);
        layer.d = localShadow;
    }

    /**
     * Apply a Matrix to these shadow parameters.
     * Method mutates the radius and dx, dy offset values by
     * mapping them through the matrix.
     */
    public void o(Matrix matrix) {
        // Allocated once and reused on later calls.
        if (e == null) {
            e = new float[2];
        }
        e[0] = b;
        e[1] = c;
        // mapVectors ignores translation, so offsets are only scaled, rotated or skewed.
        matrix.mapVectors(e);
        b = e[0];
        c = e[1];
        // The radius is replaced by the matrix-scaled radius, so repeated calls compound.
        a = matrix.mapRadius(a);
    }

    /**
     * Return the color for the shadow, including its alpha.
     */
    public int e() {
        return d;
    }

    public float f() {
        return b;
    }

    public float g() {
        return c;
    }

    public float h() {
        return a;
    }

    /**
     * Multiply alpha of the shadow color by the specified multiplier.
     */
    public void i(int mul) {
        int alpha = Color.alpha(d);
        // mul is clamped to 0–255 and scales the existing alpha. For example, mul 128 on alpha 100
        // gives round(50.2) = 50, and mul 300 acts like 255.
        alpha = Math.round(RangeUtils.clamp(mul, 0, 255) * alpha / 255f);
        d = Color.argb(alpha, Color.red(d), Color.green(d), Color.blue(d));
    }

    /**
     * Indicates whether the shadow properties of this object are same
     * as the properties of the supplied argument. Performs exact match.
     */
    public boolean j(a_2 other) {
        // Exact float comparison; the e buffer is not compared.
        return a == other.a && b == other.b &&
                c == other.c && d == other.d;
    }

    /**
     * Set the color for the shadow. The alpha channel of the color can be used
     * to alter shadow opacity.
     */
    public void k(int color) {
        this.d = color;
    }

    /**
     * Set the x-axis offset for the shadow.
     */
    public void l(float dx) {
        this.b = dx;
    }

    /**
     * Set the y-axis offset for the shadow.
     */
    public void m(float dy) {
        this.c = dy;
    }

    /**
     * Set the radius for the shadow.
     */
    public void n(float radius) {
        this.a = radius;
    }
}
