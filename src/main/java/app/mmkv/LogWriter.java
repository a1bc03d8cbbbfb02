/*
 * Sink that receives one log message string per call.
 */
package app.mmkv;

public interface LogWriter {
    void write(String message);
}
