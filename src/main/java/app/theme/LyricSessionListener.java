/*
 * Handles the engine's session-state updates for a lyric theme apply and keeps LyricThemeApiImpl's
 * running flag and callback in step with them. A null state returns a fixed code, and one specific
 * error only sets hasError. Other errors end the apply only at status 4. Status 4 without error
 * mutes the player, refreshes the clip effect and reports success on the host handler, while
 * statuses 1 and 2 mark the owner running.
 */
package app.theme;

import com.selterel.mobile.engineapi.api.IPlayerApi;

import app.bgm.ProjectManager;

import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QSessionState;
import jallarix.engine.storyboard.QStoryboard;

public class LyricSessionListener implements IQSessionStateListener {

    public final LyricThemeApiImpl owner;

    public LyricSessionListener(LyricThemeApiImpl themeApi) {
        this.owner = themeApi;
    }

    @Override
    public int onSessionStatus(QSessionState qSessionState) {
        if (null == qSessionState) {
            return 1044487;
        }
        int error = qSessionState.getErrorCode();
        int state = qSessionState.getStatus();
        // This is checked before the general error branch, so this code never reaches the callback
        // and never clears running.
        if (9428997 == error) {
            owner.hasError = true;
            return error;
        }
        if (0 != error) {
            // A nonzero error at any status other than 4 skips the whole else-if chain and returns
            // 0, leaving running unchanged.
            if (4 == state) {
                LyricThemeApi.LyricThemeCallback callback = owner.callback;
                if (callback != null) {
                    String errorMsg = "error code:" + error;
                    // This is called directly on the thread that delivered the state, not posted
                    // to the host handler.
                    callback.onFailed(errorMsg);
                }

                owner.running = false;
                return error;
            }

        } else if (4 == qSessionState.getStatus()) {
            IPlayerApi api1 = owner.host.getPlayerApi();
            QStoryboard qStoryboard1 = ProjectManager.getInstance().getCurrentStoryboard();
            LyricThemeApi.LyricThemeCallback callback = owner.callback;
            // The three references are captured now, but owner.callback is read again inside the
            // posted task. If it is cleared before the task runs, no success is reported.
            if (null != callback && null != api1 && null != qStoryboard1) {
                owner.host.getHandler().post(
                        () -> {
                            if (null != owner.callback && null != api1 && null != qStoryboard1) {
                                api1.getPlayerControl().setVolume(0);
                                api1.getEngineWork().updateClipEffect(qStoryboard1.getDataClip(),
                                        11,
                                        null);

                                owner.callback.onSuccess(null);
                            }
                        }
                );
            } else {
                if (callback != null) {
                    owner.host.getHandler().post(
                            () -> {
                                LyricThemeApi.LyricThemeCallback currentCallback = owner.callback;
                                if (null != currentCallback) {
                                    currentCallback.onFailed("lose iPlayerApi or qStoryboard");
                                }
                            }
                    );
                }
            }
            // This is cleared right after posting, so isRunning can be false before the posted
            // success or failure runs.
            owner.running = false;
        } else if (1 == qSessionState.getStatus()) {
            owner.running = true;
        } else if (2 == qSessionState.getStatus()) {
            owner.running = true;
        }
        return 0;
    }
}
