package com.selterel.garvotia.module.tool.editor.misc.preview;

import app.editor.MastProjectManager;

/**
 * Passes each status code unchanged to TemplateGuideActivity.onTabSwitch. The int argument
 * is ignored.
 */
public final class TemplateWheelSelectListener implements MastProjectManager.ProgressCallback {
	public TemplateWheelSelectListener() {
	}

	public TemplateWheelSelectListener(int i) {
	}

	@Override
	public final void onStatus(int statusCode) {
		TemplateGuideActivity.onTabSwitch(statusCode);
	}
}
