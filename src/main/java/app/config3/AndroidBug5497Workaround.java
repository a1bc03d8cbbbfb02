/*
 * Keeps the activity's content view sized to the part of the window that is still visible, so a
 * soft keyboard shrinks the layout instead of covering it. The constructor registers a
 * global-layout listener on the first child of android.R.id.content. Each layout pass then calls
 * possiblyResizeChildOfContent, which compares the visible display frame with the root height
 * minus the navigation bar and writes the result into the child's layout params. isFullScreen, set
 * by the assist factories, decides whether the frame's top offset is counted. removeListener
 * detaches the listener and restores the full height.
 */
package app.config3;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.dordeno.vivashow.utils.RomDetector;

/**
 * @Description: 解决android键盘弹出时输入框被键盘挡住的问题
 */
public class AndroidBug5497Workaround {
    public View contentView;
    /**
     * Visible height from the previous pass; it starts at 0, so the first pass with a nonzero
     * height always resizes.
     */
    public int lastVisibleHeight;
    public boolean isFullScreen = false;
    public FrameLayout.LayoutParams contentParams;

    public AndroidBug5497Workaround(Activity activity) {

        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);

        contentView = content.getChildAt(0);
        if (contentView == null) {
            return;
        }

        // globalLayoutListener is a field initializer, so it is already assigned when the
        // constructor body runs and registers it here.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            possiblyResizeChildOfContent();
        }
    };

    public static void possiblyResize(AndroidBug5497Workaround androidBug5497Workaround) {
        androidBug5497Workaround.possiblyResizeChildOfContent();
    }

    /**
     * @Description: 自适应调整根元素高度
     */
    public static AndroidBug5497Workaround assistActivity(Activity activity) {
        return assistActivityWithMode(activity, false);
    }

    /**
     * @Description: 同上，实现一个全屏模式。
     */
    public static AndroidBug5497Workaround assistActivityFullscreen(Activity activity) {
        return assistActivityWithMode(activity, true);
    }

    public static AndroidBug5497Workaround assistActivityWithMode(Activity activity, boolean isFullscreen) {
        if (activity == null) {
            return null;
        }
        AndroidBug5497Workaround workaround = new AndroidBug5497Workaround(activity);
        // Set after the constructor has registered the listener; it takes effect at the next
        // layout pass that calls possiblyResizeChildOfContent.
        workaround.isFullScreen = isFullscreen;
        return workaround;
    }

    /**
     * Android 中，当使用adjustResize时，在有虚拟导航栏的情况下，会因为底部导航栏占用了一块高度，引起输入框被遮挡
     * 需要计算导航栏高度，使用adjustResize去除输入框遮挡
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public int getNavigationBarHeight(Activity activity) {
        //有导航栏时获取高度
        if (hasNavigationBar(activity)) {
            // On MIUI, a nonzero force_fsg_nav_bar global setting makes this report no navigation
            // bar height even when the display sizes differ.
            if (RomDetector.isMiui()) {
                if (Settings.Global.getInt(activity.getContentResolver(), "force_fsg_nav_bar", 0) != 0) {
                    return 0;
                }
            }
            Resources resources = activity.getResources();
            int resourcesId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            return resources.getDimensionPixelSize(resourcesId);
        } else {
            //无导航栏时返回0
            return 0;
        }
    }

    /**
     * 判断当前是不是有导航栏
     * 比较屏幕真实高度与可用高度，不同则有导航栏
     *
     * @param activity activity
     * @return true 有navigation bar，false 无navigation bar
     */
    public boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        // getSize leaves out areas taken by system decorations while getRealSize covers the whole
        // display, so differing heights mean a bar is present; only the y values are compared.
        display.getRealSize(realSize);
        return realSize.y != size.y;
    }

    /**
     * @Description:通过设置内容视图的高度，避免内容被输入的键盘遮挡
     * 计算根视图的可视高度
     */
    public final void possiblyResizeChildOfContent() {
        // In fullscreen mode the height is measured from the top of the screen, so the status bar
        // is included; otherwise the status bar is left out.
        int usableHeightNow = getVisibleHeight(isFullScreen);

        // Skipping unchanged heights ends the cycle in which the requestLayout below triggers
        // another global layout that would call this method again.
        if (usableHeightNow != lastVisibleHeight) {
            //获得所在的Activity
            Activity activity = (Activity) contentView.getContext();
            // 获取根视图
            View rootView = contentView.getRootView();
            int totalHeight = rootView.getHeight();
            int navigationBarHeight = getNavigationBarHeight(activity);
            int diff = totalHeight - navigationBarHeight - usableHeightNow;
            // A hidden share above a quarter of the usable height counts as an open keyboard.
            // Example: root 2000, bar 100 and visible 1100 give diff 800, which is over the
            // threshold 475, so the height becomes 2000 - 800 - 100 = 1100, the visible height. A
            // diff of 300 would instead restore 1900.
            if (diff > (totalHeight - navigationBarHeight) / 4) {
                contentParams.height = totalHeight - diff - navigationBarHeight;

            } else {
                contentParams.height = totalHeight - navigationBarHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = usableHeightNow;
        }
    }


    /**
     * @param includeStatusBar 是否包含statusbar的高度
     */
    public final int getVisibleHeight(boolean includeStatusBar) {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // Example: a frame with top 60 and bottom 1800 gives 1740 normally and 1800 in fullscreen
        // mode.
        return r.bottom - (includeStatusBar ? 0 : r.top);
    }

    /**
     * @Description:把内容视图高度恢复为根视图高度减去导航栏高度
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void resizeChildOfContent(Activity activity) {
        // 获取根视图
        View rootView = contentView.getRootView();
        int totalHeight = rootView.getHeight();
        int navigationBarHeight = getNavigationBarHeight(activity);
        contentParams.height = totalHeight - navigationBarHeight;
        contentView.requestLayout();
    }

    public void removeListener(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);

        contentView = content.getChildAt(0);
        if (contentView == null) {
            return;
        }

        // The listener is removed before resizing so that the layout pass requested below does not
        // run possiblyResizeChildOfContent and overwrite the restored height.
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        resizeChildOfContent(activity);
    }
}
