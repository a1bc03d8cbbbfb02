// Stand-in for iQIYI xCrash (native crash/ANR catcher, outside code): the callback type the app
// passes in.
package xcrash;

public interface ICrashCallback {
    void onCrash(String logPath, String emergency) throws Exception;
}
