package app.share;

/**
 * Every callback carries an int id; failures add an error code and a message.
 */
public interface ShareListener {

    public void onShareFinish(int id);

    public void onShareSuccess(int id);

    public void onShareCanceled(int id);

    public void onShareFailed(int id, int errorCode, String errorMsg);
}
