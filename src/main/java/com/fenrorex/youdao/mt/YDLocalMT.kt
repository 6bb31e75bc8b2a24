/*
 * Translates text offline through the native YoudaoNMT library, loaded once when the class is
 * initialised. The public translate accepts only ids 0, 3, 18 and 19. It sends from-0 requests to
 * a "c2x" pair and to-0 requests to an "x2c" pair. Any other pair pivots through Chinese: "x2c"
 * runs first and its output feeds "c2y". The private translate gets an init code from
 * YDMtEngineManage, re-initialises the shared native engine only when the pair differs from
 * preLangCode, and wraps the output in a TransResult.
 */
package com.fenrorex.youdao.mt

import android.content.Context
import android.os.Environment
import android.os.SystemClock
import com.fenrorex.logger.Logger
import com.fenrorex.universal.entity.translate.Result
import com.fenrorex.universal.entity.translate.TransResult
import com.fenrorex.universal.translate.ITranslate
import com.fenrorex.universal.utils.ConfigUtils
import com.fenrorex.youdao.constant.YDConstant
import com.fenrorex.youdao.manager.YDMtEngineManage
import com.youdao.nmt.YoudaoNMT
import java.lang.ref.WeakReference

class YDLocalMT(context: Context) : ITranslate {

    companion object {
        init {
            System.loadLibrary("ynmt")
        }
    }

    /**
     * Held weakly so the translator does not keep the Context alive; once cleared, logging is
     * skipped and nativeInit is passed null.
     */
    private val mContextRef = WeakReference(context)
    /**
     * Model directory given to every nativeInit call, taken from external storage rather than from
     * YDConstant.ASR_MODEL_PATH.
     */
    private val MT_MODEL_PATH = "${Environment.getExternalStorageDirectory()}/ynmt/ce"


    /**
     * Last pair handed to nativeInit, shared by both translate methods; empty at start, so the
     * first request always initialises.
     */
    private var preLangCode = ""
    private var mEngineManage = YDMtEngineManage()

    override fun translate(session: Int, query: String, fromId: Int, toId: Int): TransResult {
        mContextRef.get()?.run {
            Logger.d("[Debug] Translate yd local request {srcLang=${ConfigUtils.getLanguage(this, fromId)},dstLang=${ConfigUtils.getLanguage(this, toId)},text=$query}")
        }


        // unsupport language direct return
        // (the engine has no Chinese-to-Chinese pair either)
        if (!isYDSupportLanguage(fromId) || !isYDSupportLanguage(toId) || fromId == 0 && toId == 0) {
            Logger.e("[Error] Translate yd local language no support")
            // An empty TransResult means unsupported; for example fromId 3 with toId 5 ends here
            // because 5 is not an accepted id.
            return TransResult()
        } else if (fromId == 0 && toId != 0) {  //有道翻译，只有中文能翻译成其他语言
            // For example fromId 0, toId 18 gives the pair "c2j".
            return translate("c2${getLanguageStr(toId)}", query, session, fromId, toId)
        } else if (fromId != 0 && toId == 0) {
            // For example fromId 19, toId 0 gives the pair "k2c".
            return translate("${getLanguageStr(fromId)}2c", query, session, fromId, toId)
        } else {
            // Pivot case, for example 3 to 18: this leg runs "e2c" without consulting
            // YDMtEngineManage, then the second leg runs "c2j".
            val timer = SystemClock.currentThreadTimeMillis()
            val lankCode1 = "${getLanguageStr(fromId)}2c"  //非中文翻译成中文
            if (lankCode1 != preLangCode) {
                YoudaoNMT.nativeInit(mContextRef.get(), lankCode1, MT_MODEL_PATH, 8)
                preLangCode = lankCode1
            }
            val resultYD1 = YoudaoNMT.nativeTranslate(query)
            Logger.d("[Debug] Translate yd local transfer time: ${SystemClock.currentThreadTimeMillis() - timer}");


            val lankCode2 = "c2${getLanguageStr(toId)}" //中文翻译成其他语言
            // The original query goes in as the last argument so the Result pairs it with the
            // final output, not the intermediate Chinese text.
            return translate(lankCode2, resultYD1, session, fromId, toId, query)
        }
    }

    /**
     * Any lankCode not listed falls back to the C2E init method.
     */
    private fun translate(lankCode: String, text: String, sessionId: Int, srcLang: Int, dstLang: Int, query: String = text): TransResult {
        val engineInitState = when (lankCode) {
            YDConstant.KEY_LANG_PAIR_C2E -> mEngineManage.initNMTC2E()
            YDConstant.KEY_LANG_PAIR_C2J -> mEngineManage.initNMTC2J()
            YDConstant.KEY_LANG_PAIR_C2K -> mEngineManage.initNMTC2K()

            YDConstant.KEY_LANG_PAIR_E2C -> mEngineManage.initNMTE2C()
            YDConstant.KEY_LANG_PAIR_J2C -> mEngineManage.initNMTJ2C()
            YDConstant.KEY_LANG_PAIR_K2C -> mEngineManage.initNMTK2C()
            else -> mEngineManage.initNMTC2E()
        }

        var translateResult: TransResult
        //check engine init success
        if (engineInitState == 0) {
            val timer = SystemClock.currentThreadTimeMillis()
            // Reloading only when the pair changes avoids re-initialising for repeated
            // same-direction requests; alternating directions, or any pivot request, re-initialise
            // on each switch.
            if (lankCode != preLangCode) {
                YoudaoNMT.nativeInit(mContextRef.get(), lankCode, MT_MODEL_PATH, 8)
                preLangCode = lankCode
            }
            val resultYD = YoudaoNMT.nativeTranslate(text)

            Logger.d("[Debug] Translate yd local time: ${SystemClock.currentThreadTimeMillis() - timer}");
            translateResult = TransResult(
                    sessionId,
                    getLanguageStr(srcLang),
                    getLanguageStr(dstLang),
                    0,
                    "",
                    mutableListOf(
                            Result(
                                    query,
                                    resultYD)
                    ).toTypedArray())
        } else {
            // A non-zero init code yields error code 5020, a message naming the pair, and no
            // results.
            translateResult = TransResult(sessionId,
                    getLanguageStr(srcLang),
                    getLanguageStr(dstLang),
                    5020,
                    "yd translate $lankCode engine init failed",
                    null)
        }
        return translateResult
    }

    override fun onDestroy() {
        //release native library, clear some resource which assign with native layer
        YoudaoNMT.nativeRelease()
    }

    override fun retryCount(count: Int) {
        //default not set
    }


    /**
     * Maps an id to the one-letter code used in pair strings and TransResult; unsupported ids give
     * an empty string.
     */
    private fun getLanguageStr(language: Int): String {
        return when (language) {
            0 -> "c"
            3 -> "e"

            18 -> "j"
            19 -> "k"
            else -> ""
        }
    }

    /**
     * Check if the language is supported by the yd local translation.
     *
     * @param language language id
     * @return true if the language supported
     */
    private fun isYDSupportLanguage(language: Int): Boolean {
        // Must list the same ids getLanguageStr maps, or a supported id would build a pair such as
        // "c2".
        return when (language) {
            0
            , 3

            , 18
            , 19 -> true
            else -> false
        }
    }
}
