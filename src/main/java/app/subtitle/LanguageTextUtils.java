package app.subtitle;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.privatra.jallarix.common.model.Range;

import java.util.Locale;

import jallarix.engine.cover.QTitleInfo;

/**
 * 编辑语言判断兼容处理
 */
public class LanguageTextUtils {

    /**
     * Only "zh" gives 4. Every other language, including "en" and a null locale, gives 1033.
     */
    public static int toLanguageId(Locale locale) {
        if(locale != null) {
            String language = locale.getLanguage();
            if (TextUtils.equals(language, "zh")) {
                return 4;
            } else if (TextUtils.equals(language, "en")) {

            }
        }
        return 1033;
    }

    @NonNull
    public static Range textRange(QTitleInfo titleInfo) {
        // start holds the start and length the length, e.g. textstart 5 and textend 12 give start
        // 5, length 7. Null titleInfo gives Range(0).
        Range range = new Range(0);
        if(titleInfo != null) {
            range.start = titleInfo.textstart;
            range.length = titleInfo.textend - titleInfo.textstart;
        }
        return range;
    }
}
