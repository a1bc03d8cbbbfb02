/*
 * Int constants for the transform choice passed to ImageOptions; source retention leaves no trace
 * of the annotation at runtime.
 */
package app.image;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 转换类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TransformType {


    /**
     * 取消转换
     */
    int NO_TRANSFORM = -1;

    int CENTER_CROP = 3;
    int FIT_CENTER = 5;
    int CIRCLE_CROP = 2;
    int ROUNDED_CORNERS = 6;


    /**
     * 自定义转换
     */
    int CUSTOM_TRANSFORM = 999;

}
