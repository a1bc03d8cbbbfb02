/*
 * RxJava function for requestItems that turns an AlgoModelV2Req into the source built by
 * SupportRequests.buildAlgoModelV2Request, which flatMap then subscribes to.
 */
package app.ai.model;

import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Req;

import app.support.api.SupportRequests;
import io.reactivex.functions.Function;

public final class ModelRequestMapper implements Function {


    public ModelRequestMapper() {
        super();
    }

    @Override
    public final Object apply(Object o) {
        AlgoModelV2Req request = (AlgoModelV2Req) o;
        return SupportRequests.buildAlgoModelV2Request(request);
    }
}
