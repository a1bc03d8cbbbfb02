package app.dorrezo.sdk;

import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.DorrezoError;
import com.dorrezo.space.DorrezoReward;
import com.dorrezo.space.common.util.ExecutorUtils;
import com.dorrezo.space.common.util.http.HttpResponse;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardsRequestHelper {

    /**
     * Runs on a background executor. A nonzero code, any exception or an empty list all report
     * error 501 to the callback.
     */
    public static void queryRewards(Dorrezo.QueryRewardsCallback callback) {
        ExecutorUtils.execute(
                () -> {
                    try {
                        HttpResponse httpResponse = DorrezoApi.requestQrCode();
                        JSONObject responseJson = httpResponse.getJSONObjectResponse();

                        if (responseJson.optInt("code") != 0) {
                            GSpaceEventDispatcher.notifyRewardsError(
                                    callback,
                                    new DorrezoError(
                                            501,
                                            "Query rewards failed, no available rewards to be used"));
                            return;
                        }

                        String responseString = httpResponse.getStringResponse();

                        parseRewards(responseJson, responseString, callback);
                    } catch (Exception e) {
                        GSpaceEventDispatcher.notifyRewardsError(
                                callback,
                                new DorrezoError(
                                        501,
                                        "Query rewards failed, no available rewards to be used"));
                    }
                });
    }

    /**
     * Entries that are not objects are skipped. A repeated pid overwrites the earlier entry, and
     * missing fields read as 0 or an empty string.
     */
    public static void parseRewards(
            JSONObject responseJson, String responseString, Dorrezo.QueryRewardsCallback callback) {
        JSONArray rewards = responseJson.optJSONArray("data");
        if (rewards == null || rewards.length() == 0) {
            GSpaceEventDispatcher.notifyRewardsError(
                    callback,
                    new DorrezoError(
                            501,
                            "Query rewards failed, no available rewards to be used"));
            return;
        }

        DorrezoReward.Builder builder = DorrezoReward.createBuilder();

        // Keyed by pid, with fields mapped as they stand: spent to status, total to kind, unspent
        // to count and pext1 to key.
        HashMap<String, ConfigItem> hashMap = new HashMap<>();
        for (int i = 0; i < rewards.length(); i++) {
            JSONObject rewardJson = rewards.optJSONObject(i);
            if (rewardJson == null) {
                continue;
            }
            ConfigItem configItem = new ConfigItem(0);
            String name = rewardJson.optString("pid");
            configItem.status = rewardJson.optInt("spent");
            configItem.kind = rewardJson.optInt("total");
            configItem.count = rewardJson.optInt("unspent");
            configItem.key = rewardJson.optString("pext1");
            hashMap.put(name, configItem);
        }

        // The raw response text is passed along so the callback can see fields this parser
        // ignores.
        DorrezoReward dorrezoReward =
                builder.prm(hashMap).original(responseString).build();
        GSpaceEventDispatcher.notifyRewardsSuccess(callback, dorrezoReward);
    }

    /**
     * Runs on a background executor. Success is reported only for a code of 0 and a positive data
     * count; a missing data field reads as 0 and is reported as error 502.
     */
    public static void requestPayout(Dorrezo.PayoutCallback callback) {
        ExecutorUtils.execute(
                () -> {
                    try {
                        HttpResponse httpResponse = DorrezoApi.requestPayout();
                        JSONObject responseJson = httpResponse.getJSONObjectResponse();

                        if (responseJson.optInt("code") != 0) {
                            GSpaceEventDispatcher.notifyPayoutError(
                                    callback,
                                    new DorrezoError(
                                            502,
                                            "Payout failed, no available rewards to be payout"));
                            return;
                        }

                        int count = responseJson.optInt("data");

                        if (count > 0) {
                            GSpaceEventDispatcher.notifyPayoutSuccess(callback, count);
                        } else {
                            GSpaceEventDispatcher.notifyPayoutError(
                                    callback,
                                    new DorrezoError(
                                            502,
                                            "Payout failed, no available rewards to be payout"));
                        }


                    } catch (Exception e) {
                        GSpaceEventDispatcher.notifyPayoutError(
                                callback,
                                new DorrezoError(
                                        502,
                                        "Payout failed, no available rewards to be payout"));
                    }
                });
    }
}
