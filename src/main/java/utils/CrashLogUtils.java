package utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Engine crash logs: the engine methods that were running, one "engine=method" line each, written
 * when the engine crashes and read back for the report on the next start.
 */
public class CrashLogUtils {

    public static void writeLog(File file, Map<String, String> entries) throws IOException {
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            synchronized (entries) {
                for (Map.Entry<String, String> entry : entries.entrySet()) {
                    writer.write(entry.getKey() + "=" + entry.getValue());
                    writer.newLine();
                }
            }
        }
    }

    public static HashMap<String, String> readLog(File file) throws IOException {
        HashMap<String, String> log = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int index = line.indexOf('=');
                if (index > 0) {
                    log.put(line.substring(0, index), line.substring(index + 1));
                }
            }
        }
        return log;
    }
}
