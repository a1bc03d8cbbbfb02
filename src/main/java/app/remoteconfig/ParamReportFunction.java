/*
 * Function adapter that passes each Param to Report.a and returns that result as an Object, so the
 * static call can be used where a Function is required.
 */
package app.remoteconfig;

import com.smaato.sdk.core.errorreport.Report;
import com.smaato.sdk.core.remoteconfig.publisher.Param;
import com.smaato.sdk.core.util.fi.Function;

public final class ParamReportFunction implements Function<Param, Object> {
    public ParamReportFunction() {}

    @Override public Object apply(Param param) {
        return Report.a(param);
    }

    public ParamReportFunction(int i) {}
}
