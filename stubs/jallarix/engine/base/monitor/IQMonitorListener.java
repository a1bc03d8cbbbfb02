// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base.monitor;

public interface IQMonitorListener {
    void printLog(String log);

    void traceLog(String log);
}
