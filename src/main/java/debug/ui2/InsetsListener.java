/*
 * An AndroidX window-insets listener that hands the view and its insets to ToolBoxActivity's
 * static handler, then returns them unconsumed so the framework keeps dispatching them to child
 * views.
 */
package debug.ui2;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.selterel.vidbox.page.ToolBoxActivity;

/**
 * 将窗口insets交给ToolBoxActivity处理，并原样返回
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public InsetsListener() {}

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        ToolBoxActivity.applyWindowInsets(v, insets);
        return insets;
    }

    public InsetsListener(int i) {}
}
