// Stand-in for Youdao's WAV file player: plays a canonical WAV file's samples once through
// android.media.AudioTrack.
package com.youdao.audio.player;

import android.media.AudioFormat;
import android.media.AudioTrack;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

public class AudioWavFilePlayer {

    private static final int WAV_HEADER_SIZE = 44;

    private final AudioPlayerConfig config;
    private final File file;

    public AudioWavFilePlayer(AudioPlayerConfig config, File file) {
        this.config = config;
        this.file = file;
    }

    /**
     * Loads the samples into a static track and starts it; the track is released once it has
     * played them all. A file with no samples plays nothing.
     */
    public void start() {
        byte[] wav;
        try {
            wav = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
        int size = wav.length - WAV_HEADER_SIZE;
        if (size <= 0) {
            // Nothing was synthesised, so there is nothing to play.
            return;
        }
        AudioFormat format = new AudioFormat.Builder()
                .setSampleRate(config.sampleRate)
                .setChannelMask(config.channelMask)
                .setEncoding(config.encoding)
                .build();
        AudioTrack track = new AudioTrack.Builder()
                .setAudioFormat(format)
                .setTransferMode(AudioTrack.MODE_STATIC)
                .setBufferSizeInBytes(size)
                .build();
        track.write(ByteBuffer.wrap(wav, WAV_HEADER_SIZE, size), size, AudioTrack.WRITE_NON_BLOCKING);
        track.setNotificationMarkerPosition(size / format.getFrameSizeInBytes());
        track.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack audioTrack) {
                audioTrack.release();
            }

            @Override
            public void onPeriodicNotification(AudioTrack audioTrack) {
            }
        });
        track.play();
    }
}
