/*
 * An RxJava map step that casts its input to a recommendation response and converts it through
 * AdRequests; any other input type throws ClassCastException.
 */
package ads.request;

import com.dordeno.jallarix.ads.xyads.ads.api.XYAdRecommendInfoResp;

import io.reactivex.functions.Function;

public final class AdRecommendMapper implements Function<Object, Object> {
    @Override
    public final Object apply(Object it) {
        return AdRequests.INSTANCE.convertRecommendToInfo((XYAdRecommendInfoResp) it);
    }
}
