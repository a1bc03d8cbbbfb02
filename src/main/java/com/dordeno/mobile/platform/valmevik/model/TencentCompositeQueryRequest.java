/*
 * Query body that names a face-fusion job by businessId and taskId, together with userState and
 * type; the fields are public but can also be set one at a time through the setters.
 */
package com.dordeno.mobile.platform.valmevik.model;

/**
 * Body of a face-fusion result query ("api/rest/cfc/file/out/queryResult").
 */
public class TencentCompositeQueryRequest {
    public String businessId;
    public String taskId;
    public int userState;
    public int type;

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }

    public void setType(int type) {
        this.type = type;
    }
}
