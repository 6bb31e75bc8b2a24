/*
 * Holds the base URL and relative path that IService joins into the translation endpoint.
 */
package com.fenrorex.youdao.translate

object YDConstant {
    const val YOUDAO_TRANSLATE_URL = "https://openapi.youdao.com"
    const val PATH_YOUDAO_TRANSLATE = "api"
}
