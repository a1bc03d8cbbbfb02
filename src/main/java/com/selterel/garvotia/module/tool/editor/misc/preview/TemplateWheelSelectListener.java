package com.selterel.garvotia.module.tool.editor.misc.preview;

import project.ProjectManager;

/**
 * Passes each status code unchanged to TemplateWheelPresenterImpl.onWheelSelect. The int argument
 * is ignored.
 */
public final class TemplateWheelSelectListener implements ProjectManager.ProgressCallback {
	public TemplateWheelSelectListener() {
	}

	public TemplateWheelSelectListener(int i) {
	}

	@Override
	public final void onStatus(int statusCode) {
		TemplateWheelPresenterImpl.onWheelSelect(statusCode);
	}
}
