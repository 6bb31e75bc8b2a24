package com.fenrorex.youdao.constant

import com.fenrorex.universal.common.Constant

/**
 * describe:  对应模型语言码
 */
object YDConstant {

    /**
     * Each language's model files sit in a subfolder of this path named by the matching KEY_NAME
     * value.
     */
    val ASR_MODEL_PATH = "${Constant.PATH_INTERNAL}/offline/25/model"

    const val YD_LOCAL_ZH_CN = 1
    const val YD_LOCAL_EN_US = 0
    const val YD_LOCAL_JA_JP = 2
    const val YD_LOCAL_KO_KR = 3

    const val KEY_NAME_CN = "cn"
    const val KEY_NAME_EN = "en"
    const val KEY_NAME_JP = "jp"
    const val KEY_NAME_KO = "ko"
}
