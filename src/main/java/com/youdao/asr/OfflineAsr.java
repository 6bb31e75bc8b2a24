package com.youdao.asr;

import android.content.Context;

import com.fenrorex.logger.Logger;

/**
 * Static JNI bridge to offline recognition; initial must succeed before startAsr, insertData, end
 * and getString, and release frees what initial set up.
 */
public class OfflineAsr {

    static {
        // Catching Error keeps a failed load of libyasr from failing class initialization. The
        // failure is only logged, so any native method called afterwards throws
        // UnsatisfiedLinkError instead.
        try{
            Logger.d("static initializer start load so library");
            System.loadLibrary("yasr");
            Logger.d("static initializer load so library success");
        } catch (Error e) {
            e.printStackTrace();
            Logger.d("static initializer load so library exception: " + e);
        }
    }

    //native methods
    /**
     * <p>
     * 初始化离线识别
     * </p>
     *
     * @param context
     * @param nMicType  output: 0: normal mic; 1: stereo input with 3 input files(mic left, mic merge, mic left).
     * @param asrDbPath 离线识别模型
     * @return true:初始化成功, false:初始化失败
     */
    public static native boolean initial(Context context, int nMicType, String asrDbPath);

    /**
     * <p>
     * 开始离线识别过程
     * </p>
     *
     * @param nVoiceType 1:mandarin chinese only; 2:english+chines mix; 3: english only
     * @param bEnableInvalid Enable invalid detection
     * @return startAsr result
     */
    public static native String startAsr(int nVoiceType, boolean bEnableInvalid);

    /**
     * <p>
     * 数据导入
     * </p>
     *
     * @param micPressedType 1:left mic data; 2:right mic data; 3:merge data
     * @param data           录音数据
     * @param bFixDelay      Whether the end time of the speech needs to be changed to increase the response speed
     */
    public static native void insertData(int micPressedType, byte[] data, boolean bFixDelay);

    /**
     * finished recording data
     */
    public static native void end();

    /**
     * handle data
     */
    public static native String getString(int micPressedType);

    /**
     * <p>
     * 释放离线识别
     * </p>
     */
    public static native void release();
}
