/*
 * Holds two error-code strings for the FAQ feature, plus an INSTANCE handle.
 */
package com.dordeno.moblie.component.feedback.faq;

import org.jetbrains.annotations.NotNull;

public final class FaqConst {

    public final static FaqConst INSTANCE = new FaqConst();

    @NotNull
    public static final String ERROR_CODE_PRIMARY = "62007";

    @NotNull
    public static final String ERROR_CODE_SECONDARY = "62006";
}
