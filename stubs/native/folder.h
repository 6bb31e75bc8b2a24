/* Shared by the native stand-ins: whether a Java string names an existing folder. */
#include <jni.h>
#include <sys/stat.h>

static int is_folder(JNIEnv *env, jstring path) {
    const char *chars = (*env)->GetStringUTFChars(env, path, NULL);
    struct stat info;
    int folder = stat(chars, &info) == 0 && S_ISDIR(info.st_mode);
    (*env)->ReleaseStringUTFChars(env, path, chars);
    return folder;
}
