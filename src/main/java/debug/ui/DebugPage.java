/*
 * Base for debug screens: bind stores the context and both configs before asking the subclass to
 * build its view, so createView may read these fields.
 */
package debug.ui;

import android.content.Context;
import android.view.View;

import com.privatra.vivashow.library.commonutils.debugconfig.MastConfig;

public  abstract class DebugPage implements View.OnClickListener {
    public MastConfig config;

    public MastConfig userConfig;

    public DebugPage() {
    }

    /**
     * Empty hook; subclasses override it to take in a view from outside.
     */
    public void onAttach(View root) {
    }

    public abstract View createView();

    public Context context;

    public View bind(Context context, MastConfig config, MastConfig userConfig) {
        this.config = config;
        this.userConfig = userConfig;
        this.context = context;
        return createView();
    }

    public DebugPage(int i) {
    }

}
