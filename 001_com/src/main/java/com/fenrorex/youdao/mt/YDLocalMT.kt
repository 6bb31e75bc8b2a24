package com.fenrorex.youdao.mt

import android.content.Context
import android.os.Environment
import com.fenrorex.logger.Logger
import com.fenrorex.universal.entity.translate.TransResult
import com.fenrorex.universal.translate.ITranslate
import com.fenrorex.universal.utils.ConfigUtils
import java.lang.ref.WeakReference

/**
 * describe：YouDao local translate
 */
class YDLocalMT(context: Context): ITranslate {

    /**
     * Resolves immediately, so this holds a strong reference to the context.
     */
    private val mContext: Context = WeakReference(context).get() ?: context

    private val MT_MODEL_PATH = "${Environment.getExternalStorageDirectory()}/ynmt/ce"

    companion object {
        init {
            // Loaded once, when the class is first used; a missing library fails class
            // initialization.
            System.loadLibrary("ynmt")
        }
    }

    override fun onDestroy() {
    }

    override fun retryCount(count: Int) {
    }

    override fun translate(session: Int, query: String, fromId: Int, toId: Int): TransResult {
        // Logs the request, then returns an empty TransResult whatever the input.
        Logger.d("[Debug] Translate yd local request {srcLang=${ConfigUtils.getLanguage(mContext,fromId)},dstLang=${ConfigUtils.getLanguage(mContext,toId)},text=$query}")
        return TransResult()
    }

    private fun translate(langCode: String, query: String, session: Int, fromId: Int, toId: Int): TransResult? {
        return null
    }

    /**
     * Ids 0, 3, 18 and 19 map to the one-letter codes in getLanguageStr.
     */
    private fun isYDSupportLanguage(langId: Int): Boolean {
        return when (langId) {
            3, 18, 19, 0 -> true
            else -> false
        }
    }

    private fun getLanguageStr(langId: Int): String {
        return when (langId) {
            3 -> "e"
            18 -> "j"
            19 -> "k"
            0 -> "c"
            else -> ""
        }
    }
}
