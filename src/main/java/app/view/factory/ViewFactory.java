/*
 * Abstract view builder: inflateView stores the Android Context in the public field before calling
 * buildView, so subclasses can use it there.
 */
package app.view.factory;

import android.content.Context;
import android.view.View;

public abstract class ViewFactory {
    public Context context;

    public ViewFactory() {}

    //构建对应视图
    public abstract View buildView();

    //实例化视图
    public View inflateView(Context context) {
        this.context = context;
        return buildView();
    }

    public ViewFactory(int i) {}
}
