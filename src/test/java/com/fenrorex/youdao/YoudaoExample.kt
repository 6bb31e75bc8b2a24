package com.fenrorex.youdao

import android.os.Looper
import com.fenrorex.universal.entity.translate.TransResult
import com.fenrorex.universal.speech.ISynthesisCallback
import com.fenrorex.universal.speech.SynthesisData
import com.fenrorex.universal.utils.ConfigUtils
import com.fenrorex.youdao.constant.YDConstant
import com.fenrorex.youdao.manager.YDEngineManage
import com.fenrorex.youdao.mt.YDLocalMT
import com.fenrorex.youdao.translate.YoudaoTranslate
import com.fenrorex.youdao.tts.YDLocalTTS
import com.fenrorex.youdao.util.CommonUtil
import com.youdao.asr.OfflineAsr
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.nio.file.Paths

/**
 * The start: does the host app's part for each engine and prints what each job gives. README's
 * command runs it (`mvn test` does not); its input comes as system properties: example.storage
 * (the device's external storage), example.text, example.from and example.to (language ids) and
 * example.wav (the audio to recognise; by default the synthesised text).
 */
@RunWith(RobolectricTestRunner::class)
class YoudaoExample {

    @Test
    fun run() {
        // example.storage is required, because Paths.get fails on a null path.
        val storage = System.getProperty("example.storage")
        // This must run before anything reads external storage, since Constant fixes its path on
        // first use.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(storage))
        // Background work runs in turn on this thread, so each job has ended before it is printed.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val context = RuntimeEnvironment.getApplication()
        val text = System.getProperty("example.text", "hello")
        // The defaults, 3 to 0, translate from English into Chinese.
        val from = Integer.getInteger("example.from", 3)
        val to = Integer.getInteger("example.to", 0)

        val offline = YDLocalMT(context)
        // Sessions 1 to 4 tell the four jobs apart in the output.
        val offlineResult = offline.translate(1, text, from, to)
        print("offline translation", offlineResult)
        val online = YoudaoTranslate(context)
        print("online translation", online.translate(2, text, from, to))

        val tts = YDLocalTTS(context).autoPlay(true).callback(object : ISynthesisCallback {
            override fun onError(sessionId: Int, code: Int) = println("synthesis $sessionId: error $code")
        })
        val wav = { session: Int -> File(storage, "YoudaoTTS/model/tts_$session.wav") }
        // Session 3 speaks the input in the source language and session 4 speaks the offline
        // translation in the target; an empty translation is still sent.
        listOf(from to text, to to offlineResult.results?.firstOrNull()?.target.orEmpty()).forEachIndexed { i, (id, speech) ->
            wav(3 + i).delete()
            val accepted = tts.startSynthesis(SynthesisData(ConfigUtils.getLanguage(context, id), speech, 3 + i))
            // This runs the main-thread part, where playback starts, before the file is checked.
            shadowOf(Looper.getMainLooper()).idle()
            println("synthesis ${3 + i} of \"$speech\": accepted $accepted, ${wav(3 + i).path} holds ${wav(3 + i).length()} bytes")
        }

        val manage = YDEngineManage()
        println("asr model states: cn ${manage.initASRCnEngine()}, en ${manage.initASREnEngine()}, " +
                "jp ${manage.initASRJpEngine()}, ko ${manage.initASRKoEngine()}")

        // An unsupported language gives -1, which makes getOrElse below fall back to cn.
        val langCode = CommonUtil.getASRLangCode(ConfigUtils.getLanguage(context, from))
        // The list is indexed by YDConstant's local codes: 0 en, 1 cn, 2 jp, 3 ko.
        val folder = listOf(YDConstant.KEY_NAME_EN, YDConstant.KEY_NAME_CN, YDConstant.KEY_NAME_JP, YDConstant.KEY_NAME_KO)
                .getOrElse(langCode) { YDConstant.KEY_NAME_CN }
        val audio = File(System.getProperty("example.wav", wav(4).path))
        if (!audio.exists()) {
            println("recognition: no audio at $audio")
        } else if (OfflineAsr.initial(context, 0, "${YDConstant.ASR_MODEL_PATH}/$folder")) {
            OfflineAsr.startAsr(2, false)
            // Fed as a recorder would, a tenth of a second at a time, after the WAV header.
            audio.readBytes().drop(44).chunked(3200).forEach { OfflineAsr.insertData(3, it.toByteArray(), false) }
            OfflineAsr.end()
            println("recognition ($folder): ${OfflineAsr.getString(3)}")
        } else {
            println("recognition ($folder): model folder missing")
        }

        OfflineAsr.release()
        tts.destroy()
        online.onDestroy()
        offline.onDestroy()
        // The tag matches Logger's TAG; only warnings and errors are printed.
        ShadowLog.getLogsForTag("fenrorex").filter { it.type >= android.util.Log.WARN }
                .forEach { println("log: ${it.msg}") }
    }

    private fun print(job: String, result: TransResult) {
        println("$job ${result.session} (${result.from} -> ${result.to}): code ${result.code}, " +
                "results ${result.results?.joinToString { it.target.orEmpty() }}")
    }
}
