/*
 * Queries user-center rewards, reports completed tasks and pays out rewards, each inside a
 * Runnable handed to ExecutorUtils.execute, and reports the outcome to the caller's callback
 * through GSpaceEventDispatcher. The three flows share one shape: a failed HTTP response, a body
 * code other than 0 and a thrown exception each become an error with one fixed code per operation
 * (504 for the query, 503 for tasks, 505 for payout) and a fixed message prefix. A non-empty msg
 * in the body is preferred over the transport message. A successful query hands the body to
 * parseRewards, which builds the reward object from the data array.
 */
package app.dorrezo.sdk;

import android.text.TextUtils;

import com.dorrezo.space.GSpaceReward;
import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.DorrezoError;
import com.dorrezo.space.common.util.ExecutorUtils;
import com.dorrezo.space.common.util.http.HttpResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;


public class RewardQueryHelper {

    public static void parseRewards(final JSONObject jsonObject, final String response, final Dorrezo.QueryGSpaceRewardsCallback callback) {
        // An absent or empty data array is reported as error 504 rather than as a reward with an
        // empty list.
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        if (jsonArray == null || jsonArray.length() == 0) {
            GSpaceEventDispatcher.notifyGSpaceRewardsError(callback,
                    new DorrezoError(504, "Query UserCenter rewards failed: no data"));
        } else {
            GSpaceReward.Builder builder = GSpaceReward.createBuilder();
            List<GSpaceReward.GSpaceOrder> rewardList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject orderJson = jsonArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the order list can be shorter
                // than the array.
                if (orderJson != null) {
                    GSpaceReward.GSpaceOrder order = new GSpaceReward.GSpaceOrder();
                    // Order fields come from short keys: no is the order id, rid the reward id, ts
                    // the timestamp, pext1 the extra text and amount the amount; a missing key
                    // gives an empty string or 0.
                    order.setOrderId(orderJson.optString("no"));
                    order.setRewardId(orderJson.optString("rid"));
                    order.setTimestamp(orderJson.optLong("ts"));
                    order.setExtra(orderJson.optString("pext1"));
                    order.setAmount(orderJson.optLong("amount"));
                    rewardList.add(order);
                }
            }
            builder.rewardList(rewardList);
            // The raw response text is kept on the reward next to the parsed orders.
            builder.original(response);
            GSpaceEventDispatcher.notifyGSpaceRewards(callback, builder.build());
        }
    }

    public static void queryRewards(final Dorrezo.QueryGSpaceRewardsCallback callback) {
        ExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse response = DorrezoApi.reportLog();
                    // A failed transport response stops here with the transport message, before
                    // the body is read.
                    if (!response.isSuccess()) {
                        GSpaceEventDispatcher.notifyGSpaceRewardsError(callback,
                                new DorrezoError(504,
                                        "Query UserCenter rewards failed: " + response.getMsg()));
                        return;
                    }
                    JSONObject jsonObject = response.getJSONObjectResponse();
                    // optInt gives 0 when code is missing, so a body without a code counts as
                    // success here, unlike requestReward's -1 default.
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        parseRewards(jsonObject, response.getStringResponse(), callback);
                    } else {
                        String msg = jsonObject.optString("msg");
                        // An empty msg in the body falls back to the transport message, so the
                        // error text is never left without a cause.
                        if (TextUtils.isEmpty(msg)) {
                            msg = response.getMsg();
                        }
                        GSpaceEventDispatcher.notifyGSpaceRewardsError(callback,
                                new DorrezoError(504, "Query UserCenter rewards failed: " + msg));
                    }
                } catch (Exception e) {
                    // Any exception thrown while requesting or reading the body also becomes error
                    // 504, with ErrorInfoUtils building the text from the exception and the
                    // prefix.
                    GSpaceEventDispatcher.notifyGSpaceRewardsError(callback,
                            new DorrezoError(504,
                            ErrorInfoUtils.getErrorInfo(e, StringBuilderUtils.newBuilder("Query UserCenter rewards failed: "))));
                }
            }
        });
    }

    public static void completeTasks(final String taskId, final Map<String, Object> payload, final Dorrezo.PubTaskNotifyCallback callback) {
        ExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Unlike the other two flows, taskId is passed to every dispatcher call, so
                    // the callback learns which task succeeded or failed.
                    HttpResponse response = DorrezoApi.postTask(taskId, payload);
                    if (!response.isSuccess()) {
                        GSpaceEventDispatcher.notifyCompleteTasksError(taskId, callback,
                                new DorrezoError(503, "Complete tasks failed: " + response.getMsg()));
                        return;
                    }
                    JSONObject jsonObject = response.getJSONObjectResponse();
                    int code = jsonObject.optInt("code");
                    // As in the reward query, a missing code reads as 0 and counts as success.
                    if (code == 0) {
                        GSpaceEventDispatcher.notifyCompleteTasksSuccess(taskId, callback);
                    } else {
                        String msg = jsonObject.optString("msg");
                        if (TextUtils.isEmpty(msg)) {
                            msg = response.getMsg();
                        }
                        GSpaceEventDispatcher.notifyCompleteTasksError(taskId, callback,
                                new DorrezoError(503, "Complete tasks failed: " + msg));
                    }
                } catch (Exception e) {
                    // Exceptions become error 503 with the same prefix as the response-based
                    // failures.
                    GSpaceEventDispatcher.notifyCompleteTasksError(taskId, callback,
                            new DorrezoError(503,
                            ErrorInfoUtils.getErrorInfo(e, StringBuilderUtils.newBuilder("Complete tasks failed: "))));
                }
            }
        });
    }

    public static void payoutRewards(final List<GSpaceReward.GSpaceOrder> rewardOrders, final Map<String, Object> payload, final Dorrezo.GSpaceRewardPayoutCallback callback) {
        ExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // All orders and the payload go out in one submission, so success or failure
                    // is reported for the batch as a whole, not per order.
                    HttpResponse response = DorrezoApi.submitRewardRecords(rewardOrders, payload);
                    if (!response.isSuccess()) {
                        GSpaceEventDispatcher.notifyGSpacePayoutError(callback,
                                new DorrezoError(505, "Do UserCenter payout failed: " + response.getMsg()));
                        return;
                    }
                    JSONObject jsonObject = response.getJSONObjectResponse();
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        GSpaceEventDispatcher.notifyGSpacePayoutSuccess(callback);
                    } else {
                        String msg = jsonObject.optString("msg");
                        if (TextUtils.isEmpty(msg)) {
                            msg = response.getMsg();
                        }
                        // A non-zero code uses the body's msg, or the transport message when that
                        // is empty, under error 505.
                        GSpaceEventDispatcher.notifyGSpacePayoutError(callback,
                                new DorrezoError(505, "Do UserCenter payout failed: " + msg));
                    }
                } catch (Exception e) {
                    GSpaceEventDispatcher.notifyGSpacePayoutError(callback,
                            new DorrezoError(505,
                                    ErrorInfoUtils.getErrorInfo(e, StringBuilderUtils.newBuilder("Do UserCenter payout failed: "))));
                }
            }
        });
    }

}
