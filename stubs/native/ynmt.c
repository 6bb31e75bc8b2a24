/*
 * Stand-in for Youdao's offline NMT engine (libynmt), which this machine does not have. It holds
 * the language pair given to nativeInit and "translates" by tagging the text with it, e.g.
 * "[e2c] hello", so a pivot through Chinese shows in the result.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static char pair[16];

JNIEXPORT void JNICALL Java_com_youdao_nmt_YoudaoNMT_nativeInit(JNIEnv *env, jclass cls, jobject context,
        jstring langPair, jstring modelPath, jint threads) {
    const char *chars = (*env)->GetStringUTFChars(env, langPair, NULL);
    snprintf(pair, sizeof(pair), "%s", chars);
    (*env)->ReleaseStringUTFChars(env, langPair, chars);
}

JNIEXPORT jstring JNICALL Java_com_youdao_nmt_YoudaoNMT_nativeTranslate(JNIEnv *env, jclass cls, jstring text) {
    const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
    size_t size = strlen(chars) + sizeof(pair) + 4;
    char *tagged = malloc(size);
    snprintf(tagged, size, "[%s] %s", pair, chars);
    (*env)->ReleaseStringUTFChars(env, text, chars);
    jstring result = (*env)->NewStringUTF(env, tagged);
    free(tagged);
    return result;
}

JNIEXPORT void JNICALL Java_com_youdao_nmt_YoudaoNMT_nativeRelease(JNIEnv *env, jclass cls) {
    pair[0] = '\0';
}
