/*
 * Wraps a static template lookup as a raw Kotlin Function0 for callers expecting that type.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

import kotlin.jvm.functions.Function0;

/**
 * Returns TemplateWheelPresenterImpl.getWheelTemplates() each time it is invoked.
 */
public final class TemplateWheelPresenterSupplier implements Function0 {
    public TemplateWheelPresenterSupplier() {
    }

    @Override
    public final Object invoke() {
        return TemplateWheelPresenterImpl.getWheelTemplates();
    }

    /**
     * The int argument is ignored; this behaves exactly like the no-argument constructor.
     */
    public TemplateWheelPresenterSupplier(int i) {
    }
}
