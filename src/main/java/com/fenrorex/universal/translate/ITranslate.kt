package com.fenrorex.universal.translate

import com.fenrorex.universal.entity.translate.TransResult

interface ITranslate {

    /**
     * fromId and toId are ids from the platform's language table, the same ids that getLanguage
     * looks up.
     */
    fun translate(session: Int, query: String, fromId: Int, toId: Int): TransResult

    fun retryCount(count: Int)

    fun onDestroy()
}
