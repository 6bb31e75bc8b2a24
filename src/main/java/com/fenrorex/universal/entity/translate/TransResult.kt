package com.fenrorex.universal.entity.translate

/**
 * One translation request's answer; [code] 0 is success, and the empty result carries nothing.
 */
class TransResult(
        val session: Int = 0,
        val from: String? = null,
        val to: String? = null,
        val code: Int = 0,
        val message: String? = null,
        val results: Array<Result>? = null)

/**
 * source is the text that was asked for and target is its translation; either may be null.
 */
class Result(val source: String?, val target: String?)
