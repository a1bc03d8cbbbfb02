/*
 * Converts between dp, px and sp, and reports screen, status bar and navigation bar sizes in
 * pixels. Density and screen width and height are cached in static fields, where -1 and 0 mean
 * "not yet computed"; on first read they are filled from AppContextHolder.appContext, which must
 * already be set. Methods that take a Context query that context each time.
 */
package com.dordeno.mobile.component.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import app.utils.CanvasSizeUtils;
import appcontext.AppContextHolder;

public class ScreenUtils2 {

    /**
     * 0 means not yet computed. initScreenSize sets both width and height in one pass.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static float density = -1;

    /**
     * The pixel value is truncated to an int before widening back to float, so any fraction is
     * dropped. For example, 10.9 becomes 10.0. Requires AppContextHolder.appContext to be set.
     */
    public static float dipToPx(float paramFloat) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paramFloat, AppContextHolder.appContext.getResources().getDisplayMetrics());
    }

    /**
     * 将dp转换为px
     */
    public static int dpToPxInt(float dpVal) {
        // Adding 0.5 before the int cast rounds positive values to the nearest whole number. For
        // example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpVal * getDensity() + 0.5f);
    }


    public static int getNavigationBarHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics useMetrics = new DisplayMetrics();
        display.getRealMetrics(useMetrics);
        int totalHei = useMetrics.heightPixels;
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getMetrics(realMetrics);
        // getRealMetrics gives the full display height, and getMetrics gives the app's usable
        // height. The difference is the navigation bar. For example, 2400 − 2296 = 104, and the
        // result is 0 when there is no gap.
        return totalHei - realMetrics.heightPixels;
    }

    public static float getDensity() {
        // Once cached, the value is never refreshed, so a later change in display density is not
        // seen here.
        if (density != -1) {
            return density;
        }
        density = AppContextHolder.appContext.getResources().getDisplayMetrics().density;
        return density;
    }


    public static int getRealScreenHeight(Context context) {
        // Returns -1 for a null context instead of a height.
        if (context == null) {
            return -1;
        }
        //获取屏幕实际高度(包含虚拟按键高度)
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        return dm.heightPixels;
    }


    public static int getScreenHeight() {
        if (screenHeight != 0) {
            return screenHeight;
        }
        initScreenSize();
        return screenHeight;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the framework dimension by name. The result stays 0 when the resource id is not
        // found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }



    public static int getScreenWidth() {
        if (screenWidth != 0) {
            return screenWidth;
        }
        initScreenSize();
        return screenWidth;
    }

    /**
     * 初始化屏幕宽高数值
     */
    public static void initScreenSize() {
        Context mContext = AppContextHolder.appContext;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        // Subtracts the status bar only when CanvasSizeUtils.hasNavigationBar returns true. For
        // example, 2296 − 84 = 2212.
        if (CanvasSizeUtils.hasNavigationBar(mContext)) {
            screenHeight -= getStatusBarHeight(mContext);
        }
        screenWidth = dm.widthPixels;
    }


    /**
     * 将dp转换为px, 返回Float数值，
     * 之后再取int值
     */
    public static float dpToPxFloat(float dpVal) {
        // Keeps the +0.5 in the float so a caller's later int cast rounds. For example, 10dp at
        // density 2.75 gives 28.0.
        return (dpVal * getDensity() + 0.5f);
    }


    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp(可伸缩像素)
     */
    public static int pxToSp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Divides by scaledDensity, which includes the user's font scale, then rounds. For
        // example, 44px at 3.0 gives 14.67 + 0.5, which becomes 15.
        return (int) (pxValue / fontScale + 0.5f);
    }
}
