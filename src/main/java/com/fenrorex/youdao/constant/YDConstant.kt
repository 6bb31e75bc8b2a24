package com.fenrorex.youdao.constant

import com.fenrorex.universal.common.Constant

/**
 * describe:  对应模型语言码
 */
object YDConstant {

    /**
     * Offline speech model directory, resolved under the shared internal path.
     * Each language's model files sit in a subfolder of this path named by the matching KEY_NAME
     * value.
     */
    val ASR_MODEL_PATH = "${Constant.PATH_INTERNAL}/offline/25/model"

    const val YD_LOCAL_EN_US = 0   //有道本地离线英文id
    const val YD_LOCAL_ZH_CN = 1   //有道本地离线中文普通话id

    const val YD_LOCAL_JA_JP = 2   //有道本地离线日语id
    const val YD_LOCAL_KO_KR = 3   //有道本地离线韩语id

    //有道语言模型名字
    const val KEY_NAME_CN = "cn"   //有道本地离线中文普通话
    const val KEY_NAME_EN = "en"   //有道本地离线英文

    const val KEY_NAME_JP = "jp"   //有道本地离线日语
    const val KEY_NAME_KO = "ko"   //有道本地离线韩语

    //有道翻译名字
    const val KEY_LANG_PAIR_E2C = "e2c"
    const val KEY_LANG_PAIR_C2E = "c2e"

    const val KEY_LANG_PAIR_J2C = "j2c"    //有道本地离线日语
    const val KEY_LANG_PAIR_K2C = "k2c"    //有道本地离线韩语

    const val KEY_LANG_PAIR_C2J = "c2j"    //有道本地离线日语
    const val KEY_LANG_PAIR_C2K = "c2k"    //有道本地离线韩语
}
