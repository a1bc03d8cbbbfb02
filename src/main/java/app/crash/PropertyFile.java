/*
 * Wraps a java.util.Properties object that is loaded from and saved to a file path; getProperty
 * gives "" for a missing key, and setProperty removes the key when given null.
 */
package app.crash;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 用来读取配置文件用的。
 */
public class PropertyFile {

    public Properties properties = null;

    public PropertyFile() {
        properties = new Properties();
    }

    public String getProperty(String key) {
        // A missing key returns "" rather than null.
        return properties.getProperty(key, "");
    }

    public boolean load(String path) {
        File pmfile = new File(path);
        // Returns true whenever the path is an existing regular file, even if parsing failed.
        // Loaded keys are merged into those already held, overwriting duplicates.
        if (pmfile.exists() && pmfile.isFile()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(pmfile);
                properties.load(fis);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        }
        return false;
    }

    public boolean save(String path) {
        File pmFile = new File(path);
        FileOutputStream fos = null;
        try {
            pmFile.createNewFile();
            fos = new FileOutputStream(pmFile);
            // The null argument means no comment line is written at the top of the file.
            properties.save(fos, null);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * value 为 null 时移除该 key
     */
    public void setProperty(String key, String value) {
        if (value == null) {
            // A null value removes the key, because Properties cannot store a null value.
            properties.remove(key);
            return;
        }
        properties.setProperty(key, value);
    }
}
