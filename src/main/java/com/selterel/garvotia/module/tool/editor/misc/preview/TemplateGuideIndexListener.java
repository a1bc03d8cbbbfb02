/*
 * Relays each MastProjectManager progress status code, unchanged, to
 * TemplateGuideActivity.onTabSwitch. Both constructors do nothing.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

import app.editor.MastProjectManager;

public final class TemplateGuideIndexListener implements MastProjectManager.ProgressCallback {
	public TemplateGuideIndexListener() {
	}

	public TemplateGuideIndexListener(int i) {
	}

	@Override
	public final void onStatus(int statusCode) {
		TemplateGuideActivity.onTabSwitch(statusCode);
	}
}
