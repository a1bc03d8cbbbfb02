package com.dordeno.common.retrofitlib.api

import com.dordeno.vivashow.entity.PersonalConfigRespData
import com.dordeno.vivashow.entity.QueryAdRespData
import com.dordeno.vivashow.entity.QueryEfficacyRespData
import com.selterel.garvotia.retrofit.entity.base.MiddleBaseDataWrapper
import io.reactivex.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * App config requests of AppProxy, each a JSON envelope from JsonRequestFactory.
 */
interface AppConfigApi {

    /**
     * App config (efficacy) key-values and AB tags.
     */
    @POST("/api/rest/support/efficacy/v2/queryEfficacy")
    fun queryEfficacy(@Body body: RequestBody): Flowable<MiddleBaseDataWrapper<QueryEfficacyRespData>>

    /**
     * Ad configuration with its AB traces.
     */
    @POST("/api/rest/support/advertise/v2/queryConfigWithNewAb")
    suspend fun queryConfigWithNewAb(@Body body: RequestBody): MiddleBaseDataWrapper<QueryAdRespData>

    /**
     * Personal recommend configs for this user.
     */
    @POST("/api/rest/rs/item/getPersonalConfigs")
    suspend fun getPersonalConfigs(@Body body: RequestBody): MiddleBaseDataWrapper<PersonalConfigRespData>
}
