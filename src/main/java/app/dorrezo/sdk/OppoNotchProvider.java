/*
 * Reports the notch area on OPPO devices. hasNotch checks a system feature. requestNotchRects
 * reads a system property through reflection, parses it into one Rect in screen orientation, and
 * passes a one-element list, or null, to the callback. adaptWindow does nothing.
 */
package app.dorrezo.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import com.dorrezo.space.common.notch.NotchProvider;
import com.dorrezo.space.common.util.ScreenUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * OPPO notch display handler — reads the notch rect from system properties
 */
@TargetApi(26)
public class OppoNotchProvider implements NotchProvider {

    public OppoNotchProvider() {}

    @Override
    public void requestNotchRects(final Activity activity, final NotchRectsCallback callback) {
        try {
            String heteromorphismHw = "";
            try {
                // Read through reflection. Any failure leaves the string empty, and then the
                // callback gets null.
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Method getMethod = clazz.getMethod("get", new Class<?>[]{String.class});
                Object instance = null;
                // SystemProperties.get is static, so it is invoked with a null instance.
                Object result = getMethod.invoke(instance, new Object[]{"ro.oppo.screen.heteromorphism"});
                heteromorphismHw = (String) result;
            } catch (Throwable ignored) {
            }
            if (!TextUtils.isEmpty(heteromorphismHw)) {
                // Expects "x1,y1:x2,y2". A value without ":" or "," or with non-numeric parts
                // throws, and the outer catch reports null.
                String[] arr = heteromorphismHw.split(":");
                String s1 = arr[0];
                String s2 = arr[1];
                String[] s1list = s1.split(",");
                String[] s2list = s2.split(",");
                int left;
                int top;
                int right;
                int bottom;
                // Example: "324,0:756,80" gives Rect(324, 0, 756, 80) in portrait. In landscape
                // each pair is swapped, giving Rect(0, 324, 80, 756).
                if (ScreenUtils.isPortrait(activity)) {
                    left = Integer.valueOf(s1list[0]);
                    top = Integer.valueOf(s1list[1]);
                    right = Integer.valueOf(s2list[0]);
                    bottom = Integer.valueOf(s2list[1]);
                } else {
                    left = Integer.valueOf(s1list[1]);
                    top = Integer.valueOf(s1list[0]);
                    right = Integer.valueOf(s2list[1]);
                    bottom = Integer.valueOf(s2list[0]);
                }
                final Rect notchRect = new Rect(left, top, right, bottom);
                ArrayList<Rect> notchRects = new ArrayList<Rect>();
                notchRects.add(notchRect);
                callback.onRects(notchRects);
            } else {
                callback.onRects(null);
            }
        } catch (Throwable ignored) {
            callback.onRects(null);
        }
    }

    @Override
    public boolean hasNotch(Context context) {
        try {
            String oppoFeature = "com.oppo.feature.screen.heteromorphism";
            // Any exception from the package manager is treated as no notch.
            return context.getPackageManager().hasSystemFeature(oppoFeature);
        } catch (Throwable ignored) {
        }
        return false;
    }

    @Deprecated
    @Override
    public void adaptWindow(Activity activity) {
    }

    public OppoNotchProvider(int i) {}
}
