package com.fenrorex.universal.speech

import com.fenrorex.universal.entity.language.Language

interface ISynthesis {

    fun startSynthesis(data: SynthesisData): Boolean

    fun putSynthesis(data: SynthesisData): Boolean

    fun stopSynthesis()

    fun destroy()

    /**
     * The setters return this so that calls chain, as in autoPlay(true).callback(...).
     */
    fun autoPlay(autoPlay: Boolean): ISynthesis

    fun autoCleanPlay(clean: Boolean): ISynthesis

    fun callback(callback: ISynthesisCallback): ISynthesis

    fun ttsAudioCallback(callback: ITTSAudioCallback): ISynthesis
}

interface ISynthesisCallback {

    /**
     * code is an engine error number, such as 5004 or 5012.
     */
    fun onError(sessionId: Int, code: Int)
}

/**
 * Receives the synthesised audio; no engine here hands any on.
 */
interface ITTSAudioCallback

class SynthesisData(val language: Language?, val text: String, val sessionId: Int)
