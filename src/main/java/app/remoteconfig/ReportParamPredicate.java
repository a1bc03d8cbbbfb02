/*
 * Predicate adapter whose test result is whatever Report.b returns for the given Param, so that
 * static check can be passed where a Predicate is required.
 */
package app.remoteconfig;

import com.smaato.sdk.core.errorreport.Report;
import com.smaato.sdk.core.remoteconfig.publisher.Param;
import com.smaato.sdk.core.util.fi.Predicate;

public final class ReportParamPredicate implements Predicate<Param> {
    public ReportParamPredicate() {}

    @Override public boolean test(Param param) {
        return Report.b(param);
    }

    public ReportParamPredicate(int i) {}
}
