/*
 * Walks one directory level, without entering subdirectories, and passes each non-hidden,
 * non-empty file whose extension is in the given set to a callback with its absolute path and
 * last-modified time. Each name is first rewritten by normalizeName so only its last dot remains,
 * which lets the single-dot pattern split base and extension. An exception for one file is
 * swallowed and the walk goes on.
 */
package app.storage2;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileScanner {
    public static final Pattern fileNamePattern = Pattern.compile("([^\\.]*)\\.([^\\.]*)");

    public interface FileCallback {
        void onFile(String path, long lastModified) throws Exception;
    }

    public static String normalizeName(String name) {
        int lastIndexOf = name.lastIndexOf(".");
        String substring = name.substring(0, lastIndexOf + 1);
        if (!substring.contains(".")) {
            return name;
        }
        // Example: "a.b.mp4" gives prefix "a.b.", which becomes "a_b_", plus ".mp4", so
        // "a_b_.mp4". With no dot, lastIndexOf is -1, the prefix is empty and the check above
        // returns the name unchanged.
        return substring.replace(".", "_") + name.substring(lastIndexOf);
    }

    public static void forEachMatchingFile(File path, FileCallback callback, Set<String> extensions) throws Exception {
        String[] children = path.list();
        if (children == null || children.length == 0) {
            return;
        }
        // Arrays.asList is a view of the array, so this reverses children in place and the loop
        // visits them in reverse list() order.
        Collections.reverse(Arrays.asList(children));
        for (String child : children) {
            File file = new File(path, child);
            if (!file.isHidden() && file.length() != 0) {
                Matcher matcher = fileNamePattern.matcher(normalizeName(child));
                try {
                    if (matcher.matches()) {
                        matcher.group(1);
                        String group = matcher.group(2);
                        String absolutePath = file.getAbsolutePath();
                        // The extension is lowercased before lookup, so the set must hold
                        // lowercase entries to match.
                        if (group != null && extensions.contains(group.toLowerCase())) {
                            callback.onFile(absolutePath, file.lastModified());
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
    }
}
