package testsetup;

import android.graphics.Color;

/** Whether a text colour reads on a background, as the web's contrast rule (WCAG 2) measures it. */
public final class Readable {

    private Readable() {
    }

    /** The contrast ratio (1 to 21) of the text colour, laid over the opaque background, against that background. */
    public static double contrast(int text, int background) {
        float alpha = Color.alpha(text) / 255f;
        int shown = Color.rgb(Math.round(Color.red(text) * alpha + Color.red(background) * (1 - alpha)),
                Math.round(Color.green(text) * alpha + Color.green(background) * (1 - alpha)),
                Math.round(Color.blue(text) * alpha + Color.blue(background) * (1 - alpha)));
        double lighter = Math.max(Color.luminance(shown), Color.luminance(background));
        double darker = Math.min(Color.luminance(shown), Color.luminance(background));
        return (lighter + 0.05) / (darker + 0.05);
    }
}
