package device;

import com.google.gson.annotations.SerializedName;
import com.dordeno.mobile.platform.device.api.model.DeviceResponseData;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

public class DeviceInfoResponse extends BaseResponse {
    @SerializedName("data")
    public DeviceResponseData deviceData;
    /**
     * Gson fills deviceData from the JSON "data" field, while payload binds under its own field
     * name.
     */
    public String payload;

}
