package app.subtitle;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a date with a java.text.SimpleDateFormat pattern (eg dd/MM/yyyy)
 * and the given locale. A pattern that starts with the prefix "locN " is
 * formatted without a date and so yields null.
 *
 * @see "java.text.SimpleDateFormat"
 */
public class DateFormatter extends TextFormatter {

    /** Prefix of a pattern used to localize a SimpleDateFormat */

    public String localePrefix = "locN ";

    /**
     * Constructor
     *
     * @param dateFormat Formatting model
     * @param lcpat Locale used for formatting
     */
    public DateFormatter(String dateFormat, Locale lcpat) {

        // resolvePattern returns dateFormat unchanged, so pattern always equals the argument.
        super(resolvePattern(dateFormat, lcpat), lcpat);

    }

    /**
     * Allow to resolve template
     *
     * @param dateFormat The date format to convert
     * @param locPat The local selected by the client
     * @return The date format, unchanged
     */
    public static String resolvePattern(String dateFormat, Locale locPat) {

        String date_format = dateFormat;

        return date_format;

    }

    /**
     * Format the value with passed formatting
     *
     * @param obj The date to format; any other object formats nothing
     * @return The formatted date, or null
     */
    @Override
    public String format(Object obj) {

        if (pattern == null) {

            return null;

        }

        // The prefix is searched anywhere in pattern. "dd/MM/yyyy" with a Date formats it. "locN
        // dd/MM" and "x locN " both yield null.
        int x = pattern.indexOf(localePrefix);

        Date date = null;

        if (-1 == x) {

            // A non-Date obj becomes null, which formatDate turns into null.
            date = (obj instanceof Date) ? (Date) obj : null;

            return formatDate(pattern, locale, date);

        }

        if (0 == x) {

            // The prefix is stripped but date is null, so this always returns null.
            return formatDate(pattern.substring(localePrefix.length()), locale,

                    null);

        }

        return null;

    }

    /**
     * format date. create formatter and format.
     *
     * @param format Specified date format.
     * @param locale The locale object.
     * @param date Object to format.
     * @return formatted string.
     */
    public final String formatDate(String format, Locale locale, Date date) {

        // Empty format or null date yields null, not an empty string.
        if (TextUtils.isEmpty(format) || date == null) {
            return null;
        }

        // Null locale uses the default-locale constructor. A new SimpleDateFormat per call means
        // no formatter instance is shared, since SimpleDateFormat is not thread-safe.
        SimpleDateFormat dateFormat = (locale == null)
                ? new SimpleDateFormat(format)
                : new SimpleDateFormat(format, locale);

        return dateFormat.format(date);

    }

}
