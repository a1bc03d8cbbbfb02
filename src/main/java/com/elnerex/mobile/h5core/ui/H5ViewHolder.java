/*
 * Lays out an H5 page inside an activity's root container: a title bar pinned to the top, a tool
 * bar pinned to the bottom, the web content between them, and a hidden full-screen overlay.
 * setActivity supplies the root container, and the page, bar and web-content setters must run
 * before refreshView. refreshView rebuilds the children and installs a window-insets listener that
 * sizes and pads them around system bars and display cutouts. setFullScreen later switches
 * visibility between the normal views and the overlay that refreshView created.
 */
package com.elnerex.mobile.h5core.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewKt;
import androidx.core.view.WindowInsetsCompat;

import com.elnerex.mobile.h5api.api.H5Param;
import com.elnerex.mobile.h5core.R;
import com.elnerex.mobile.h5core.core.H5PageImpl;
import com.elnerex.mobile.h5core.env.H5Environment;
import com.elnerex.mobile.h5core.util.H5Utils;
import com.elnerex.mobile.h5core.util.StatusBarUtil;
import com.elnerex.mobile.h5core.view.H5FontBar;
import com.elnerex.mobile.h5core.view.H5NavigationBar;
import com.elnerex.mobile.h5core.view.H5ToolBar;

import kotlin.Unit;

public class H5ViewHolder {
    private Activity activity;
    private FrameLayout fullScreenContainer;
    private H5NavigationBar h5NavBar;
    private H5ToolBar h5ToolBar;
    private H5WebContent h5WebContainer;
    private H5PageImpl h5page;
    private ViewGroup rootView;
    private H5FontBar h5FontBar;
    /**
     * Tool bar visibility recorded on entering full screen so that leaving it restores the same
     * state; it stays GONE until the first record.
     */
    private int toolBarVisibility = View.GONE;

    public H5FontBar getH5FontBar() {
        return h5FontBar;
    }

    public H5NavigationBar getH5NavBar() {
        return h5NavBar;
    }

    public H5ToolBar getH5ToolBar() {
        return h5ToolBar;
    }

    public H5WebContent getH5WebContainer() {
        return h5WebContainer;
    }

    public H5PageImpl getH5page() {
        return h5page;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    // Reset bar params
    public void refreshView() {
        // Does nothing until setActivity has found the root container.
        if (rootView == null) {
            return;
        }
        Context context = H5Environment.getContext();
        Bundle param = h5page.getParams();
        // Clearing first lets the method run again and rebuild from an empty container each time.
        rootView.removeAllViews();

        String tbt = H5Utils.getString(param, "transparentTitleBar", null);
        boolean statusBarImmersive = H5Utils.getBoolean(param, "statusBarImmersive", false);
        boolean shouldImmersive = statusBarImmersive && StatusBarUtil.isSupportImmersive();
        // Content is laid out under the title bar when transparentTitleBar is always or auto, or
        // when an immersive status bar is requested and supported.
        boolean transparent = H5Param.Transparent.always.name().equals(tbt) || H5Param.Transparent.auto.name().equals(tbt) || shouldImmersive;
        View titleView = h5NavBar.getContent();
        h5NavBar.getH5TitleView().getOptionMenu().setVisibility(View.GONE);
        View v;
        int titleViewId;
        // A view can have only one parent, so the title bar is detached from any earlier parent;
        // otherwise addView would throw.
        ViewGroup viewGroup = (ViewGroup) titleView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(titleView);
        }
        titleViewId = titleView.getId();
        rootView.addView(titleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.h5_tool_bar_height)));
        // The cast relies on the root container being a RelativeLayout, which converts the generic
        // params passed to addView into RelativeLayout params.
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        View bottomBar = h5ToolBar.getContent();
        rootView.addView(bottomBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.h5_tool_bar_height)));
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        v = h5WebContainer.getContent();
        // Index 0 puts the web content first in drawing order, beneath the bars and the overlay.
        rootView.addView(v, 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
        if (transparent) {
            layoutParams.addRule(RelativeLayout.BELOW, 10);
        } else {
            layoutParams.addRule(RelativeLayout.BELOW, titleViewId);
        }
        layoutParams.addRule(RelativeLayout.ABOVE, bottomBar.getId());

        // Each refresh creates a new overlay that replaces any earlier one; it fills the container
        // and starts hidden.
        fullScreenContainer = new FrameLayout(rootView.getContext());
        fullScreenContainer.setVisibility(View.GONE);
        rootView.addView(fullScreenContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs on each insets dispatch and replaces any earlier listener. Bar heights grow by the
        // inset while padding keeps their content at the original height, e.g. a 48px bar with a
        // 24px top inset becomes 72px tall with 24px top padding.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (view, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            ViewKt.updateLayoutParams(titleView, new ToolBarTopInsetsUpdater(context, insets));
            titleView.setPadding(insets.left, insets.top, insets.right, 0);
            ViewKt.updateLayoutParams(bottomBar, new ToolBarBottomInsetsUpdater(context, insets));
            bottomBar.setPadding(insets.left, 0, insets.right, insets.bottom);

            // Only in the transparent layout does the web content extend under the title bar, so
            // only then does it need top padding for the status bar.
            int WebPaddingTopSize = transparent ? insets.top : 0;
            v.setPadding(insets.left, WebPaddingTopSize, insets.right, insets.bottom);
            fullScreenContainer.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            // Returning the insets unconsumed leaves them available to child views.
            return windowInsets;
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        // Null when the window has no view with this id, a case refreshView checks for.
        this.rootView = (ViewGroup) activity.getWindow().findViewById(R.id.h5_container_root);
    }

    public void setFullSceenView(View v) {
        // The overlay exists only after refreshView has run.
        fullScreenContainer.addView(v);
        setFullScreen(true);
    }

    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            // Recording only on the first entry stops a repeated call from saving the already
            // hidden state. For example, a visible bar, then two calls with true, then one with
            // false, ends visible.
            if (fullScreenContainer.getVisibility() != View.VISIBLE) {
                toolBarVisibility = h5ToolBar.getContent().getVisibility();
            }
            h5NavBar.getContent().setVisibility(View.GONE);
            h5ToolBar.getContent().setVisibility(View.GONE);
            h5WebContainer.getContent().setVisibility(View.GONE);
            fullScreenContainer.setVisibility(View.VISIBLE);
        } else {
            h5NavBar.getContent().setVisibility(View.VISIBLE);
            h5ToolBar.getContent().setVisibility(toolBarVisibility);
            h5WebContainer.getContent().setVisibility(View.VISIBLE);
            fullScreenContainer.setVisibility(View.GONE);
            // Removes views added by setFullSceenView so the next full-screen view starts alone.
            fullScreenContainer.removeAllViews();
        }
    }

    public void setH5FontBar(H5FontBar h5FontBar) {
        this.h5FontBar = h5FontBar;
    }

    public void setH5NavBar(H5NavigationBar h5NavBar) {
        this.h5NavBar = h5NavBar;
    }

    public void setH5ToolBar(H5ToolBar h5ToolBar) {
        this.h5ToolBar = h5ToolBar;
    }

    public void setH5WebContainer(H5WebContent h5WebContainer) {
        this.h5WebContainer = h5WebContainer;
    }

    public void setH5page(H5PageImpl h5page) {
        this.h5page = h5page;
    }

    private int getTitleBarColor(View view) {
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            return ((ColorDrawable) background).getColor();
        }
        return 0;
    }

    public static Unit applyTopInsetHeight(Context context, Insets insets, ViewGroup.LayoutParams layoutParams) {
        // Called through ToolBarTopInsetsUpdater: the bar height plus the top inset, matching the
        // top padding set in the insets listener.
        layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.h5_tool_bar_height) + insets.top;
        return null;
    }

    public static Unit applyBottomInsetHeight(Context context, Insets insets, ViewGroup.LayoutParams layoutParams) {
        // Called through ToolBarBottomInsetsUpdater: the bar height plus the bottom inset.
        layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.h5_tool_bar_height) + insets.bottom;
        return null;
    }
}
