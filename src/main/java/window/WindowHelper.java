/*
 * A process-wide singleton wraps the system WindowManager so overlay views can be attached, relaid
 * and detached. Update and remove act only on a view that currently has a parent, so calling them
 * on a detached view does nothing.
 */
package window;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Adds, moves and removes overlay views through the application's WindowManager.
 */
public class WindowHelper {
    private static WindowHelper instance;

    private final WindowManager windowManager;

    private WindowHelper(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized WindowHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is preferred so the singleton, which lives as long as the
            // process, keeps no Activity alive; the passed context is used only when
            // getApplicationContext returns null.
            instance = new WindowHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void addView(View view, ViewGroup.LayoutParams params) {
        windowManager.addView(view, params);
    }

    public void updateView(View view, ViewGroup.LayoutParams params) {
        if (view.getParent() != null) {
            windowManager.updateViewLayout(view, params);
        }
    }

    public void removeView(View view) {
        if (view.getParent() != null) {
            windowManager.removeView(view);
        }
    }
}
