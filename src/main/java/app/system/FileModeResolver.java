/*
 * Maps a flag bitmask and a path to a mode code from 0 to 4, picking a different code when the
 * path is an existing directory; a path that does not exist counts as a file.
 */
package app.system;

import java.io.File;

public class FileModeResolver {
    // Later flag checks override earlier ones; 0x40 decides the result outright
    public static long resolveOpenFlags(int flags, String path) {
        boolean directory = new File(path).isDirectory();
        // Example: flags 0x200 on a file give 2; adding 0x400 changes it to 1; adding 0x40 as well
        // returns 2.
        long mode = (flags & 0x200) != 0 ? (directory ? 3L : 2L) : 0L;
        if ((flags & 0x400) != 0 || (flags & 4) != 0) {
            mode = directory ? 4L : 1L;
        }
        if ((flags & 0x800) != 0) {
            mode = directory ? 4L : 1L;
        }
        if ((flags & 0x40) != 0) {
            if (directory) {
                return 3L;
            }
            return 2L;
        }
        return mode;
    }
}
