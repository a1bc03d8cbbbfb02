package callback;

/**
 * Host of an editor, asked to show its exit dialog, or its export quit dialog while an export runs.
 */
public interface StateListener {
    void showExitDialog();

    void showExportQuitDialog();
}
