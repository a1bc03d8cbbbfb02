/*
 * Relays each TemplateLauncher launch status code, unchanged, to
 * TemplateGuideActivity.onPageTrackStart. The int constructor argument is unused.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

import app.editor.TemplateLauncher;

public final class TemplateGuideStepListener implements TemplateLauncher.LaunchCallback {
	public TemplateGuideStepListener() {
	}

	public TemplateGuideStepListener(int i) {
	}

	@Override
	public final void onStatus(int statusCode) {
		TemplateGuideActivity.onPageTrackStart(statusCode);
	}
}
