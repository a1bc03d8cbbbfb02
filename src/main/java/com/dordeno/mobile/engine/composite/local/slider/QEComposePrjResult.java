/*
 * Holds the outcome of composing a project: make and query responses from two services, an error
 * code, the project path, the slideshow session and a flag for a missing template.
 */
package com.dordeno.mobile.engine.composite.local.slider;

import com.dordeno.mobile.engine.composite.model.CloudMakeResponse;
import com.dordeno.mobile.engine.composite.model.CloudQueryResponse;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikMakeResponse;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse;

import java.io.Serializable;

import jallarix.engine.slideshowsession.QSlideShowSession;

public class QEComposePrjResult implements Serializable {

    public CloudMakeResponse mCloudMakeResponse;
    public ValmeVikMakeResponse.Data mData;
    public CloudQueryResponse mCloudQueryResponse;
    public ValmeVikQueryResponse mQueryResponse;

    /**
     * 结果码
     */
    public int errCode = 0;

    /**
     * 工程路径
     */
    public String prjPath;

    /**
     * 控制器
     */
    public QSlideShowSession slideShowSession;

    public boolean templateMissing;

    /**
     * Success depends on errCode alone, so a result with templateMissing set still counts as a
     * success when errCode is 0.
     */
    public boolean isSuccess() {
        return errCode == 0;
    }

    @Override
    public String toString() {
        // Only errCode, the session and templateMissing are printed; the path and the responses
        // are left out.
        return "QEComposePrjResult{" +
                "errCode=" + errCode +
                ", slideShowSession=" + slideShowSession +
                ", templateMissing=" + templateMissing +
                '}';
    }
}
