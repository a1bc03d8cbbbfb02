package apiservice;

import bs.j_2;

import com.google.gson.internal.LinkedTreeMap;
import com.selterel.garvotia.module.service.multivideo.MaterialInfoBean;
import com.selterel.garvotia.retrofit.entity.base.BaseDataWrapper;

import java.util.List;
import java.util.Map;

import ry.d_2;
import ry.e_2;
import ry.o_2;
import ry.s_2;

public interface GenericApi {

    /**
     * apiName fills the {api} segment, so one method reaches any path under /api/rest; the reply
     * stays an untyped LinkedTreeMap.
     */
    @e_2
    @o_2("/api/rest/{api}")
    j_2<BaseDataWrapper<LinkedTreeMap>> getApi(@s_2(encoded = true, value = "api") String apiName, @d_2 Map<String, String> map);

    @e_2
    @o_2("/api/rest/support/templateinfo")
    j_2<BaseDataWrapper<List<MaterialInfoBean>>> getTemplateInfo(@d_2 Map<String, String> params);
}
