/*
 * Supplies display-cutout handling for devices that report notch details through a system property
 * and framework dimension resources. hasNotch reads the property by reflection, requestNotchRects
 * sizes one rectangle from the dimensions and passes it to the callback, and adaptWindow sets
 * extra window flags through a hidden Window method. Every reflective step swallows its failures,
 * so an unsupported device just reports no notch or keeps its window unchanged.
 */
package app.dorrezo.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Window;

import com.dorrezo.space.common.notch.NotchProvider;
import com.dorrezo.space.common.util.ScreenUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.O)
public class NotchHelper implements NotchProvider {

    public NotchHelper() {
    }

    @Override
    public boolean hasNotch(Context context) {
        boolean ret = false;
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method method = SystemProperties.getMethod("getInt", new Class[]{String.class, int.class});
            // SystemProperties is hidden, so getInt is reached by reflection with a default of 0;
            // any Throwable, including a missing class or method, leaves the answer false.
            int notch = (Integer) method.invoke(null, new Object[]{"ro.miui.notch", 0});
            ret = (notch == 1);
        } catch (Throwable ignore) {
        }

        return ret;
    }

    @Override
    public void requestNotchRects(Activity activity, NotchRectsCallback callback) {
        Rect customRect = null;
        int notchWidth = 0;
        int notchHeight = 0;

        // 获取刘海尺寸：width、height
        int resourceId = activity.getResources().getIdentifier("notch_width", "dimen", "android");
        // A missing dimension leaves width or height at 0, and ScreenUtils still computes a
        // rectangle from whatever values were found.
        if (resourceId > 0) {
            notchWidth = activity.getResources().getDimensionPixelSize(resourceId);
        }
        resourceId = activity.getResources().getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0) {
            notchHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }

        customRect = ScreenUtils.calculateNotchRect(activity, notchWidth, notchHeight);

        List<Rect> notchRects = new ArrayList<>();
        notchRects.add(customRect);
        // The callback receives a single-entry list, even when both dimensions stayed at 0.
        callback.onRects(notchRects);
    }

    @Override
    public void adaptWindow(Activity activity) {
        // Extra window flags are set through the hidden Window#addExtraFlags
        try {
            Method method = Window.class.getMethod("addExtraFlags", int.class);
            // The three flag bits are combined and applied in one call; if the method is missing
            // or the call fails, the exception is swallowed and the window is left as it was.
            method.invoke(activity.getWindow(), 0x00000100 | 0x00000200 | 0x00000400);
        } catch (Exception e) {

        }
    }

    public NotchHelper(int i) {
    }
}
