/*
 * Tracks offer tasks keyed by app id in the persistent CacheStore and turns measured app usage
 * into reward requests. A URL-encoded JSON array under offer_task_list holds the ids; for each id,
 * a URL-encoded config JSON sits under <id>_task_config, a parsed object may sit in the store's
 * object cache, and the last rewarded step sits under <id>_task_step. reportUsage and
 * reportTaskUsageList load the config, map usage minutes to a step with getRewardedStep and call
 * requestReward only when that step is above the stored one. On success requestReward either saves
 * the new step or, at the final step, deletes every entry for the app.
 */
package app.dorrezo.sdk;

import android.content.Context;
import android.text.TextUtils;


import com.dorrezo.space.code.CacheStore;
import com.dorrezo.space.code.RewardNotifier;
import com.dorrezo.space.code.StorageRoot;
import com.dorrezo.space.common.BaseConstants;
import com.dorrezo.space.common.DorrezoConfiguration;
import com.dorrezo.space.common.util.A;
import com.dorrezo.space.common.util.ExecutorUtils;
import com.dorrezo.space.common.util.Gzip;
import com.dorrezo.space.common.util.PermissionUtils;
import com.dorrezo.space.common.util.http.BaseRequest;
import com.dorrezo.space.common.util.http.HttpResponse;
import com.dorrezo.space.common.util.log.DevLog;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferTaskManager {

    /**
     * Save task to list
     *
     * @param appId Task ID
     */
    public static void saveTaskToList(String appId) {
        try {
            CacheStore cacheStore = StorageRoot.Holder.INSTANCE;
            String offerTaskList = cacheStore.get("offer_task_list", String.class);
            // The stored list is URL-encoded JSON, so each reader must decode it before parsing,
            // and each writer must encode it again.
            if (TextUtils.isEmpty(offerTaskList)) {
                // Create new JSON array
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(appId);
                cacheStore.put("offer_task_list",
                        java.net.URLEncoder.encode(jsonArray.toString(), BaseConstants.UTF_8.toString()));
            } else {
                // Deserialize JSON array
                String list = java.net.URLDecoder.decode(offerTaskList, BaseConstants.UTF_8.toString());
                JSONArray jsonArray = new JSONArray(list);
                // Check if appId already exists
                boolean exists = false;
                // This linear scan keeps ids unique, so saving the same id twice writes nothing
                // the second time.
                for (int i = 0; i < jsonArray.length(); i++) {
                    String value = jsonArray.optString(i);
                    if (TextUtils.equals(appId, value)) {
                        exists = true;
                        break;
                    }
                }
                // Add appId to JSON array
                if (!exists) {
                    jsonArray.put(appId);
                    String value = java.net.URLEncoder.encode(jsonArray.toString(), BaseConstants.UTF_8.toString());
                    StorageRoot.Holder.INSTANCE.put("offer_task_list", value);
                }
            }
        } catch (Exception e) {
            // Failures, such as a stored value that is not a JSON array, are only logged, and the
            // id is not added.
            DevLog.logE("ˈ, saveTaskToList error appId: " + appId);
            DevLog.logE("ˈ, saveTaskToList error: " + e.getMessage());
        }
    }

    /**
     * Get task ID list from cache
     *
     * @return Task ID list
     */
    public static List<String> getTaskList() {
        try {
            String offerTaskList = StorageRoot.Holder.INSTANCE.get("offer_task_list", String.class);
            // Returns null rather than an empty list both when nothing is stored and when decoding
            // or parsing fails, so callers check for null and for empty.
            if (TextUtils.isEmpty(offerTaskList)) {
                return null;
            }
            String list = java.net.URLDecoder.decode(offerTaskList, BaseConstants.UTF_8.toString());
            JSONArray jsonArray = new JSONArray(list);
            List<String> appIds = new ArrayList<>();
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                String value = jsonArray.optString(i);
                appIds.add(value);
            }
            return appIds;
        } catch (Exception e) {
            DevLog.logE(StringBuilderFactory.buildString("\u02c8", ", getTaskList error: ").append(e.getMessage()).toString());
            return null;
        }
    }

    /**
     * Save task list
     *
     * @param appIds Task ID list
     */
    public static void saveTaskList(List<String> appIds) {
        try {
            JSONArray jsonArray = new JSONArray(appIds);
            String value = java.net.URLEncoder.encode(jsonArray.toString(), BaseConstants.UTF_8.toString());
            StorageRoot.Holder.INSTANCE.put("offer_task_list", value);
        } catch (Exception e) {
            DevLog.logE(StringBuilderFactory.buildString("\u02c8", ", saveTaskList error: ").append(e.getMessage()).toString());
        }
    }

    /**
     * Get task configuration object
     *
     * @param appId Task ID
     * @return Task configuration object
     */
    public static AppInfo getOfferTask(String appId) {
        try {
            CacheStore cacheStore = StorageRoot.Holder.INSTANCE;
            String configKey = appId + "_task_config_object";
            // The object cache is checked first; on a miss the URL-encoded JSON under
            // <id>_task_config is decoded and parsed, and this method does not put the parsed
            // result back into the cache.
            AppInfo appInfo = (AppInfo) (cacheStore.objectCache.containsKey(configKey)
                    ? cacheStore.objectCache.get(configKey) : null);
            if (appInfo == null) {
                String encoding = BaseConstants.UTF_8.toString();
                String jsonKey = appId + "_task_config";
                String offerTask = cacheStore.get(jsonKey, String.class);
                if (TextUtils.isEmpty(offerTask)) {
                    // Null comes back both when no config is stored and, through the catch, on any
                    // decode or parse error.
                    return null;
                }
                offerTask = java.net.URLDecoder.decode(offerTask, encoding);
                JSONObject jsonObject = new JSONObject(offerTask);
                appInfo = AppInfo.parse(jsonObject);
            }
            return appInfo;
        } catch (Exception e) {
            DevLog.logE(StringBuilderFactory.buildString("\u02c8", ", getOfferTask error: ").append(e.getMessage()).toString());
            return null;
        }
    }

    /**
     * Get task step progress
     *
     * @param appId Task ID
     * @return Task step progress
     */
    public static int getTaskStep(String appId) {
        CacheStore cacheStore = StorageRoot.Holder.INSTANCE;
        // A missing step reads as 0, so for a new task any positive rewarded step counts as
        // progress.
        Integer taskStep = cacheStore.get(appId + "_task_step", int.class);
        if (taskStep == null) {
            return 0;
        }
        return taskStep;
    }

    /**
     * Asynchronously report app usage
     *
     * @param appId Task ID
     * @param duration Usage duration
     */
    public static void reportUsageAsync(Context context, final String appId, final long duration) {
        // Non-positive durations are dropped before any work is queued; getRewardedStep would map
        // them to -1 anyway.
        if (duration <= 0) {
            return;
        }
        ExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                reportUsage(appId, duration, context);
            }
        });
    }

    /**
     * Report app usage
     *
     * @param appId Task ID
     * @param duration Usage duration
     */
    public static void reportUsage(String appId, long duration, Context context) {
        try {
            AppInfo offerTask = getOfferTask(appId);
            if (offerTask == null) {
                return;
            }
            DevLog.logI("ˈ, reportUsage OfferTask : " + offerTask.appId);
            // Calculate step number
            int rewardedStep = getRewardedStep(offerTask, duration);
            DevLog.logI("ˈ, OfferTask : " + offerTask.appId + ", rewardedStep : " + rewardedStep);
            if (rewardedStep <= 0) {
                return;
            }
            // Get previous progress
            int step = getTaskStep(appId);
            // A step at or below the saved progress has already been rewarded, so no request is
            // sent and the same usage reported twice is rewarded only once.
            if (rewardedStep <= step) {
                return;
            }
            JSONObject offerTaskResponse = requestReward(offerTask, rewardedStep);
            // Parse response
            if (offerTaskResponse == null) {
                DevLog.logW("ˈ, APP reportUsage error: Response is null, " + appId);
                return;
            }
            // data holds the reward amount; when it is missing or not positive the reminder is
            // skipped, even though requestReward has already saved the step.
            int reward = offerTaskResponse.optInt("data");
            if (reward <= 0) {
                return;
            }
            String alert = offerTaskResponse.optString("content");
            RewardNotifier.showRewardReminder(context,appId, reward, offerTask.currency, alert);
        } catch (Throwable th) {
            DevLog.logE(StringBuilderFactory.buildString("\u02c8", ", reportUsage error: ").append(th.getMessage()).toString());
        }
    }

    /**
     * Asynchronously report all task app usage
     * 上报全部任务应用使用时长
     */
    public static void reportTaskUsageAsync(Context context) {
        ExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                reportTaskUsageList(context);
            }
        });
    }

    /**
     * Report task app usage list
     */
    public static void reportTaskUsageList(Context context) {
        // Check permissions
        if(!PermissionUtils.hasUsagePermission(context)) {
            DevLog.logI("ˈ, reportTaskUsageList return, no usage permission");
            return;
        }
        List<String> appIds = getTaskList();
        if (appIds == null || appIds.isEmpty()) {
            DevLog.logI("ˈ, getTaskUsageList: task list is empty");
            return;
        }
        // Usage is summed over the seven days ending now, so each task's step reflects that
        // rolling window and not only the latest session.
        long end = System.currentTimeMillis();
        long begin = end - TimeUnit.DAYS.toMillis(7);
        for (String appId : appIds) {
            try {
                AppInfo offerTask = getOfferTask(appId);
                // A missing config leaves offerTask null, so this dereference throws and the catch
                // below moves on to the next id.
                DevLog.logI("ˈ, getTaskUsageList OfferTask : " + offerTask.appId);
                long duration = UsageStatsUtils.queryUsageTime(context, begin, end, appId).totalTime;
                // Calculate step number
                int rewardedStep = getRewardedStep(offerTask, duration);
                DevLog.logI("ˈ, OfferTask: " + offerTask.appId + ", rewardedStep: " + rewardedStep);
                // Get previous progress
                int step = getTaskStep(appId);
                if (rewardedStep <= 0) {
                    continue;
                }
                // Unlike reportUsage, the response is not read here, so no reminder is shown;
                // requestReward still saves or clears progress on success.
                if (rewardedStep > step) {
                    requestReward(offerTask, rewardedStep);
                }
            } catch (Throwable th) {
                DevLog.logE(StringBuilderFactory.buildString("\u02c8", " reportTaskUsageList error: ").append(th.getMessage()).toString());
            }
        }
    }

    /**
     * Get rewarded task step number
     *
     * @param offerTask Task configuration object
     * @param duration Usage duration
     * @return Step number
     */
    public static int getRewardedStep(AppInfo offerTask, long duration) {
        // Returns -1 for no usage or no configured steps; callers treat any value at or below 0 as
        // nothing to reward.
        if (duration <= 0) {
            return -1;
        }
        List<AppInfo.AppStep> steps = offerTask.steps;
        if (steps == null || steps.isEmpty()) {
            return -1;
        }
        DevLog.logI(StringBuilderFactory.buildString("\u02c8", ", offerTask : ").append(offerTask.appId)
                .append(", used time: ").append(duration).toString());
        // Milliseconds become fractional minutes: 150000 ms gives 2.5.
        double timeMinutes = duration / (60 * 1000d);
        // The first entry's minimum is the entry threshold; the loop then scans from the end and
        // returns the step of the last entry whose minimum is met, so later entries win when
        // several qualify.
        double minTime = steps.get(0).minimum;
        if (timeMinutes < minTime) {
            return -1;
        }
        for (int i = steps.size() - 1; i >= 0; i--) {
            AppInfo.AppStep appStep = steps.get(i);
            if (appStep == null) {
                continue;
            }
            if (timeMinutes >= appStep.minimum) {
                return appStep.step;
            }
        }
        return -1;
    }

    /**
     * Request reward for a specific step
     * 上报领取指定分组应用奖励
     *
     * @param offerTask Task configuration object
     * @param step Current step
     * @return Response data
     */
    public static JSONObject requestReward(AppInfo offerTask, int step) throws JSONException {
        String response = null;
        try {
            Map<String, String> headers = DorrezoApi.buildHeaders();
            JSONObject jsonObject = DorrezoApi.buildBaseBody();
            // The request body carries the task's pid, its category id, the step being claimed
            // and, when present, the task's extra data.
            jsonObject.put("pid", offerTask.pid);
            jsonObject.put("cid", offerTask.categoryId);
            jsonObject.put("step", step);
            if (offerTask.data != null) {
                jsonObject.put("data", offerTask.data);
            }
            String url = DorrezoConfiguration.getHost().concat("/ow/reward");
            // The endpoint is the configured host plus /ow/reward with an sdkv query parameter;
            // the JSON body is gzipped and then passed through A.encrypt before BaseRequest.post
            // sends it.
            url += "?sdkv=" + "3.1.2";
            HttpResponse httpResponse = BaseRequest.post(url, headers, A.encrypt(Gzip.inGZip(
                jsonObject.toString().getBytes(BaseConstants.UTF_8))));
            byte[] result = httpResponse.getResponse();
            if(result != null && result.length > 0) {
                response = new String(result);
            } else {
                DevLog.logW("\u02be\u02c8 Reward error: response is null");
            }
        } catch (Exception e) {
            // Network and encoding failures are logged and leave response null, so the method
            // returns null rather than throwing; only a non-JSON body below raises JSONException
            // to the caller.
            ErrorLogUtils.appendAndLogError(e, StringBuilderFactory.buildString("\u02be\u02c8", " Reward error: "));
        }
        String result = response;
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        // Parse data
        JSONObject jsonObject = new JSONObject(result);
        // A missing code reads as -1, so only an explicit 0 counts as success and leads to the
        // progress update.
        int code = jsonObject.optInt("code", -1);
        if (code != 0) {
            DevLog.logI("ˈ" + ", request reward error, code: " + code);
            return null;
        }
        /**
         * Delete task configuration if final step is reached
         */
        List<AppInfo.AppStep> steps = offerTask.steps;
        if (steps != null && !steps.isEmpty()) {
            AppInfo.AppStep lastStep = steps.get(steps.size() - 1);
            // With steps 1, 2 and 3, claiming step 3 deletes the whole task, so it is never
            // reported again; claiming step 2 only saves 2 as progress.
            if (step >= lastStep.step) {
                deleteOfferTask(offerTask.appId);
                return jsonObject;
            }
        }
        // Save latest task step progress
        saveTaskStep(offerTask.appId, step);
        return jsonObject;
    }

    /**
     * Delete task configuration
     *
     * @param appId Task ID
     */
    private static void deleteOfferTask(String appId) {
        try {
            CacheStore cacheStore = StorageRoot.Holder.INSTANCE;
            // Delete object
            cacheStore.remove(appId + "_task_config_object");
            // Delete JSON
            cacheStore.remove(appId + "_task_config");
            // Delete step
            cacheStore.remove(appId + "_task_step");
            List<String> appIds = getTaskList();
            if (appIds != null && !appIds.isEmpty()) {
                appIds.remove(appId);
            }
            saveTaskList(appIds);
        } catch (Exception e) {
            DevLog.logE(StringBuilderFactory.buildString("\u02c8", ", deleteOfferTask error: ").append(e.getMessage()).toString());
        }
    }

    /**
     * Save task step progress
     *
     * @param appId Task ID
     * @param step Step number
     */
    private static void saveTaskStep(String appId, int step) {
        // Stored as an int so that getTaskStep, which reads it back with int.class, sees the same
        // value.
        StorageRoot.Holder.INSTANCE.put(appId + "_task_step", step);
    }
}
