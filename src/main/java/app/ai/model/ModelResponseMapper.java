/*
 * RxJava mapping step for requestItems that reduces an AlgoModelV2Response to its item list
 * through ModelDownloadController.getItems.
 */
package app.ai.model;

import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response;

import io.reactivex.functions.Function;

public final class ModelResponseMapper implements Function {

    public ModelResponseMapper() {
        super();
    }

    @Override
    public final Object apply(Object o) {
        AlgoModelV2Response algoModelV2Response = (AlgoModelV2Response) o;
        return ModelDownloadController.getItems(algoModelV2Response);
    }
}
