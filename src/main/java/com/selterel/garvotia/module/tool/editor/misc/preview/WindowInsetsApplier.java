/*
 * Window-insets listener that passes the view and the insets to
 * TemplateWheelActivity.onApplyWindowInsets. It then returns the same insets object it received,
 * unchanged. The int constructor argument is ignored.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsApplier implements OnApplyWindowInsetsListener {
	public WindowInsetsApplier() {
	}

	public WindowInsetsApplier(int i) {
	}

	@Override
	public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat rawInsets) {
		TemplateWheelActivity.onApplyWindowInsets(view, rawInsets);
		return rawInsets;
	}
}
