package app.report2;

import bs.i0_2;
import bs.z_2;

import com.dordeno.mobile.platform.report.api.model.ReportSourceResponse;
import com.dordeno.mobile.platform.report.api.model.ReportThirdtResponse;

import okhttp3.f0_2;

import ry.a_2;
import ry.o_2;

public interface ReportApi {

    String LINK_RECORD_PATH = "api/rest/drc/link/record";
    String SOURCE_REPORT_PATH = "api/rest/drc/sourceReport";
    /**
     * HW_PATH has a leading slash. The other two paths do not.
     */
    String HW_PATH = "/api/rest/drc/hw";

    @o_2(SOURCE_REPORT_PATH)
    z_2<ReportSourceResponse> reportSource(@a_2 f0_2 body);

    @o_2(LINK_RECORD_PATH)
    i0_2<ReportThirdtResponse> reportLinkRecord(@a_2 f0_2 body);

    @o_2(HW_PATH)
    i0_2<ReportSourceResponse> reportHw(@a_2 f0_2 body);
}
