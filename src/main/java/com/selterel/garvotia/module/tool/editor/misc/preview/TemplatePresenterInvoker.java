/*
 * Kotlin no-argument function that calls ProAdRequestListener.onAdLoadFailedSilently and returns
 * Unit.INSTANCE. The int constructor argument is ignored.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

import kotlin.jvm.functions.Function0;

public final class TemplatePresenterInvoker implements Function0 {
	public TemplatePresenterInvoker() {
		super();
	}

	public TemplatePresenterInvoker(int i) {
	}

	@Override
	public final Object invoke() {
		ProAdRequestListener.onAdLoadFailedSilently();
		return kotlin.Unit.INSTANCE;
	}
}
