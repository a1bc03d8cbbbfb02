package review

import com.garvotia.mast.bean.MachineReviewQueryResultResp
import com.garvotia.mast.bean.MachineReviewResp
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The machine review of uploaded images: a review task is submitted, then its result is queried.
 */
interface TurntableApi {

    @POST("/api/rest/review/machine/review")
    suspend fun machineReview(@Body body: RequestBody): MachineReviewResp

    @POST("/api/rest/review/machine/queryResult")
    suspend fun queryReviewResult(@Body body: RequestBody): MachineReviewQueryResultResp
}
