/*
 * Function adapter that maps a Param to its name, for places that expect a Param-to-String
 * Function.
 */
package app.remoteconfig;

import com.smaato.sdk.core.remoteconfig.publisher.Param;
import com.smaato.sdk.core.util.fi.Function;

public final class ParamNameFunction implements Function<Param, String> {
    public ParamNameFunction() {}

    @Override public String apply(Param param) {
        return param.getName();
    }

    public ParamNameFunction(int i) {}
}
