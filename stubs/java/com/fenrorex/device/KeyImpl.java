// Stand-in for the device's built-in Youdao key, which the device firmware provides. This machine
// has no such key: both getters give "", so only a user's key file can sign a request.
package com.fenrorex.device;

public final class KeyImpl {

    private KeyImpl() {
    }

    public static String getYDTranslateAppKey() {
        return "";
    }

    public static String getYDTranslateAppSecret() {
        return "";
    }
}
