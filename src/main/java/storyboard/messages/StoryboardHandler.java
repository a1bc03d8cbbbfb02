/*
 * Receives messages on the target handler's looper and forwards four message codes to that target,
 * dropping every other code. One code is forwarded with the storyboard as its payload; the other
 * three keep their args, object and bundle.
 */
package storyboard.messages;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import jallarix.engine.storyboard.QStoryboard;

public class StoryboardHandler extends Handler {
    public final Handler target;
    public final QStoryboard storyboard;

    /**
     * Calls getLooper on target, so target must not be null, and messages are handled on the
     * thread that the target's looper runs on.
     */
    public StoryboardHandler(QStoryboard sb, Handler target) {
        super(target.getLooper());
        this.target = target;
        storyboard = sb;
    }

    @Override
    public void handleMessage(Message msg) {
        // Engine message codes are forwarded to the target handler
        if (msg.what == 268443649) {
            if (target != null) {
                // Both args are reset to 0 and the storyboard replaces the original object, so the
                // receiver gets the storyboard this handler was built with.
                Message msgTarget = target.obtainMessage(msg.what, 0, 0, storyboard);
                target.sendMessage(msgTarget);
            }
        } else if (msg.what == 268443650 ||
                msg.what == 268443651 ||
                msg.what == 268443652) {
            if (target != null) {
                Message msgTarget = target.obtainMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
                Bundle data = msg.getData();
                if (data != null) {
                    msgTarget.setData(data);
                }
                target.sendMessage(msgTarget);
            }
        }
    }
}
