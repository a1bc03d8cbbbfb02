/*
 * Routes SDK init, placement, task and reward events to the host app. Each notify method logs, and
 * all but the icon-click, user-interaction, task, reward and payout ones also report to
 * EventReporter; then it hands the host call to ThreadUtils.runOnUiThread. Placement and init
 * events go to the single static listener, and when it is null they are only logged. Task, reward
 * and payout results go to the callback passed in with each call. handleCallbackClosed also clears
 * the placement's loading flag and sums its recorded PlaySession intervals into a play-time event.
 */
package app.dorrezo.sdk;

import android.text.TextUtils;

import com.dorrezo.space.GSpaceReward;
import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.DorrezoError;
import com.dorrezo.space.DorrezoReward;
import com.dorrezo.space.code.PlacementManager;
import com.dorrezo.space.common.util.ThreadUtils;
import com.dorrezo.space.common.util.http.HttpResponse;
import com.dorrezo.space.common.util.log.DevLog;
import com.dorrezo.space.common.util.log.SLog;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Unified event dispatcher for placement lifecycle events.
 */
public class GSpaceEventDispatcher {

    //////////////////////////////////////////////////////////////////////////////
    // Public API
    //////////////////////////////////////////////////////////////////////////////

    /**
     * Notify Init success
     */
    public static void notifyInitSuccess() {
        SLog.logD("onInitSuccess");

        // EventReporter is reached only when a listener is set, so events fired before the
        // listener is assigned are neither reported nor delivered.
        if (listener != null) {
            EventReporter.report("", "onInitSuccess");
            // The posted task reads the static listener again when it runs instead of keeping the
            // value checked here.
            ThreadUtils.runOnUiThread(() -> invokeInitSuccess());
        } else {
            SLog.logW("onInitSuccess AdListener is null.");
        }
    }

    /**
     * Notify Init failure
     */
    public static void notifyInitFailed(DorrezoError error, HttpResponse... httpResponses) {
        // This is logged even with no listener. Because httpResponses is varargs, callers may pass
        // no response at all.
        SLog.logW("onInitFailed error: " + error);

        if (listener != null) {
            // Only the first response in the varargs is read; any further ones are ignored.
            if (httpResponses.length > 0) {
                HttpResponse httpResponse = httpResponses[0];
                if (httpResponse != null) {
                    try {
                        JSONObject extraData = new JSONObject();
                        extraData.put("hcode", httpResponse.getCode());
                        extraData.put("hmsg", httpResponse.getMsg());
                    } catch (Exception ignore) {
                    }
                }
            }
            EventReporter.reportError("", "onInitFailed", error);
            // Like the other listener calls here, this lambda reads the static field when it runs,
            // not when it is posted.
            ThreadUtils.runOnUiThread(() -> listener.onInitFailed(error));
        } else {
            SLog.logW("onInitFailed AdListener is null.");
        }
    }

    /**
     * Notify Interactive open success
     */
    public static void notifyInteractiveOpen(String pid) {
        SLog.logD("onInteractiveOpen, pid: " + pid);

        if (listener != null) {
            // The analytics report is made on the calling thread before the listener call is
            // handed to ThreadUtils.runOnUiThread.
            EventReporter.report(pid, "onInteractiveOpen");
            ThreadUtils.runOnUiThread(() -> listener.onInteractiveOpen(pid));
        } else {
            SLog.logW("onInteractiveOpen AdListener is null.");
        }
    }

    /**
     * Notify Interactive open failure
     */
    public static void notifyInteractiveOpenFailed(String pid, DorrezoError error) {
        SLog.logW("onInteractiveOpenFailed error: " + error + ", pid: " + pid);

        if (listener != null) {
            EventReporter.reportError(pid, "onInteractiveOpenFailed", error);
            ThreadUtils.runOnUiThread(() -> listener.onInteractiveOpenFailed(pid, error));
        } else {
            SLog.logW("onInteractiveOpenFailed AdListener is null.");
        }
    }

    /**
     * Notify Interactive close success
     */
    public static void notifyInteractiveClose(String pid) {
        SLog.logD("onInteractiveClose, pid: " + pid);

        if (listener != null) {
            EventReporter.report(pid, "onInteractiveClose");
            ThreadUtils.runOnUiThread(() -> listener.onInteractiveClose(pid));
        } else {
            SLog.logW("onInteractiveClose AdListener is null.");
        }
    }

    /**
     * Notify Icon show failure
     */
    public static void notifyIconShowFailed(String pid, DorrezoError error) {
        SLog.logW("onIconShowFailed error: " + error + ", pid: " + pid);

        if (listener != null) {
            // Icon events are reported under Banner names (onBannerShowFailed, onBannerReady,
            // onBannerLoadFailed), while the listener gets the icon-named callbacks.
            EventReporter.reportError(pid, "onBannerShowFailed", error);
            ThreadUtils.runOnUiThread(() -> listener.onIconShowFailed(pid, error));
        } else {
            SLog.logW("onIconShowFailed AdListener is null.");
        }
    }

    /**
     * Notify Icon click
     */
    public static void notifyIconClick(String pid) {
        SLog.logD("onIconClick, pid: " + pid);

        // The listener is copied to a local first, so the posted task calls the listener seen at
        // notify time even if the static field changes before it runs. Clicks send nothing to
        // EventReporter.
        Dorrezo.DorrezoListener currentListener = listener;
        if (currentListener != null) {
            ThreadUtils.runOnUiThread(() -> sendIconClick(currentListener, pid));
        } else {
            SLog.logW("onIconClick AdListener is null.");
        }
    }

    /**
     * Notify Icon ready
     */
    public static void notifyIconReady(String pid) {
        SLog.logD("onIconReady, pid: " + pid);

        if (listener != null) {
            EventReporter.report(pid, "onBannerReady");
            ThreadUtils.runOnUiThread(() -> listener.onIconReady(pid));
        } else {
            SLog.logW("onIconReady AdListener is null.");
        }
    }

    /**
     * Notify Icon load failure
     */
    public static void notifyIconLoadFailed(String pid, DorrezoError error) {
        SLog.logE("onIconLoadFailed error: " + error + ", pid: " + pid);

        if (listener != null) {
            EventReporter.reportError(pid, "onBannerLoadFailed", error);
            ThreadUtils.runOnUiThread(() -> listener.onIconLoadFailed(pid, error));
        } else {
            SLog.logW("onIconLoadFailed AdListener is null.");
        }
    }

    /**
     * Notify user interaction event
     */
    public static void notifyUserInteraction(String pid, String userInteractionType) {
        SLog.logD("onUserInteraction type: " + userInteractionType + ", pid = " + pid);

        // Same capture as notifyIconClick, and again no EventReporter call.
        Dorrezo.DorrezoListener currentListener = listener;
        if (currentListener != null) {
            ThreadUtils.runOnUiThread(() -> sendUserInteraction(currentListener, pid, userInteractionType));
        } else {
            SLog.logW("UserInteraction return: AdListener is null.");
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // OfferWall Events
    //////////////////////////////////////////////////////////////////////////////

    /**
     * Notify OfferWall open success
     */
    public static void notifyOfferWallOpen(String pid) {
        SLog.logD("onOfferWallOpen, pid: " + pid);

        if (listener != null) {
            EventReporter.report(pid, "onOfferWallOpen");
            ThreadUtils.runOnUiThread(() -> listener.onOfferWallOpen(pid));

        } else {
            SLog.logW("onOfferWallOpen AdListener is null.");
        }
    }

    /**
     * Notify OfferWall open failure
     */
    public static void notifyOfferWallOpenFailed(String pid, DorrezoError error) {
        SLog.logW("onOfferWallOpenFailed error: " + error + ", pid: " + pid);

        if (listener != null) {
            EventReporter.reportError(pid, "onOfferWallOpenFailed", error);
            ThreadUtils.runOnUiThread(() -> listener.onOfferWallOpenFailed(pid, error));
        } else {
            SLog.logW("onOfferWallOpenFailed AdListener is null.");
        }
    }

    /**
     * Notify OfferWall close success
     */
    public static void notifyOfferWallClose(String pid) {
        SLog.logD("onOfferWallClose, pid: " + pid);

        if (listener != null) {
            EventReporter.report(pid, "onOfferWallClose");
            ThreadUtils.runOnUiThread(() -> listener.onOfferWallClose(pid));
        } else {
            SLog.logW("onOfferWallClose AdListener is null.");
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // UserCenter Events
    //////////////////////////////////////////////////////////////////////////////

    /**
     * Notify UserCenter open success
     */
    public static void notifyGSpaceOpen(String pid) {
        SLog.logD("onGSpaceOpen, pid: " + pid);

        if (listener != null) {
            EventReporter.report(pid, "onGSpaceOpen");
            ThreadUtils.runOnUiThread(() -> listener.onGSpaceOpen(pid));
        } else {
            SLog.logW("onGSpaceOpen AdListener is null.");
        }
    }

    /**
     * Notify UserCenter open failure
     */
    public static void notifyGSpaceOpenFailed(String pid, DorrezoError error) {
        SLog.logW("onGSpaceOpenFailed error: " + error + ", pid: " + pid);

        if (listener != null) {
            // The reported event name is onGSpaceFailed, while the listener receives
            // onGSpaceOpenFailed.
            EventReporter.reportError(pid, "onGSpaceFailed", error);
            ThreadUtils.runOnUiThread(() -> listener.onGSpaceOpenFailed(pid, error));
        } else {
            SLog.logW("onGSpaceOpenFailed AdListener is null.");
        }
    }

    /**
     * Notify UserCenter close success
     */
    public static void notifyGSpaceClose(String pid) {
        SLog.logD("onGSpaceClose, pid: " + pid);

        // WebViewManager2 destroyAllOnUiThread runs on every user-center close, before the
        // listener check, so it also runs when no listener is set.
        WebViewManager2.ManagerHolder.INSTANCE.destroyAllOnUiThread();

        if (listener != null) {
            EventReporter.report(pid, "onGSpaceClose");
            ThreadUtils.runOnUiThread(() -> listener.onGSpaceClose(pid));
        } else {
            SLog.logW("onGSpaceClose AdListener is null.");
        }
    }

    /**
     * Notify UserCenter rewards query success
     */
    public static void notifyGSpaceRewards(Dorrezo.QueryGSpaceRewardsCallback callback, GSpaceReward rewards) {
        SLog.logD("onQueryGSpaceRewards reward: " + rewards);

        // Reward and payout results go to the callback object passed with each request, not to the
        // static listener. A null callback only logs.
        if (callback != null) {
            ThreadUtils.runOnUiThread(() -> sendGSpaceRewards(callback, rewards));
        } else {
            SLog.logW("onQueryUCRewards QueryUCRewardsCallback is null.");
        }
    }

    /**
     * Notify UserCenter rewards query failure
     */
    public static void notifyGSpaceRewardsError(Dorrezo.QueryGSpaceRewardsCallback callback, DorrezoError error) {
        SLog.logW("QueryGSpaceRewards error: " + error);

        if (callback != null) {
            ThreadUtils.runOnUiThread(() -> sendGSpaceRewardsError(callback, error));

        } else {
            SLog.logW("onQueryUCRewardsError QueryUCRewardsCallback is null.");
        }
    }

    /**
     * Notify UserCenter payout success
     */
    public static void notifyGSpacePayoutSuccess(Dorrezo.GSpaceRewardPayoutCallback callback) {
        SLog.logD("onGSpacePayoutSuccess");

        if (callback != null) {
            // The GSpace payout success carries no value, unlike notifyPayoutSuccess, which passes
            // an amount.
            ThreadUtils.runOnUiThread(() -> callback.onGSpaceRewardPayoutSuccess());
        } else {
            SLog.logW("onUCPayoutSuccess UCRewardPayoutCallback is null.");
        }
    }

    /**
     * Notify UserCenter payout failure
     */
    public static void notifyGSpacePayoutError(Dorrezo.GSpaceRewardPayoutCallback callback, DorrezoError error) {
        SLog.logW("onGSpacePayoutError: " + error);

        if (callback != null) {
            ThreadUtils.runOnUiThread(() -> sendGSpacePayoutError(callback, error));
        } else {
            SLog.logW("onUCPayoutError UCRewardPayoutCallback is null.");
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // Navigation Events
    //////////////////////////////////////////////////////////////////////////////

    /**
     * Handle placement close based on type and report the accumulated play time
     */
    public static void handleCallbackClosed(String placementId, int placementType) {
        SLog.logD("callbackClosed pid = " + placementId);
        // An empty id returns before any state changes, so there is no loading reset, no close
        // callback and no play-time report.
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        // The PlacementManager loading flag is cleared before the close callback is dispatched.
        PlacementManager.Singleton.setLoadingState(placementId, false);
        final String pid = placementId;
        // Type codes: 0 is interactive, 1 is offer wall, 2 is user center, matching
        // notifyOpenFailed and DorrezoErrors.showFailedError. An unknown type sends no callback,
        // but play time is still reported.
        switch (placementType) {
            case 0:
                notifyInteractiveClose(pid);
                break;
            case 1:
                notifyOfferWallClose(pid);
                break;
            case 2:
                notifyGSpaceClose(pid);
                break;
            default:
                break;
        }
        ConcurrentHashMap<String, PlaySession> activeSessions = PlayTimeTracker.activeSessions;
        if (!TextUtils.isEmpty(pid)) {
            try {
                DevLog.logD("\u02bd\u02be\u02bf onActivityClose: " + pid + ", " + System.currentTimeMillis());
                // closeSession is called before the id is dropped from activeSessions and before
                // its history is taken.
                PlayTimeTracker.closeSession(pid);
                activeSessions.remove(pid);
                // The whole history for this pid is removed, so each close reports only sessions
                // recorded since the previous close. A close with no history sends no event.
                CopyOnWriteArrayList<PlaySession> sessions = PlayTimeTracker.sessionHistory.remove(pid);
                if (sessions != null && !sessions.isEmpty()) {
                    Iterator<PlaySession> iterator = sessions.iterator();
                    // Adds end minus start for each non-null session and skips non-positive spans.
                    // For example, spans 1000→4000 and 5000→4500 add 3000 and skip -500, giving
                    // dur 3000.
                    long totalDuration = 0L;
                    while (iterator.hasNext()) {
                        PlaySession session = iterator.next();
                        if (session == null) {
                            continue;
                        }
                        long duration = session.endTime - session.startTime;
                        if (duration > 0L) {
                            totalDuration += duration;
                        }
                    }
                    // Sends {"tag":"GSpace","eid":"gstime","data":{"dur":total}} for this pid.
                    JSONObject event = new JSONObject();
                    event.put("tag", "GSpace");
                    event.put("eid", "gstime");
                    JSONObject data = new JSONObject();
                    data.put("dur", totalDuration);
                    event.put("data", data);
                    EventReporter.reportEvent(pid, event);
                    DevLog.logD("\u02bd\u02be\u02bf onActivityClose: " + pid + ", dur " + totalDuration);
                }
            } catch (Throwable e) {
                DevLog.logW("\u02bd\u02be\u02bf" + " report event UserCenter play time error: " + e.getMessage());
            }
        }
    }

    /**
     * Handle placement open failure based on type
     */
    public static void notifyOpenFailed(String placementId, int placementType, DorrezoError error) {
        // Uses the same type codes as handleCallbackClosed; any other type is dropped with no
        // callback and no log.
        switch (placementType) {
            case 0:
                notifyInteractiveOpenFailed(placementId, error);
                break;
            case 1:
                notifyOfferWallOpenFailed(placementId, error);
                break;
            case 2:
                notifyGSpaceOpenFailed(placementId, error);
                break;
            default:
                break;
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // Task Events
    //////////////////////////////////////////////////////////////////////////////

    /**
     * Notify task completion success
     */
    public static void notifyCompleteTasksSuccess(String taskId, Dorrezo.PubTaskNotifyCallback callback) {
        SLog.logW("onCompleteTasksSuccess, taskId: " + taskId);

        if (callback != null) {
            ThreadUtils.runOnUiThread(() -> sendPubTaskNotifySuccess(callback, taskId));
        } else {
            SLog.logW("CompleteTasks PubTaskNotifyCallback is null.");
        }
    }

    /**
     * Notify task completion failure
     */
    public static void notifyCompleteTasksError(String taskId, Dorrezo.PubTaskNotifyCallback callback, DorrezoError error) {
        SLog.logW("CompleteTasks error: " + error + ", taskId: " + taskId);

        if (callback != null) {
            ThreadUtils.runOnUiThread(() -> sendPubTaskNotifyError(callback, taskId, error));
        } else {
            SLog.logW("CompleteTasks Dorrezo.PubTaskNotifyCallback is null.");
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // Reward Events (shared between placements)
    //////////////////////////////////////////////////////////////////////////////

    /**
     * Notify rewards query success
     */
    public static void notifyRewardsSuccess(Dorrezo.QueryRewardsCallback callback, DorrezoReward rewards) {
        SLog.logD("QueryRewardsSuccess");

        if (callback != null) {
            ThreadUtils.runOnUiThread(() -> sendRewards(callback, rewards));
        } else {
            SLog.logW("GetRewards QueryRewardsCallback is null.");
        }
    }

    /**
     * Notify rewards query failure
     */
    public static void notifyRewardsError(Dorrezo.QueryRewardsCallback callback, DorrezoError error) {
        SLog.logW("QueryRewards error: " + error);

        if (callback != null) {
            ThreadUtils.runOnUiThread(() -> sendRewardsError(callback, error));
        } else {
            SLog.logW("GetRewardsError QueryRewardsCallback is null.");
        }
    }

    /**
     * Notify payout success
     */
    public static void notifyPayoutSuccess(Dorrezo.PayoutCallback callback, int amount) {
        SLog.logD("onPayoutSuccess rewards: " + amount);

        if (callback != null) {
            ThreadUtils.runOnUiThread(() -> sendPayout(callback, amount));
        } else {
            SLog.logW("Payout PayoutCallback is null.");
        }
    }

    /**
     * Notify payout failure
     */
    public static void notifyPayoutError(Dorrezo.PayoutCallback callback, DorrezoError error) {
        SLog.logW("Payout error: " + error);

        if (callback != null) {
            ThreadUtils.runOnUiThread(() -> sendPayoutError(callback, error));
        } else {
            SLog.logW("Payout PayoutCallback is null.");
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // Internal dispatch methods
    //////////////////////////////////////////////////////////////////////////////

    public static void invokeInitSuccess() {
        // Reads the static listener when it runs, and it has no null check of its own;
        // notifyInitSuccess checks the field before posting this call.
        listener.onInitSuccess();
    }

    /**
     * The send helpers only forward to the object they are given, with no null check, so every
     * caller checks first, as the notify methods do.
     */
    public static void sendIconClick(Dorrezo.DorrezoListener adListener, String pid) {
        adListener.onIconClick(pid);
    }

    public static void sendUserInteraction(Dorrezo.DorrezoListener adListener, String pid, String userInteractionType) {
        adListener.onUserInteraction(pid, userInteractionType);
    }

    public static void sendGSpaceRewards(Dorrezo.QueryGSpaceRewardsCallback callback, GSpaceReward rewards) {
        callback.onGetGSpaceRewards(rewards);
    }

    public static void sendGSpaceRewardsError(Dorrezo.QueryGSpaceRewardsCallback callback, DorrezoError error) {
        callback.onGetGSpaceRewardsError(error);
    }

    public static void sendGSpacePayoutError(Dorrezo.GSpaceRewardPayoutCallback callback, DorrezoError error) {
        callback.onGSpaceRewardPayoutError(error);
    }

    public static void sendRewards(Dorrezo.QueryRewardsCallback callback, DorrezoReward rewards) {
        callback.onGetRewards(rewards);
    }

    public static void sendRewardsError(Dorrezo.QueryRewardsCallback callback, DorrezoError error) {
        callback.onGetRewardsError(error);
    }

    public static void sendPayout(Dorrezo.PayoutCallback callback, int amount) {
        callback.onPayout(amount);
    }

    public static void sendPayoutError(Dorrezo.PayoutCallback callback, DorrezoError error) {
        callback.onPayoutError(error);
    }

    public static void sendPubTaskNotifySuccess(Dorrezo.PubTaskNotifyCallback callback, String taskId) {
        callback.onPubTaskNotifySuccess(taskId);
    }

    public static void sendPubTaskNotifyError(Dorrezo.PubTaskNotifyCallback callback, String taskId, DorrezoError error) {
        callback.onPubTaskNotifyError(taskId, error);
    }

    /**
     * The one host listener shared by all init and placement events. Nothing in this class assigns
     * it, so it must be set from outside before events are delivered.
     */
    public static Dorrezo.DorrezoListener listener;
}
