package com.fenrorex.youdao.entity;

import java.util.Map;

/**
 * What a granted key request carries: each key file's path, relative to the model folder, and its
 * content in Base64.
 */
public class KeyReply {

    /**
     * This is null when the reply carries no files, and checkUpdate then logs a refusal.
     */
    private Map<String, String> files;

    public Map<String, String> getFiles() {
        return files;
    }
}
