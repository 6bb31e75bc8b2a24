package com.fenrorex.youdao.translate

import android.content.Context
import android.text.TextUtils
import com.fenrorex.device.KeyImpl
import com.fenrorex.universal.entity.translate.Result
import com.fenrorex.universal.entity.translate.TransResult
import com.fenrorex.universal.translate.ITranslate
import com.fenrorex.universal.utils.ConfigUtils
import com.fenrorex.universal.utils.MD5
import java.io.IOException

/**
 * 有道翻译
 */
class YoudaoTranslate(private val context: Context) : ITranslate {

    private val translate: IService = IService.Creator.newService()

    override fun retryCount(count: Int) {}

    override fun translate(session: Int, query: String, fromId: Int, toId: Int): TransResult {

        val from = getLanguage(fromId)
        val to = getLanguage(toId)

        var result: Array<Result>? = null //翻译结果
        // Stays 59001 if an HTTP 200 response has no body.
        var errorCode = 59001

        if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)) {
            from!!
            to!!
            val params = getParams(query, from, to)
            val call = translate.translate(params)
            try {
                val response = call.execute()
                response?.let {

                    val code = it.code()
                    if (code == 200) {
                        val body = it.body()
                        body?.let {
                            // A non-numeric errorCode throws NumberFormatException, which is not
                            // caught here.
                            errorCode = Integer.valueOf(it.errorCode)
                            if (errorCode == 0) {
                                result = getResult(it.translation)
                            }
                        }
                    } else {
                        // Any HTTP status other than 200 is returned as the error code.
                        errorCode = code
                    }
                }

            } catch (e: IOException) {
                e.printStackTrace()
                errorCode = 1007
            }
        } else {
            errorCode = 58001
        }

        // A language with no Youdao name is reported by its numeric id as text.
        return TransResult(session, from ?: "$fromId", to ?: "$toId", errorCode, null, result)
    }

    override fun onDestroy() {}

    private fun getParams(query: String, from: String, to: String): Map<String, String> {
        val salt = System.currentTimeMillis().toString()
        // key type 5 holds the Youdao credentials
        var appId = ConfigUtils.getKey(this.context, 5)?.translate?.key
        // Configured credentials take priority, and the built-in ones are used only when they are
        // missing.
        if (appId == null) {
            appId = KeyImpl.getYDTranslateAppKey()
        }

        var secret = ConfigUtils.getKey(this.context, 5)?.translate?.secret
        if (secret == null) {
            secret = KeyImpl.getYDTranslateAppSecret()
        }

        // The fields must be joined as appId, query, salt, secret. For example, "a", "hi", "123",
        // "s" hashes "ahi123s".
        val sign = MD5.md5("$appId$query$salt$secret")

        return hashMapOf(Pair("q", query), Pair("from", from), Pair("to", to), Pair("sign", sign ?: ""), Pair("salt", salt), Pair("appKey", appId))
    }

    /**
     * Each translation string becomes one Result, and a null or empty list gives an empty array.
     */
    private fun getResult(respone: List<String>?): Array<Result> {
        val list = ArrayList<Result>()
        if ((respone?.size ?: 0) > 0) {
            respone?.forEach {
                list.add(Result(null, it, 1, null))
            }

        }
        return list.toTypedArray()
    }

    private fun getLanguage(id: Int): String? {
        val language = ConfigUtils.getLanguage(this.context, id)
        return language?.translate?.youdao
    }
}
