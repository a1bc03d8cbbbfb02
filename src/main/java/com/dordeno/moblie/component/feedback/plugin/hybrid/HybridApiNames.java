/*
 * Method names that the hybrid feedback plugin handles: language, country code, an unresolved-help
 * report and FAQ data, kept as constants so every caller matches them exactly.
 */
package com.dordeno.moblie.component.feedback.plugin.hybrid;

import org.jetbrains.annotations.NotNull;

public final class HybridApiNames {

    public final static HybridApiNames INSTANCE = new HybridApiNames();

    @NotNull
    public static final String LANGUAGE_METHOD = "getLanguage";

    @NotNull
    public static final String COUNTRY_CODE_METHOD = "getCountryCode";

    @NotNull
    public static final String HELP_UNRESOLVED_METHOD = "helpUnresolved";

    @NotNull
    public static final String FAQ_DATA_METHOD = "getFaqData";

}
