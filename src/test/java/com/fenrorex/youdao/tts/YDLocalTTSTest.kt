package com.fenrorex.youdao.tts

import android.os.Environment
import android.os.Looper
import com.fenrorex.universal.entity.language.Language
import com.fenrorex.universal.speech.ISynthesisCallback
import com.fenrorex.universal.speech.SynthesisData
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import java.io.File

@RunWith(RobolectricTestRunner::class)
class YDLocalTTSTest {

    private val modelDir = File(Environment.getExternalStorageDirectory(), "YoudaoTTS/model")
    private val errors = mutableListOf<Pair<Int, Int>>()
    private val tts = YDLocalTTS(RuntimeEnvironment.getApplication()).autoPlay(true).callback(object : ISynthesisCallback {
        override fun onError(sessionId: Int, code: Int) {
            errors += sessionId to code
        }
    })

    @Before
    fun synthesiseOnTheTestThread() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun resetSchedulers() {
        RxJavaPlugins.reset()
    }

    @Test
    fun englishTextIsWrittenAndPlayed() {
        modelDir.mkdirs()
        var played = 0
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> played += data.size }

        assertTrue(tts.startSynthesis(SynthesisData(Language(3), "hello", 1)))
        shadowOf(Looper.getMainLooper()).idle()

        // A tenth of a second of 16 kHz 16-bit audio a character, after the 44-byte header.
        assertEquals(44L + 5 * 3200, File(modelDir, "tts_1.wav").length())
        assertEquals(5 * 3200, played)
        assertEquals(emptyList<Pair<Int, Int>>(), errors)
    }

    @Test
    fun unsupportedLanguageIsRefusedWith5012() {
        assertFalse(tts.startSynthesis(SynthesisData(Language(99), "hello", 2)))

        assertEquals(listOf(2 to 5012), errors)
    }

    @Test
    fun missingModelFolderGives5004() {
        modelDir.deleteRecursively()

        assertTrue(tts.startSynthesis(SynthesisData(Language(0), "你好", 3)))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(3 to 5004), errors)
    }
}
