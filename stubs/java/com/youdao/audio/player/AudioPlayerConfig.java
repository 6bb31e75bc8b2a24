// Stand-in for Youdao's audio player configuration: the PCM format of the files it plays.
package com.youdao.audio.player;

import android.media.AudioFormat;

public final class AudioPlayerConfig {

    public static final AudioPlayerConfig SAMPLE_16K_16BIT =
            new AudioPlayerConfig(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

    final int sampleRate;
    final int channelMask;
    final int encoding;

    private AudioPlayerConfig(int sampleRate, int channelMask, int encoding) {
        this.sampleRate = sampleRate;
        this.channelMask = channelMask;
        this.encoding = encoding;
    }
}
