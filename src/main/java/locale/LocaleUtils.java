package locale;

import java.util.Locale;

public class LocaleUtils {

    public static String getDefaultLocaleTag() {
        return formatLocaleTag(null);
    }

    /**
     * Keeps only the first two parts (language_country) of the locale string.
     */
    public static String formatLocaleTag(Locale locale) {
        // A null locale means the default locale. For example, "en_US_POSIX" splits into three
        // parts and becomes "en_US", while "en_US" or "en" pass through unchanged.
        String tag = (locale == null ? Locale.getDefault() : locale).toString();
        String[] array = tag.split("_");
        String value;
        if (array.length > 2) {
            value = array[0] + "_" + array[1];
        } else {
            value = tag;
        }
        return value;
    }

}
