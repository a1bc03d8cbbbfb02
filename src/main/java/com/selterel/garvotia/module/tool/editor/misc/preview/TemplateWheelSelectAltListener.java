/*
 * Sends each TemplateLauncher launch status unchanged to TemplateGuideActivity.onPageTrackStart,
 * the same target the step listener uses. It keeps no state.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

import app.editor.TemplateLauncher;

public final class TemplateWheelSelectAltListener implements TemplateLauncher.LaunchCallback {
	public TemplateWheelSelectAltListener() {
	}

	public TemplateWheelSelectAltListener(int i) {
	}

	@Override
	public final void onStatus(int statusCode) {
		TemplateGuideActivity.onPageTrackStart(statusCode);
	}
}
