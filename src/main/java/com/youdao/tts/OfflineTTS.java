/*
 * Loads the native ytts library once, when the class first initializes, and exposes three static
 * native entry points; if loading fails the error is only logged, so class initialization still
 * completes.
 */
package com.youdao.tts;

import android.content.Context;
import android.util.Log;

public class OfflineTTS {

    static {
        try {
            Log.e("OfflineTTSService", "static initializer: start load so");
            System.loadLibrary("ytts");
            Log.e("OfflineTTSService", "load ytts success!");
        } catch (Error e) {
            e.printStackTrace();
            Log.e("OfflineTTSService", "static initializer: error");
            System.err.println("Native code library failed to load.\n" + e);
        }
    }

    //native methods
    public static native boolean initial(Context context, int micType, String dbPath);

    public static native void Synthesize(String text, String audioDir, int audioBufLenSec);// 将要合成的文本   合成后的音频的存放地址   合成的音频的长度10~20的一个数字

    public static native void release();

}
