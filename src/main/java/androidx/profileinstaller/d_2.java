/*
 * Frame callback that, when Choreographer delivers the next frame, passes the stored context to
 * the initializer's installAfterDelay; the frame time is ignored.
 */
package androidx.profileinstaller;

import android.content.Context;
import android.view.Choreographer;

public final class d_2 implements Choreographer.FrameCallback {
    public final ProfileInstallerInitializer n;
    public final Context u;

    public d_2(ProfileInstallerInitializer initializer, Context context) {
        this.n = initializer;
        this.u = context;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        n.installAfterDelay(u);
    }
}
