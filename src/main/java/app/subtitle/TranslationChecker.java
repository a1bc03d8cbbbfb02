package app.subtitle;

import android.text.TextUtils;

/** Tells whether a bubble template's default text is words to translate, not digits or marks. */
public class TranslationChecker {

    public static boolean needTranslate(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.isLetter(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
