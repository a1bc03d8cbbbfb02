/*
 * A Gson model for a generic API reply. It holds a success flag, a message, a numeric code, and
 * the data payload kept as a raw JsonElement for the caller to parse.
 */
package result;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class ApiResult {

    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    @Nullable
    public String message;

    @SerializedName("code")
    public int code;

    /**
     * Typed as JsonElement so the payload can be an object, an array or a primitive, depending on
     * the endpoint.
     */
    @SerializedName("data")
    @Nullable
    public JsonElement data;

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final boolean isSuccess() {
        return success;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    @Nullable
    public final String getMessage() {
        return message;
    }

    public final void setMessage(@Nullable String message) {
        this.message = message;
    }

    @Nullable
    public final JsonElement getData() {
        return data;
    }

    public final void setData(@Nullable JsonElement jsonObject) {
        data = jsonObject;
    }

    {
        // Runs on every construction, so a result whose data is never assigned returns an empty
        // JsonObject from getData instead of null. An explicit setData(null) still makes it null.
        data = new JsonObject();
    }
}
