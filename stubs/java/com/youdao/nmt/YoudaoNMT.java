// Stand-in for Youdao's offline NMT engine binding; its natives live in stubs/native/ynmt.c, which
// tags the text with the language pair last initialised instead of translating it.
package com.youdao.nmt;

import android.content.Context;

public final class YoudaoNMT {

    private YoudaoNMT() {
    }

    public static native void nativeInit(Context context, String langPair, String modelPath, int threads);

    public static native String nativeTranslate(String text);

    public static native void nativeRelease();
}
