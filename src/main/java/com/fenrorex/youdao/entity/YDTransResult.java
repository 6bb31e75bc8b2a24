package com.fenrorex.youdao.entity;

import java.util.List;

/**
 * The reply of Youdao's open translation API: errorCode "0" is success, and translation then holds
 * the translated texts.
 */
public class YDTransResult {

    /**
     * The code is kept as text, so success is the string "0", not a number.
     */
    private String errorCode;
    private List<String> translation;

    public String getErrorCode() {
        return errorCode;
    }

    public List<String> getTranslation() {
        return translation;
    }
}
