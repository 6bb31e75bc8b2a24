package com.fenrorex.youdao.translate

import com.fenrorex.universal.http.HttpModel
import com.fenrorex.youdao.entiry.YDTransResult
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IService {

    object Creator {
        /**
         * Builds a new Retrofit service on every call.
         */
        internal fun newService(): IService {
            val retrofit = HttpModel.getRetrofitAsGson("https://openapi.youdao.com")
            return retrofit.create(IService::class.java)
        }
    }

    /**
     * The relative "api" path is resolved against the base URL, so form fields are posted to /api.
     */
    @POST("api")
    @FormUrlEncoded
    fun translate(@FieldMap params: Map<String, String>): Call<YDTransResult>
}
