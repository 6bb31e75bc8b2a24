package com.fenrorex.youdao.util

import com.fenrorex.universal.entity.language.Language
import com.fenrorex.youdao.constant.YDConstant

/**
 * Platform language ids map to youdao codes: 0→1, 3→0, 18→2, 19→3; anything else, or null, gives
 * -1.
 */
internal object CommonUtil {

    /**
     * Maps a platform language id to the youdao local language code.
     *
     * @return youdao local language code, -1 if unsupported
     */
    fun getASRLangCode(language: Language?): Int {
        if (null == language) return -1
        return when (language.id) {
            0 -> YDConstant.YD_LOCAL_ZH_CN
            3 -> YDConstant.YD_LOCAL_EN_US
            18 -> YDConstant.YD_LOCAL_JA_JP
            19 -> YDConstant.YD_LOCAL_KO_KR
            else -> -1
        }
    }

    /**
     * Maps a platform language id to the youdao local language code.
     *
     * @return youdao local language code, -1 if unsupported
     */
    fun getTTSLangCode(language: Language?): Int {
        // TTS uses the same table as ASR; both must change together if codes diverge.
        if (null == language) return -1
        return when (language.id) {
            0 -> YDConstant.YD_LOCAL_ZH_CN
            3 -> YDConstant.YD_LOCAL_EN_US
            18 -> YDConstant.YD_LOCAL_JA_JP
            19 -> YDConstant.YD_LOCAL_KO_KR
            else -> -1
        }
    }
}
