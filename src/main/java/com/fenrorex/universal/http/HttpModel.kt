package com.fenrorex.universal.http

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object HttpModel {

    /**
     * When set, this system property replaces every caller's base URL, so runs and tests reach a
     * server on this machine.
     */
    private const val BASE_URL_PROPERTY = "http.base.url"

    fun getRetrofitAsGson(baseUrl: String): Retrofit = builder(baseUrl).build()

    /**
     * The RxJava 2 adapter lets service methods return Observables instead of Calls.
     */
    fun getRetrofitAsGsonAndRxJava(baseUrl: String): Retrofit =
            builder(baseUrl).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()

    /**
     * The property is read on every build, so setting it affects only Retrofit instances built
     * afterwards.
     */
    private fun builder(baseUrl: String): Retrofit.Builder = Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
}
