/*
 * Gson binds the JSON "data" array into categories and "count" into count, extending BaseResponse.
 */
package category;

import com.google.gson.annotations.SerializedName;
import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.dordeno.mobile.platform.support.api.model.brand.PrimaryCategory;

import java.util.List;

public final class CategoryResponse extends BaseResponse {
    @SerializedName("data")
    public List<PrimaryCategory> categories;

    @SerializedName("count")
    public int count;
}
