/*
 * Checks that each language's ASR model directory under YDConstant.ASR_MODEL_PATH holds seven
 * expected files and reports a status code. Building the manager creates a KeyManager and calls
 * checkUpdate. Each init method needs the directory to exist with at least seven entries, then
 * checkAndGetKey matches the names and calls checkUpdate again if any name is missing. An atomic
 * flag per language lets only one check per language run at a time.
 */
package com.fenrorex.youdao.manager

import com.fenrorex.logger.Logger
import com.fenrorex.youdao.constant.YDConstant
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * describe: YouDao engine manage
 */
class YDEngineManage{

    /**
     * Set only while a check for that language runs; a call that finds it already set skips the
     * check and returns 0.
     */
    private val isCNInitASR = AtomicBoolean(false)
    private val isENInitASR = AtomicBoolean(false)
    private val isJPInitASR = AtomicBoolean(false)
    private val isKOInitASR = AtomicBoolean(false)

    private var keyManager: KeyManager? = null

    /**
     * Seven names: the first three are shared by all four lists and the rest carry the language
     * suffix, matching the count of 7 in checkAndGetKey.
     */
    private val dataCnModel = mutableListOf(
        "capt_model_ch",
        "capt_model_en",
        "capt_vocab_ch",
        "asr_model_cn",
        "final.mdl_cn",
        "HCLG.fst_cn",
        "words.txt.cn")

    private val dataEnModel = mutableListOf(
        "capt_model_ch",
        "capt_model_en",
        "capt_vocab_ch",
        "asr_model_en",
        "final.mdl_en",
        "HCLG.fst_en",
        "words.txt.en")

    private val dataJpModel = mutableListOf(
        "capt_model_ch",
        "capt_model_en",
        "capt_vocab_ch",
        "asr_model_jp",
        "final.mdl_jp",
        "HCLG.fst_jp",
        "words.txt.jp")

    private val dataKoModel = mutableListOf(
        "capt_model_ch",
        "capt_model_en",
        "capt_vocab_ch",
        "asr_model_ko",
        "final.mdl_ko",
        "HCLG.fst_ko",
        "words.txt.ko")

    companion object {
        private const val KEY_NAME_CN = "cn"
        private const val KEY_NAME_EN = "en"
        private const val KEY_NAME_JP = "jp"
        private const val KEY_NAME_KO = "ko"
    }

    init {
        keyManager = KeyManager(YDConstant.ASR_MODEL_PATH)
        keyManager?.checkUpdate()
    }

    /**
     * Counts entries whose names match the list; names in a directory are unique and the list has
     * no repeats, so 7 means every file is present. Example: eight entries with six expected names
     * gives 6, so checkUpdate runs and false is returned.
     */
    private fun checkAndGetKey(keyFile: File, dataModel: MutableList<String>): Boolean {
        //7个文件 才算完全
        var count = 0
        keyFile.list().forEach { file ->
            if (isInDataModel(file, dataModel)) count++
        }
        if (count < 7) {
            keyManager?.checkUpdate()
            return false
        }
        return true
    }

    /**
     * Exact, case-sensitive comparison against each name in turn; an empty list gives false.
     */
    private fun isInDataModel(fileName: String, dataModel: MutableList<String>): Boolean {
        dataModel.forEach { key ->
            if (key == fileName) return true
        }
        return false
    }


    /**
     * Returns 0 when all seven CN files are present, 5020 when the directory is absent or has
     * fewer than seven entries, and 5021 when an expected name is missing.
     */
    fun initASRCnEngine(): Int {
        var state = 0

        if (isCNInitASR.compareAndSet(false, true)) {
            val path = "${YDConstant.ASR_MODEL_PATH}/$KEY_NAME_CN"
            val file = File(path)

            Logger.i( "start yd cn engine init")
            // The elvis binds tighter than >=, so a null listing counts as 0 entries and gives
            // 5020.
            if (file.exists() && file.list()?.size ?: 0 >= 7) {
                if (checkAndGetKey(file, dataCnModel)) {
                    Logger.d("init yd cn engine ok")
                } else {
                    state = 5021
                    Logger.w("local yd cn engine model missing")
                }
            } else {
                state = 5020
                Logger.w( "local yd cn engine, local packet is null")
            }
            // Cleared after the check so later calls check again.
            isCNInitASR.set(false)
        }
        return state
    }

    /**
     * Same checks and codes as the CN method, on the en directory and its list.
     */
    fun initASREnEngine(): Int {
        var state = 0
        if (isENInitASR.compareAndSet(false, true)) {
            val path = "${YDConstant.ASR_MODEL_PATH}/$KEY_NAME_EN"
            val file = File(path)

            Logger.i( "start yd en engine init")
            if (file.exists() && file.list()?.size ?: 0 >= 7) {
                if (checkAndGetKey(file, dataEnModel)) {
                    Logger.d("init yd en engine ok")
                } else {
                    state = 5021
                    Logger.w("local yd en engine model missing")
                }

            } else {
                state = 5020
                Logger.w( "local yd en engine, local packet is null")
            }
            isENInitASR.set(false)
        }
        return state
    }

    /**
     * Same as above for the jp directory.
     */
    fun initASRJpEngine(): Int {
        var state = 0
        if (isJPInitASR.compareAndSet(false, true)) {
            val path = "${YDConstant.ASR_MODEL_PATH}/$KEY_NAME_JP"
            val file = File(path)

            Logger.i( "start yd jp engine init")
            if (file.exists() && file.list()?.size ?: 0 >= 7) {
                if (checkAndGetKey(file, dataJpModel)) {
                    Logger.d("init yd jp engine ok")
                } else {
                    state = 5021
                    Logger.w("local yd jp engine model missing")
                }
            } else {
                state = 5020
                Logger.w("local yd jp engine, local packet is null")
            }
            isJPInitASR.set(false)
        }
        return state
    }

    /**
     * Same as above for the ko directory.
     */
    fun initASRKoEngine(): Int {
        var state = 0
        if (isKOInitASR.compareAndSet(false, true)) {
            val path = "${YDConstant.ASR_MODEL_PATH}/$KEY_NAME_KO"
            val file = File(path)

            Logger.i( "start yd ko engine init")
            if (file.exists() && file.list()?.size ?: 0 >= 7) {
                if (checkAndGetKey(file, dataKoModel)) {
                    Logger.d("init yd ko engine ok")
                } else {
                    state = 5021
                    Logger.w("local yd ko engine model missing")
                }
            } else {
                state = 5020
                Logger.w("local yd ko engine, local packet is null")
            }
            isKOInitASR.set(false)
        }
        return state
    }
}
