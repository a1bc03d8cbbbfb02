/*
 * Supplies notch information for devices that expose android.util.FtFeature. hasNotch asks that
 * class through reflection, and requestNotchRects reports one fixed-size notch rectangle placed by
 * ScreenUtils.calculateNotchRect.
 */
package app.dorrezo.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;

import com.dorrezo.space.common.notch.NotchProvider;
import com.dorrezo.space.common.util.ScreenUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.O)
public class NotchScreenProvider implements NotchProvider {

    public NotchScreenProvider() {
    }

    /**
     * Any reflection failure, such as the class or method being absent, is caught and reported as
     * no notch.
     */
    public static boolean isFtNotchSupported() {
        try {
            Class<?> FtFeature = Class.forName("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFtFeatureSupport", int.class);
            Object o = FtFeature.newInstance();
            return (boolean) method.invoke(o, 0x20);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void requestNotchRects(Activity activity, NotchRectsCallback onReceiveRect) {
        List<Rect> value = new ArrayList<Rect>();
        // 100 by 27 dp converted to pixels: at density 3.0 the rectangle is 300 by 81 px.
        int w = (int) (100 * activity.getResources().getDisplayMetrics().density);
        int h = (int) (27 * activity.getResources().getDisplayMetrics().density);
        Rect rect = ScreenUtils.calculateNotchRect(activity, w, h);
        value.add(rect);
        // The callback runs synchronously with a list that always holds exactly one rectangle.
        onReceiveRect.onRects(value);
    }

    @Override
    @Deprecated
    public void adaptWindow(Activity activity) {
        // do nothing
    }

    @Override
    public boolean hasNotch(Context context) {
        return isFtNotchSupported();
    }

    public NotchScreenProvider(int i) {
    }
}
