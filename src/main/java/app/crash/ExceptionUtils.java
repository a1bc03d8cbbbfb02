package app.crash;

/**
 * Small helpers shared by the crash and file utilities.
 */
public class ExceptionUtils {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * The bytes as lower-case hex, two digits each, with split (when not null) between them.
     */
    public static String toHexString(byte[] bytes, String split) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (split != null && i > 0) {
                sb.append(split);
            }
            sb.append(HEX_DIGITS[(bytes[i] >> 4) & 0xf]).append(HEX_DIGITS[bytes[i] & 0xf]);
        }
        return sb.toString();
    }

    /**
     * The name a file downloaded from url is saved under: the last segment of its path, without
     * query or fragment.
     */
    public static String getFileNameFromUrl(String url) {
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * True when version is newer than lastVersion, compared part by part as numbers ("1.10.2" is
     * newer than "1.9"). A missing part counts as 0, and a part without digits as 0.
     */
    public static boolean isUpgrade(String version, String lastVersion) {
        String[] now = (version == null ? "" : version).split("\\.");
        String[] last = (lastVersion == null ? "" : lastVersion).split("\\.");
        for (int i = 0; i < Math.max(now.length, last.length); i++) {
            int a = i < now.length ? versionPart(now[i]) : 0;
            int b = i < last.length ? versionPart(last[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static int versionPart(String part) {
        String digits = part.replaceAll("\\D", "");
        try {
            return digits.isEmpty() ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
