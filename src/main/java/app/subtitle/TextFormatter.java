package app.subtitle;

import java.util.Locale;

/**
 * This class does represents the template, the parameters are passed and the
 * result is the formatted parameters using the template.
 */
public abstract class TextFormatter {

    /** Pattern to use to format the values */
    public String pattern = null;

    /** Locale (language and country) to use, eg fr_fr */
    public Locale locale = null;

    /**
     * TextFormatter begin initialized with set of parameters
     */
    public TextFormatter(String pattern, Locale locale) {
        // Either value may be null; subclasses must handle a null pattern or locale.
        this.pattern = pattern;
        this.locale = locale;
    }

    /**
     * Format the Object
     *
     * @param obj Object to format
     * @return The formatted object as String
     */
    public abstract String format(Object obj);

}
