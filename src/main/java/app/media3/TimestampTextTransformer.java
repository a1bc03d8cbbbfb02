/*
 * Implements the engine's text transformer: for type-1 parameters carrying a file path, it formats
 * that file's last-modified time with a pattern taken from the template text. Every other case,
 * and any failure, goes to the fallback TextTemplate, and a null fallback makes every call return
 * null. The static readFileCreationDate reads a date from a shell directory listing instead and is
 * independent of TransformText.
 */
package app.media3;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.crash.FileUtils2;
import app.subtitle.DateFormatter;
import app.subtitle.TextTemplate;

import jallarix.engine.base.IQTextTransformer;
import jallarix.engine.base.QTextTransformerParam;

public class TimestampTextTransformer implements IQTextTransformer {
    public TextTemplate fallbackTransformer;

    public TimestampTextTransformer(TextTemplate fallbackTransformer) {
        this.fallbackTransformer = fallbackTransformer;
    }

    /**
     * Takes the first 17 characters of the sixth output line and parses a yyyy-MM-dd date from
     * their start. Fewer than six lines, a short line or any exception yields 1 January 1970,
     * 00:00:00 local time. The reader and process are closed in finally on every path.
     */
    public static Date readFileCreationDate(String path) {
        int lineNumber = 0;
        Process process = null;
        BufferedReader reader = null;

        try {
            // Read file creation date
            // the date is taken from the 6th line of the listing
            process = Runtime.getRuntime().exec("cmd /C dir \"" + path + "\" /tc");
            InputStream inputStream = process.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                lineNumber ++;
                if (lineNumber == 6) {
                    return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(line.substring(0, 17));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        // if reading failed, we set the fallback date to 1970.01.01
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, Calendar.JANUARY, 1, 0, 0, 0);
        return calendar.getTime();
    }

    @Override
    public String TransformText(String origString, QTextTransformerParam param) {
        if (fallbackTransformer != null) {
            if (param != null && param.mType == 1 && param.mParam != null) {
                try {
                    String path = (String)param.mParam;
                    // An empty path skips to the fallback; a non-positive modification time is
                    // replaced by the current date.
                    if (! TextUtils.isEmpty(path)) {
                        long time = FileUtils2.getLastModified(path);
                        Date date = new Date(time);
                        date = (time <= 0) ? new Date() : date;
                        // Derives the pattern by stripping % and the word phototime: "%phototime
                        // yyyy-MM-dd%" becomes "yyyy-MM-dd".
                        String format = origString.replace("%", "");
                        format = format.replace("phototime", "");
                        format = format.trim();
                        DateFormatter formatter = new DateFormatter(format, Locale.getDefault());
                        return formatter.format(date);
                    }
                } catch (Exception e) {
                    //ig
                }
            }
            // Reached for other parameter types and after any earlier exception, such as a
            // non-String mParam.
            return fallbackTransformer.transform(origString);
        }
        return null;
    }
}
