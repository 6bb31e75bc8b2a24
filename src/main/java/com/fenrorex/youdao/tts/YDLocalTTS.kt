/*
 * Synthesizes speech offline for the ISynthesis interface. startSynthesis maps the request
 * language to an engine code, then on an IO thread initializes OfflineTTS from the model directory
 * and writes the text to a per-session WAV file. The initialization result reaches the main
 * thread, where a 16 kHz 16-bit WAV player is built for that file and started only when auto play
 * is on. Failures reach the registered callback as error codes. isAutoPlay and callback are read
 * only when that result arrives, so setters called before then still apply.
 */
package com.fenrorex.youdao.tts

import android.annotation.SuppressLint
import android.content.Context
import android.os.Environment
import android.os.SystemClock

import com.fenrorex.logger.Logger
import com.fenrorex.universal.speech.ISynthesis
import com.fenrorex.universal.speech.ISynthesisCallback
import com.fenrorex.universal.speech.ITTSAudioCallback
import com.fenrorex.universal.speech.SynthesisData
import com.fenrorex.youdao.util.CommonUtil
import com.youdao.audio.player.AudioPlayerConfig
import com.youdao.audio.player.AudioWavFilePlayer
import com.youdao.tts.OfflineTTS

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.lang.ref.WeakReference

/**
 * Offline speech synthesis backed by OfflineTTS; each request writes one WAV file and plays it
 * once synthesis succeeds.
 * Playback needs auto play on, which is off by default.
 */
internal class YDLocalTTS(context: Context) : ISynthesis {
    private val mContext: Context = WeakReference(context).get() ?: context

    /**
     * Directory holding the offline TTS model data
     */
    private val DATA_MODEL_PATH = "${Environment.getExternalStorageDirectory()}/YoudaoTTS/model/"

    /**
     * Each session writes its own file, tts_<session id>.wav, so overlapping sessions keep their
     * audio apart.
     */
    private var TTS_PATH = "${DATA_MODEL_PATH}tts_"
    private var cleanPlay = false
    private var isAutoPlay = false
    private var callback: ISynthesisCallback? = null
    private var start_mills = 0L

    override fun destroy() {
        OfflineTTS.release()
    }

    @SuppressLint("CheckResult")
    override fun startSynthesis(data: SynthesisData): Boolean {
        // Null or unsupported languages give -1; only platform ids 0, 3, 18 and 19 map to engine
        // codes.
        val ttsLangCode = CommonUtil.getTTSLangCode(data.language)
        Logger.d("[Debug] Translate yd local language code: $ttsLangCode")
        if (ttsLangCode != -1) {
            Logger.d("[Debug] Synthesis yd local request {lang=${data.language},text=${data.text}}")
            start_mills = SystemClock.currentThreadTimeMillis()
            // For example, session id 7 gives the model directory plus tts_7.wav, and a reused
            // session id overwrites the earlier file.
            val ttsPath = "$TTS_PATH${data.sessionId}.wav"
            Observable.create(ObservableOnSubscribe<Boolean> {
                val initial = OfflineTTS.initial(mContext, ttsLangCode, DATA_MODEL_PATH)
                OfflineTTS.Synthesize(data.text, ttsPath, ttsLangCode)
                // The init result is emitted only after Synthesize returns, so the player below
                // opens the file once that call has finished.
                it.onNext(initial)
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        //初始化成功 播放音频
                        if (it) {
                            val audioPlayer = AudioWavFilePlayer(AudioPlayerConfig.SAMPLE_16K_16BIT, File(ttsPath))
                            // With auto play off, the player is created but never started, so a
                            // successful request produces no sound and no callback.
                            if (isAutoPlay) {
                                audioPlayer.start()
                            }
                            Logger.d("[Debug] Synthesis yd local finish time: ${SystemClock.currentThreadTimeMillis() - start_mills}")
                        } else {
                            Logger.e("[Error] Synthesis initial failed")
                            // The safe call means that with no callback registered, this error is
                            // dropped.
                            callback?.onError(data.sessionId, 5004)
                        }
                    }
            // Returns as soon as the work is scheduled, before synthesis or playback finishes.
            return true
        } else {
            Logger.e("[Error] Translate yd local language no support")
            callback?.onError(data.sessionId, 5012)
            return false
        }
    }

    /**
     * Queued input isn't supported, so this always reports false.
     */
    override fun putSynthesis(data: SynthesisData): Boolean {
        return false
    }

    /**
     * Releases the engine just as destroy does; each later startSynthesis calls initial again.
     */
    override fun stopSynthesis() {
        OfflineTTS.release()
    }

    override fun autoPlay(autoPlay: Boolean): ISynthesis {
        isAutoPlay = autoPlay
        return this
    }

    override fun autoCleanPlay(clean: Boolean): ISynthesis {
        cleanPlay = clean
        return this
    }

    override fun callback(callback: ISynthesisCallback): ISynthesis {
        this.callback = callback
        return this
    }

    override fun ttsAudioCallback(callback: ITTSAudioCallback): ISynthesis {
        return this
    }
}
