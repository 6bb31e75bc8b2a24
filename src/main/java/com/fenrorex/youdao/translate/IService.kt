/*
 * Declares the Retrofit endpoint for Youdao translation requests and a factory that builds it from
 * a Gson-backed Retrofit on YDConstant's base URL.
 */
package com.fenrorex.youdao.translate

import com.fenrorex.universal.http.HttpModel
import com.fenrorex.youdao.entity.YDTransResult
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IService {

    /**
     * Each map entry goes into the POST body as one form-encoded field.
     */
    @FormUrlEncoded
    @POST(YDConstant.PATH_YOUDAO_TRANSLATE)
    fun translate(@FieldMap params: Map<String, String>): Call<YDTransResult>

    object Creator {
        internal fun newService(): IService {
            return HttpModel.getRetrofitAsGson(YDConstant.YOUDAO_TRANSLATE_URL)
                    .create(IService::class.java)
        }
    }
}
