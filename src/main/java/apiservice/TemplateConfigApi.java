package apiservice;

import bs.j_2;
import bs.z_2;

import com.dordeno.vivashow.entity.SpecificTemplateGroupResponseExt;
import com.dordeno.vivashow.network.AbConfigurationsResp;
import com.selterel.garvotia.retrofit.entity.EmptyEntity;
import com.selterel.garvotia.retrofit.entity.base.BaseDataWrapper;
import com.selterel.garvotia.retrofit.entity.base.MiddleBaseDataWrapper;

import java.util.Map;

import okhttp3.f0_2;

import ry.a_2;
import ry.d_2;
import ry.e_2;
import ry.o_2;

public interface TemplateConfigApi {

    /**
     * Public so code outside the annotations can use the same path strings.
     */
    public final static String relationTemplatePostPath = "/api/rest/tc/getRelationTemplatePost";
    public final static String configurationPath = "/api/rest/support/appConfig/v2/configuration";

    /**
     * addFeedback takes a String map, while the two calls below take an f0_2 body; callers must
     * build the argument each signature expects.
     */
    @e_2
    @o_2("/api/rest/feedback/add")
    j_2<BaseDataWrapper<EmptyEntity>> addFeedback(@d_2 Map<String, String> params);

    @o_2(relationTemplatePostPath)
    z_2<SpecificTemplateGroupResponseExt> getRelationTemplatePost(@a_2 f0_2 body);

    @o_2(configurationPath)
    z_2<MiddleBaseDataWrapper<AbConfigurationsResp>> getAppConfiguration(@a_2 f0_2 body);
}
