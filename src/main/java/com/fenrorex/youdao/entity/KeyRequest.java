/*
 * Holds six request fields as a plain mutable bean: each private field has a getter that returns
 * it and a setter that replaces it, with no validation or copying, so unset strings stay null.
 */
package com.fenrorex.youdao.entity;

public class KeyRequest {

    private String firmwareVersion;
    private String productModel;
    /**
     * Primitive int, unlike the other five fields, so it cannot be null and reads 0 until set.
     */
    private int uniqueIdentification;
    private String uniqueNumber;
    private String versionName;
    /**
     * Stored as given; nothing here computes or checks it.
     */
    private String md5;

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getProductModel() {
        return productModel;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public int getUniqueIdentification() {
        return uniqueIdentification;
    }

    public void setUniqueIdentification(int uniqueIdentification) {
        this.uniqueIdentification = uniqueIdentification;
    }

    public String getUniqueNumber() {
        return uniqueNumber;
    }

    public void setUniqueNumber(String uniqueNumber) {
        this.uniqueNumber = uniqueNumber;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
