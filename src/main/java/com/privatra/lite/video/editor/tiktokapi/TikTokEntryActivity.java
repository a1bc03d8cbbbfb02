/*
 * Receives results from the TikTok open SDK and turns their error codes into readable text for
 * analytics events. For share results it also shows a toast and brings the previous screen back
 * before closing. onCreate fills the code-to-message table, creates the API and passes it the
 * launch intent with this activity as handler. Each onResp logs a callback event. Share responses
 * also log a result event and a success or fail event, then the task's top activity is restarted
 * by class name and this activity finishes.
 */
package com.privatra.lite.video.editor.tiktokapi;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;
import com.bytedance.sdk.open.tiktok.share.Share;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;
import com.garvotia.mast.R;

import maps.MapBuilder;

import java.util.HashMap;
import java.util.List;

public class TikTokEntryActivity extends Activity
        implements IApiEventHandler {

    /**
     * Created in onCreate and null until then.
     */
    public TikTokOpenApi tikTokApi;

    /**
     * Returns the class name of the top activity in the most recent running task, or an empty
     * string when no task is reported.
     */
    public final String getTopActivityName() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Requests at most one task; on recent Android versions this list is limited to the
        // caller's own tasks.
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
        if (taskList != null && taskList.size() != 0) {
            return taskList.get(0).topActivity.getClassName();
        }
        return "";
    }

    /**
     * Maps SDK error codes to display strings. It is empty until initErrorMessages runs, so any
     * lookup before then falls back to "Unknown error".
     */
    public SparseArray<String> errorMessages = new SparseArray<>();

    /**
     * Fills the code table. Negative codes cover client-side and network outcomes; the positive
     * ones, judged by their messages, cover share, authorization and access-token errors. Running
     * it again only overwrites the same keys.
     */
    public final void initErrorMessages() {
        errorMessages.put(0, "Success");
        errorMessages.put(-1, "Unknown error");
        errorMessages.put(-2, "User cancelled");
        errorMessages.put(-3, "Send failed");
        errorMessages.put(-4, "Auth denied");
        errorMessages.put(-5, "Unsupported");
        errorMessages.put(-12, "Network not connected");
        errorMessages.put(-13, "Network connection timed out");
        errorMessages.put(-14, "Network Timeout");
        errorMessages.put(-15, "Network IO error");
        errorMessages.put(-16, "Network unknown host error");
        errorMessages.put(-21, "Network ssl error");
        errorMessages.put(20002, "Params parsing error");
        errorMessages.put(20003, "Not enough permissions to operation");
        errorMessages.put(20004, "User not login");
        errorMessages.put(20005, "TikTok has no album permissions");
        errorMessages.put(20006, "TikTok Network error");
        errorMessages.put(20007, "Video length doesn't meet requirements");
        errorMessages.put(20008, "Photo doesn't meet requirements");
        errorMessages.put(20010, "Processing photo resources failed");
        errorMessages.put(20011, "Video resolution doesn't meet requirements");
        errorMessages.put(20012, "ideo format is not supported");
        errorMessages.put(20013, "Sharing canceled");
        errorMessages.put(20015, "Users store shared content for draft or user accounts are not allowed to post videos");
        errorMessages.put(22001, "Unsupported resolution");
        errorMessages.put(2100004, "The system is busy. Please try again later");
        errorMessages.put(2100005, "Invalid parameter");
        errorMessages.put(2100007, "No permission operation");
        errorMessages.put(2100009, "The user is banned from using this operation");
        errorMessages.put(2190001, "Quota has been used up");
        errorMessages.put(2190004, "The application has not obtained this ability. Please register for it on developer portal");
        errorMessages.put(2190015, "Request parameter access_token openid does not match");
        errorMessages.put(10002, "Parameter error");
        errorMessages.put(10003, "Illegal application configuration");
        errorMessages.put(10004, "Illegal authorization scope");
        errorMessages.put(10005, "Missing parameters");
        errorMessages.put(10006, "Illegal redirection URI needs to be consistent with the \"authorized callback domain\" in the app configuration");
        errorMessages.put(10007, "Authorization code expired");
        errorMessages.put(10008, "Illegal call credentials");
        errorMessages.put(10009, "Illegal parameter");
        errorMessages.put(10010, "Refresh_token expired");
        errorMessages.put(10011, "The application package name is inconsistent with the configuration");
        errorMessages.put(10012, "App is under review and cannot be authorized");
        errorMessages.put(10013, "Client key or client secret error");
        errorMessages.put(10014, "The authorized client key is inconsistent with the access token obtained");
        errorMessages.put(10015, "Application type error, such as using the client_key of APP application for PC application");
        errorMessages.put(10017, "Authorization failed, the signature information needs to be completed");
        errorMessages.put(2190002, "Invalid access_token");
        errorMessages.put(2190003, "The user has not authorized the api");
        errorMessages.put(2190008, "Access_token expired, please refresh or re-authorize");
    }


    /**
     * Starts the activity found by getTopActivityName with an explicit intent built from this
     * app's package name and that class name; does nothing when the name is empty.
     */
    public final void relaunchTopActivity() {
        String currentActivityName = getTopActivityName();
        if (!currentActivityName.isEmpty()) {
            String packageName = getPackageName();
            ComponentName cn = new ComponentName(packageName, currentActivityName);
            Intent intent = new Intent();
            intent.setComponent(cn);
            startActivity(intent);
        }
    }

    /**
     * Logs Template_Share_Success or Template_Share_Fail with the platform under "sns", and only
     * the fail event carries errorMsg under "error". result must be non-null, and only the exact
     * string "success" counts as success.
     */
    public final void trackShareEvent(String result, String platform, String errorMsg) {
        boolean isSuccess = result.equals("success");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("sns", platform);

        String eventId;
        if (isSuccess) {
            eventId = "Template_Share_Success_V1_0_0";
        } else {
            eventId = "Template_Share_Fail_V1_0_0";
            hashMap.put("error", errorMsg);
        }

        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(this, eventId, hashMap);
    }

    /**
     * Logs the callback event for every response, whatever its type. The code is looked up in
     * errorMessages, and SparseArray returns null for a missing key, which isEmpty treats as
     * empty. So 20013 logs "Sharing canceled", while an unlisted code such as 7 logs "Unknown
     * error".
     */
    public final void trackCallback(BaseResp resp) {
        int errCode = resp.errorCode;
        String errorMsg = errorMessages.get(errCode);
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "Unknown error";
        }

        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("Callback", errorMsg);
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(this, "Template_Share_Tiktok_Callback_V1_2_9", hashMap);
    }

    /**
     * Logs the result event with result and sns first, then the separate success or fail event
     * through trackShareEvent.
     */
    public final void trackShareResult(String result, String platform, String errorMsg) {
        HashMap<String, String> map = MapBuilder.of("result", result, "sns", platform);
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(this, "Template_Share_Result_V1_0_0", map);

        trackShareEvent(result, platform, errorMsg);
    }

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // The table must be filled before handleIntent, which passes the response on to this
        // handler's onResp.
        initErrorMessages();

        tikTokApi = TikTokOpenApiFactory.create(this);
        // Parses the launch intent and reports back to this activity through IApiEventHandler.
        tikTokApi.handleIntent(getIntent(), this);
    }

    /**
     * Incoming requests are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        trackCallback(resp);

        // type 4 is the share response
        if (resp.getType() == 4) {
            // The cast relies on type 4 being a share response; its errorMsg is what the failure
            // events record.
            Share.Response shareResp = (Share.Response) resp;
            // Only codes 0, -1 and -2 show a toast and log share results; any other code skips
            // both but still relaunches and finishes.
            switch (resp.errorCode) {
                case 0:
                    Toast.makeText(this, R.string.str_share_success, Toast.LENGTH_SHORT).show();
                    trackShareResult("success", "tiktok", "");
                    break;
                case -1:
                    Toast.makeText(this, "unknow error", Toast.LENGTH_SHORT).show();
                    trackShareResult("fail", "tiktok", shareResp.errorMsg);
                    break;
                case -2:
                    Toast.makeText(this, R.string.str_cancel, Toast.LENGTH_SHORT).show();
                    trackShareResult("fail", "tiktok", shareResp.errorMsg);
                    break;
                default:
                    break;
            }

            // Runs only for share responses, after any toast has been queued.
            relaunchTopActivity();
        }
        // Reached for every response type, so this activity never stays open after onResp.
        finish();
    }

    @Override
    public void onErrorIntent(@Nullable Intent intent) {
    }
}
