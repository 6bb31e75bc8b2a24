/*
 * Stand-in for Youdao's offline TTS engine (libytts), which this machine does not have. initial
 * succeeds when the model folder exists; Synthesize writes a 16 kHz 16-bit mono WAV holding one
 * tenth of a second of tone per character of the text, each character's pitch following its code.
 */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdio.h>
#include "folder.h"

#define SAMPLE_RATE 16000
#define SAMPLES_PER_CHAR (SAMPLE_RATE / 10)

static int initialised;

static void put_le(FILE *file, uint32_t value, int bytes) {
    for (int i = 0; i < bytes; i++) {
        fputc((value >> (8 * i)) & 0xff, file);
    }
}

JNIEXPORT jboolean JNICALL Java_com_youdao_tts_OfflineTTS_initial(JNIEnv *env, jclass cls, jobject context,
        jint micType, jstring dbPath) {
    initialised = is_folder(env, dbPath);
    return initialised ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_youdao_tts_OfflineTTS_Synthesize(JNIEnv *env, jclass cls, jstring text,
        jstring audioDir, jint audioBufLenSec) {
    if (!initialised) return;
    jsize length = (*env)->GetStringLength(env, text);
    const jchar *chars = (*env)->GetStringChars(env, text, NULL);
    const char *path = (*env)->GetStringUTFChars(env, audioDir, NULL);
    FILE *file = fopen(path, "wb");
    if (file != NULL) {
        uint32_t data_size = (uint32_t) length * SAMPLES_PER_CHAR * 2;
        fputs("RIFF", file);
        put_le(file, 36 + data_size, 4);
        fputs("WAVEfmt ", file);
        put_le(file, 16, 4);
        put_le(file, 1, 2);               /* PCM */
        put_le(file, 1, 2);               /* mono */
        put_le(file, SAMPLE_RATE, 4);
        put_le(file, SAMPLE_RATE * 2, 4); /* bytes per second */
        put_le(file, 2, 2);               /* bytes per frame */
        put_le(file, 16, 2);              /* bits per sample */
        fputs("data", file);
        put_le(file, data_size, 4);
        for (jsize c = 0; c < length; c++) {
            double pitch = 200.0 + chars[c] % 64 * 10.0;
            for (int i = 0; i < SAMPLES_PER_CHAR; i++) {
                int16_t sample = (int16_t) (8000.0 * sin(2.0 * M_PI * pitch * i / SAMPLE_RATE));
                put_le(file, (uint16_t) sample, 2);
            }
        }
        fclose(file);
    }
    (*env)->ReleaseStringUTFChars(env, audioDir, path);
    (*env)->ReleaseStringChars(env, text, chars);
}

JNIEXPORT void JNICALL Java_com_youdao_tts_OfflineTTS_release(JNIEnv *env, jclass cls) {
    initialised = 0;
}
