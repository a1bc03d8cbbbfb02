/*
 * Base for tasks whose onStart and onStop report to AdConfigManager; overrides must call super,
 * and subclasses implement execute.
 */
package consent;

import androidx.annotation.CallSuper;

public abstract class BaseConsentTask {

    @CallSuper
    public void onStart() {
        AdConfigManager.onTaskStart();
    }

    @CallSuper
    public void onStop() {
        AdConfigManager.onTaskStop();
    }

    public abstract void execute();
}
