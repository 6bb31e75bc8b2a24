/*
 * Declares one Retrofit POST call that sends a BaseMsg-wrapped KeyRequest and emits the
 * BaseReply-wrapped KeyReply through an RxJava Observable.
 */
package com.fenrorex.youdao.http

import com.fenrorex.universal.entity.http.BaseMsg
import com.fenrorex.universal.entity.http.BaseReply
import com.fenrorex.universal.http.HttpModel
import com.fenrorex.youdao.entity.KeyReply
import com.fenrorex.youdao.entity.KeyRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface HttpService {

    @POST("/mono-biz-app/update/getTsinghuaLicnse")
    fun checkUpgrade(@Body body: BaseMsg<KeyRequest>): Observable<BaseReply<KeyReply>>

    companion object {
        fun getService(): HttpService {
            // Builds the service from HttpModel's Gson and RxJava Retrofit setup with a fixed base
            // URL.
            return HttpModel.getRetrofitAsGsonAndRxJava("https://www.api.example/webapi/").create(HttpService::class.java)
        }
    }
}
