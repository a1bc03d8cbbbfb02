/*
 * Turns engine session-state updates for a theme apply into changes on ThemeApiImpl and into
 * callback calls posted to the host handler. A null state returns a fixed code, one specific error
 * sets licenseBlocked, and other errors end the apply only at status 4. Status 4 without error
 * checks the storyboard, mutes the player, refreshes the clip effect and reports success. Statuses
 * 1 and 2 keep running true.
 */
package app.theme;

import com.selterel.mobile.engineapi.api.IPlayerApi;

import app.bgm.ClipChecker;

import app.crash.LogUtils2;

import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QSessionState;
import jallarix.engine.storyboard.QStoryboard;

public class ThemeSessionListener implements IQSessionStateListener {

    public final ThemeApiImpl owner;

    public ThemeSessionListener(ThemeApiImpl themeApi) {
        this.owner = themeApi;
    }

    @Override
    public int onSessionStatus(QSessionState qSessionState) {
        if (null == qSessionState) {
            return 1044487;
        }
        int error = qSessionState.getErrorCode();
        int state = qSessionState.getStatus();
        LogUtils2.logWarn(ThemeApiImpl.TAG, "sessionState=" + error + ";status=" + state);
        // This is handled before the generic error branch, so running is left as it is and no
        // callback fires.
        if (9428997 == error) {
            owner.licenseBlocked = true;
            return error;
        }
        if (0 != error) {
            if (4 == state) {
                // running is cleared before posting, so a new apply can start before the failure
                // reaches the caller.
                owner.running = false;
                if (null != owner.callback) {
                    owner.host.getHandler().post(
                            () -> {
                                ThemeApi.ThemeCallback currentCallback = owner.callback;
                                if (null != currentCallback) {
                                    currentCallback.onFailed(String.valueOf(error));
                                }
                            }
                    );
                }
                return error;
            }

        } else if (4 == qSessionState.getStatus()) {
            IPlayerApi api1 = owner.host.getPlayerApi();
            // Unlike the lyric listener, this takes the storyboard from the host rather than from
            // ProjectManager.
            QStoryboard qStoryboard1 = owner.host.getStoryboard();
            ThemeApi.ThemeCallback callback = owner.callback;
            if (null != callback && null != api1 && null != qStoryboard1) {
                owner.host.getHandler().post(
                        () -> {
                            // owner.callback is read again when the task runs, and if it became
                            // null meanwhile nothing is reported.
                            if (null != owner.callback && null != api1 && null != qStoryboard1) {
                                ClipChecker.checkStoryboard(qStoryboard1);
                                api1.getPlayerControl().setVolume(0);
                                api1.getEngineWork().updateClipEffect(qStoryboard1.getDataClip(),
                                        11,
                                        null);

                                owner.callback.onSuccess(null);
                            }
                        }
                );
            } else if (null != callback) {
                owner.host.getHandler().post(
                        () -> {
                            ThemeApi.ThemeCallback currentCallback = owner.callback;
                            if (null != currentCallback) {
                                currentCallback.onFailed("lose iPlayerApi or qStoryboard");
                            }
                        }
                );
            }
            // This is cleared on the engine thread right after posting, whether success or failure
            // was queued.
            owner.running = false;
        } else if (1 == qSessionState.getStatus()) {
            owner.running = true;
        } else if (2 == qSessionState.getStatus()) {
            owner.running = true;
        }
        return 0;
    }
}
