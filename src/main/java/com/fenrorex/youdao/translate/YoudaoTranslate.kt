/*
 * Translates text through the Youdao open API by mapping numeric language ids to codes, then
 * signing a form request and executing it synchronously. translate resolves both languages with
 * getLanguageCode, builds the signed fields in buildParams and posts them through IService. It
 * folds every outcome into one integer state carried by TransResult. Language codes and
 * credentials come from ConfigUtils, and KeyImpl supplies fallback credentials.
 */
package com.fenrorex.youdao.translate

import android.content.Context
import android.text.TextUtils
import com.fenrorex.device.KeyImpl
import com.fenrorex.logger.Logger
import com.fenrorex.universal.entity.translate.Result
import com.fenrorex.universal.entity.translate.TransResult
import com.fenrorex.universal.translate.ITranslate
import com.fenrorex.universal.utils.ConfigUtils
import com.fenrorex.universal.utils.MD5
import java.io.IOException
import java.net.HttpURLConnection

class YoudaoTranslate(private val context: Context) : ITranslate {
    /**
     * Built once per instance and reused for every translate call.
     */
    private val service = IService.Creator.newService()

    override fun onDestroy() {

    }

    override fun retryCount(count: Int) {

    }

    override fun translate(session: Int, query: String, fromId: Int, toId: Int): TransResult {
        // Stays 59001 only when a 200 response has no body, because every other path overwrites
        // it.
        var state = 59001
        var results: Array<Result>? = null
        val from = getLanguageCode(fromId)
        val to = getLanguageCode(toId)
        if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)) {
            val params: MutableMap<String, String> = this.buildParams(query, from!!, to!!)
            val call = service.translate(params)
            try {
                // execute blocks the calling thread until a response arrives or an IOException
                // ends the call.
                val response = call.execute()
                when (response.code()) {
                    HttpURLConnection.HTTP_OK -> {
                        val result = response.body()
                        if (result != null) {
                            try {
                                // errorCode arrives as a string, and only a parsed 0 produces
                                // results; any other number is returned as the state with results
                                // left null.
                                state = result.errorCode.toInt()
                                Logger.i("engine 5 translate state : $state")
                                if (state == 0) {
                                    results = result.translation.toResults()
                                }
                            } catch (e: NumberFormatException) {
                                e.printStackTrace()
                                state = 1005
                            }
                        }
                    }
                    else -> {
                        // Any status other than 200, such as 500, becomes the state itself.
                        state = response.code()
                        Logger.w("engine : 5, translate failure : $state")
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                state = 1007
            }

        } else {
            // language not supported by this engine
            state = 58001
        }
        // An unmapped language is reported as its numeric id in text form, so fromId 3 with no
        // code yields "3".
        return TransResult(session, from
                ?: fromId.toString(), to ?: toId.toString(), state, null, results)
    }

    private fun buildParams(query: String, from: String, to: String): MutableMap<String, String> {
        val salt = System.currentTimeMillis().toString()
        // Key and secret each fall back to KeyImpl on their own when the config entry or its field
        // is null.
        val appKey = ConfigUtils.getKey(context, 5)?.translate?.key
                ?: KeyImpl.getYDTranslateAppKey()
        val sercet = ConfigUtils.getKey(context, 5)?.translate?.secret
                ?: KeyImpl.getYDTranslateAppSecret()
        // The MD5 runs over appKey, query, salt and secret joined in that order, and because salt
        // is the current millisecond time, each request gets a fresh signature.
        val sign = MD5.md5(appKey + query + salt + sercet)

        val params: MutableMap<String, String> = HashMap()
        params["q"] = query
        params["from"] = from
        params["to"] = to
        params["sign"] = sign ?: ""//签名
        params["salt"] = salt//用于签名
        params["appKey"] = appKey//应用ID
        return params
    }

    /**
     * A null list yields an empty array, so a successful response with no translations still
     * returns non-null results.
     */
    private fun List<String>?.toResults(): Array<Result> {
        val arrays = java.util.ArrayList<Result>()
        if (this != null) {
            for (s in this) {
                arrays.add(Result(null, s))
            }
        }
        return arrays.toTypedArray()
    }

    /**
     * Returns null when ConfigUtils has no mapping for the id, which sends translate into its
     * 58001 branch.
     */
    private fun getLanguageCode(id: Int): String? {
        val isoVo = ConfigUtils.getTranslateISO(context, 5, id)
        return isoVo?.language
    }
}
