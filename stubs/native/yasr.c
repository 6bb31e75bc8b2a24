/*
 * Stand-in for Youdao's offline ASR engine (libyasr), which this machine does not have. initial
 * succeeds when the model folder exists; it recognises no words, and getString tells how much
 * 16 kHz 16-bit mono audio was taken in since startAsr.
 */
#include <jni.h>
#include <stdio.h>
#include "folder.h"

static int initialised;
static int ended;
static long audio_bytes;

JNIEXPORT jboolean JNICALL Java_com_youdao_asr_OfflineAsr_initial(JNIEnv *env, jclass cls, jobject context,
        jint micType, jstring asrDbPath) {
    initialised = is_folder(env, asrDbPath);
    return initialised ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jstring JNICALL Java_com_youdao_asr_OfflineAsr_startAsr(JNIEnv *env, jclass cls, jint voiceType,
        jboolean enableInvalid) {
    audio_bytes = 0;
    ended = 0;
    return (*env)->NewStringUTF(env, initialised ? "started" : "not initialised");
}

JNIEXPORT void JNICALL Java_com_youdao_asr_OfflineAsr_insertData(JNIEnv *env, jclass cls, jint micType,
        jbyteArray data, jboolean fixDelay) {
    if (initialised && !ended) {
        audio_bytes += (*env)->GetArrayLength(env, data);
    }
}

JNIEXPORT void JNICALL Java_com_youdao_asr_OfflineAsr_end(JNIEnv *env, jclass cls) {
    ended = 1;
}

JNIEXPORT jstring JNICALL Java_com_youdao_asr_OfflineAsr_getString(JNIEnv *env, jclass cls, jint micType) {
    char text[64];
    snprintf(text, sizeof(text), "%.2f seconds of audio", audio_bytes / 32000.0);
    return (*env)->NewStringUTF(env, text);
}

JNIEXPORT void JNICALL Java_com_youdao_asr_OfflineAsr_release(JNIEnv *env, jclass cls) {
    initialised = 0;
    ended = 0;
    audio_bytes = 0;
}
