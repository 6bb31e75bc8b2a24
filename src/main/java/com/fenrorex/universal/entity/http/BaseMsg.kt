package com.fenrorex.universal.entity.http

/**
 * The envelope of a request to the platform's server.
 */
class BaseMsg<T>(val data: T)

/**
 * The envelope of the platform server's reply: [code] 0 grants, anything else refuses.
 */
class BaseReply<T>(val code: Int = 0, val message: String? = null, val data: T? = null)
