/*
 * Pairs a package file path with a numeric file ID, read and changed through plain getters and
 * setters.
 */
package jallarix.engine.base;

public class QPKGFileSource {
    public String pkgFile;
    public int fileID;

    /**
     * The default state has no path and an ID of -1.
     */
    public QPKGFileSource() {
        pkgFile = null;
        fileID = -1;
    }

    public QPKGFileSource(String file, int id) {
        pkgFile = file;
        fileID = id;
    }
    public int getFileID() {
        return fileID;
    }
    public String getFilePath() {
        return pkgFile;
    }
    public void setFileID(int id) {
        fileID = id;
    }
    public void setFilePath(String file) {
        pkgFile = file;
    }
}
