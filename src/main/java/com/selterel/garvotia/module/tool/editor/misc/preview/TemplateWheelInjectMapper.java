/*
 * Kotlin one-argument function that casts its argument to Long and returns
 * TemplateWheelActivity.incrementValue of it. A non-Long argument throws ClassCastException.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

import kotlin.jvm.functions.Function1;

public final class TemplateWheelInjectMapper implements Function1 {
	public TemplateWheelInjectMapper() {
		super();
	}

	public TemplateWheelInjectMapper(int i) {
	}

	@Override
	public final Object invoke(Object rawValue) {
		return TemplateWheelActivity.incrementValue((Long) rawValue);
	}
}
