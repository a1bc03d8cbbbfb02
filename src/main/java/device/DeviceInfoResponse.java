package device;

import com.google.gson.annotations.SerializedName;
import com.dordeno.mobile.platform.device.api.model.DeviceResponseData;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

public class DeviceInfoResponse extends BaseResponse {
    public DeviceResponseData deviceData;
    /**
     * Gson fills payload from the JSON "data" field, while deviceData binds under its own field
     * name.
     */
    @SerializedName("data")
    public String payload;

}
