package clip;

import com.lorlavia.mobile.tools.service.tool.trim.bean.TrimOutParams;
import com.selterel.mobile.engineapi.api.ApiContext;

import dataapi.DataApi;

/** The clips of the engine editor's storyboard. */
public interface ClipApi extends ApiContext {

    /**
     * The first clip's source, kept range, crop and rotation; null when the storyboard holds no
     * clip.
     */
    TrimOutParams getTrimParams();

    interface ClipApiContext extends Environment2 {
        DataApi getDataApi();
    }
}
