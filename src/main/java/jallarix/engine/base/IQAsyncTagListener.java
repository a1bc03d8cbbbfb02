/*
 * Callback interface that receives a session state and returns an int result.
 */
package jallarix.engine.base;

public interface IQAsyncTagListener {
    public int onAsyncTagCallback(QSessionState status);
}
