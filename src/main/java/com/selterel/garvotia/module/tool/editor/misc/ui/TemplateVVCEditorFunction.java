/*
 * A Kotlin no-argument function that returns
 * TemplateVVCEditorFragment.getInterstitialAdHelperInstance() on each invocation. The int
 * constructor's argument is ignored.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import kotlin.jvm.functions.Function0;

public final class TemplateVVCEditorFunction implements Function0 {
    public TemplateVVCEditorFunction() {}

    @Override
    public final Object invoke() {
        return TemplateVVCEditorFragment.getInterstitialAdHelperInstance();
    }

    public TemplateVVCEditorFunction(int i) {}
}
