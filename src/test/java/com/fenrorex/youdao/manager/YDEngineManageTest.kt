package com.fenrorex.youdao.manager

import com.fenrorex.youdao.constant.YDConstant
import com.youdao.asr.OfflineAsr
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class YDEngineManageTest {

    @Before
    fun requestKeysOnTheTestThread() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The model path is shared, so each test starts with no model folders.
        File(YDConstant.ASR_MODEL_PATH).deleteRecursively()
    }

    @After
    fun resetSchedulers() {
        RxJavaPlugins.reset()
    }

    /**
     * Writes the given model files into the language's folder and returns that folder.
     */
    private fun modelFolder(language: String, vararg names: String): File {
        // mkdirs also creates ASR_MODEL_PATH itself.
        val folder = File(YDConstant.ASR_MODEL_PATH, language).apply { mkdirs() }
        names.forEach { File(folder, it).writeText("model") }
        return folder
    }

    /**
     * Each language has seven file names; asrSuffix lets a folder hold another language's
     * recogniser files.
     */
    private fun modelNames(language: String, asrSuffix: String = language) = arrayOf(
            "capt_model_ch", "capt_model_en", "capt_vocab_ch",
            "asr_model_$asrSuffix", "final.mdl_$asrSuffix", "HCLG.fst_$asrSuffix", "words.txt.$asrSuffix")

    @Test
    fun eachLanguageWithItsSevenModelFilesIsReady() {
        listOf("cn", "en", "jp", "ko").forEach { modelFolder(it, *modelNames(it)) }
        val manage = YDEngineManage()

        assertEquals(0, manage.initASRCnEngine())
        assertEquals(0, manage.initASREnEngine())
        assertEquals(0, manage.initASRJpEngine())
        assertEquals(0, manage.initASRKoEngine())
    }

    @Test
    fun missingOrShortFolderGives5020() {
        // en gets six of its seven files, and cn has no folder at all.
        modelFolder("en", *modelNames("en").drop(1).toTypedArray())
        val manage = YDEngineManage()

        // Both a missing folder and a folder with too few files give 5020.
        assertEquals(5020, manage.initASRCnEngine())
        assertEquals(5020, manage.initASREnEngine())
    }

    @Test
    fun sevenEntriesWithoutAllNamesGive5021() {
        // The Korean folder holds the Japanese recogniser's files.
        modelFolder("ko", *modelNames("ko", asrSuffix = "jp"))

        // The right number of files with the wrong names gives 5021 instead.
        assertEquals(5021, YDEngineManage().initASRKoEngine())
    }

    @Test
    fun offlineAsrRecognisesTheAudioTakenIn() {
        val folder = modelFolder(YDConstant.KEY_NAME_CN, *modelNames("cn"))

        assertTrue(OfflineAsr.initial(RuntimeEnvironment.getApplication(), 0, folder.path))
        assertEquals("started", OfflineAsr.startAsr(1, false))
        // 32000 + 16000 bytes at 32000 bytes a second (16 kHz, 16-bit) is 1.5 seconds.
        OfflineAsr.insertData(3, ByteArray(32000), false)
        OfflineAsr.insertData(3, ByteArray(16000), false)
        OfflineAsr.end()
        assertEquals("1.50 seconds of audio", OfflineAsr.getString(3))
        OfflineAsr.release()
    }
}
