/*
 * Pairs an int code with a message; PushManager exposes lists of them.
 */
package app.push;

public class ErrorInfo {
    public int code;
    public String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
