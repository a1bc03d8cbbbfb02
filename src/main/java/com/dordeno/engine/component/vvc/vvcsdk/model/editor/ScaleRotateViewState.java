/*
 * Serializable, cloneable snapshot of an on-screen element: the frame size, the center offset, the
 * element's own size and its current bounding rectangle. Equality and hashing read only the frame
 * size, the center and mViewRect.
 */
package com.dordeno.engine.component.vvc.vvcsdk.model.editor;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

public class ScaleRotateViewState implements Serializable, Cloneable {

    /**
     * serialVersionUID用于表明类的不同版本间的兼容性。 一个类的序列化的兼容性是由一个类中的一个称为serialVersionUID的private static final long型常量定义的。 如果两个类的serialVersionUID不同, 那么它们就不兼容, 不能相互序列化或反序列化。
     * Java序列化的机制是通过判断类的serialVersionUID来验证版本一致性的。 在进行反序列化时， JVM会将传来的字节流中的serialVersionUID与本地相应实体（类）的serialVersionUID进行比较，如果相同就认为是一致的，可以进行反序列化，否则就会出现序列化版本不一致的异常。
     */
    private static final long serialVersionUID = 1441663473695516809L;

    /**
     * 定义之前 父View 的宽
     */
    public float mFrameWidth = 0;
    /**
     * 定义之前 父View 的高
     */
    public float mFrameHeight = 0;
    /**
     * 当前平移量 X
     */
    public float mCenterPosX = 0;
    /**
     * 当前平移量 Y
     */
    public float mCenterPosY = 0;

    /**
     * 定义之前 水印的 宽
     */
    public float mWidth = 0;
    /**
     * 定义之前 水印的 高
     */
    public float mHeight = 0;


    /**
     * 当前主气泡边框
     */
    public transient RectF mViewRect;


    /**
     * Floats are compared with Float.compare, so NaN equals NaN and 0.0f differs from -0.0f, which
     * matches how the boxed values behave in hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof ScaleRotateViewState)) {
            return false;
        }

        ScaleRotateViewState that = (ScaleRotateViewState) o;

        if (Float.compare(that.mFrameWidth, mFrameWidth) != 0) {
            return false;
        }
        if (Float.compare(that.mFrameHeight, mFrameHeight) != 0) {
            return false;
        }
        if (Float.compare(that.mCenterPosX, mCenterPosX) != 0) {
            return false;
        }
        if (Float.compare(that.mCenterPosY, mCenterPosY) != 0) {
            return false;
        }
        // mViewRect is transient, so after deserialization it is null and only matches another
        // null rect.
        return Objects.equals(mViewRect, that.mViewRect);
    }

    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares, so equal states always produce equal
        // hashes.
        return Objects.hash(mFrameWidth, mFrameHeight, mCenterPosX, mCenterPosY, mViewRect);
    }

    @Override
    @NonNull
    public ScaleRotateViewState clone() throws CloneNotSupportedException {
        // Field-by-field copy: the floats are duplicated, but both instances hold the same RectF
        // object, so changing it through one changes the other.
        return (ScaleRotateViewState) super.clone();
    }
}
