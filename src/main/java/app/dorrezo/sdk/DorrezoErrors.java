/*
 * Builds DorrezoError values for two failure paths, an init HTTP response and a failed placement
 * show, and returns null when there is nothing to report.
 */
package app.dorrezo.sdk;

import android.text.TextUtils;

import com.dorrezo.space.DorrezoError;
import com.dorrezo.space.common.util.http.HttpResponse;

public class DorrezoErrors {

    /**
     * A null response or an empty body gives code 103 with "response is empty", whatever the
     * status. A non-empty body with a non-200 status gives code 103, for example 500 with msg "x"
     * gives "Init Failed: 500, x". A 200 status with a body returns null.
     */
    public static DorrezoError fromInitResponse(HttpResponse initResponse) {
        String errorMsg = "";
        if (initResponse != null && initResponse.getResponse() != null && initResponse.getResponse().length != 0) {
            int httpCode = initResponse.getCode();
            if (httpCode != 200) {
                errorMsg = "Init Failed: " + httpCode + ", " + initResponse.getMsg();
            }
        } else {
            errorMsg = "Init Failed: response is empty";
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            return new DorrezoError(103, errorMsg);
        }
        return null;
    }

    /**
     * Types 0, 1 and 2 map to codes 301, 401 and 601, with the pid formatted into the message. Any
     * other type returns null, so callers must expect a null error.
     */
    public static DorrezoError showFailedError(String pid, int placementType) {
        if (placementType == 0) {
            return new DorrezoError(301, String.format("Interactive %1s show failed ", pid));
        } else if (placementType == 1) {
            return new DorrezoError(401, String.format("OfferWall %1s show failed ", pid));
        } else if (placementType == 2) {
            return new DorrezoError(601, String.format("UserCenter %1s show failed ", pid));
        }
        return null;
    }
}
