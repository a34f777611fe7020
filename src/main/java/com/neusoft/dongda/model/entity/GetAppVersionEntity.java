/*
 * Holds app release data plus a maintenance flag and address, as fifteen String fields with
 * accessors that mirror the upper-case names. Nothing is parsed or checked, so sizes, dates,
 * versions and the status arrive exactly as stored and are null until set. Callers must interpret
 * each value themselves, and renaming a field or accessor changes the property name that
 * reflection-based mappers see.
 */
package com.neusoft.dongda.model.entity;

/**
 *   应用版本信息
 */

public class GetAppVersionEntity {

    private String APP_NAME;
    private String APP_QRCODE_PATH;
    private String APP_PACKAGE_NAME;
    private String APP_UPDATE_DESC;
    private String APP_ORIGINAL_NAME;
    private String APP_DESC;
    private String RESOURCE_ID;
    /**
     * Held as a String like every other field here, so any ordering by it is textual unless the
     * caller parses it.
     */
    private String ORDER_ID;
    /**
     * No unit or format is fixed by this class; the text is kept as given.
     */
    private String APP_FILE_SIZE;
    /**
     * A raw string: comparing two versions with String.compareTo puts "1.10" before "1.9", so a
     * caller must split and parse the parts before comparing.
     */
    private String APP_VERSION;
    /**
     * A String, not a Date, so this class applies no date format or parsing.
     */
    private String OPERATOR_DATE;
    private String OPERATOR_USER;
    private String APP_FILE_PATH;
    /**
     * Which values mean maintenance is not decided here; the status is stored as text and tested
     * by callers.
     */
    private String SYSTEM_STATUS;// 系统维护状态
    /**
     * Sits next to SYSTEM_STATUS; this class does not tie the two together, so the address may be
     * null whatever the status says.
     */
    private String SYSTEM_MAINTENANCE_URL;// 维护时url

    public String getAPP_NAME() {
        return APP_NAME;
    }

    public void setAPP_NAME(String APP_NAME) {
        this.APP_NAME = APP_NAME;
    }

    public String getAPP_QRCODE_PATH() {
        return APP_QRCODE_PATH;
    }

    public void setAPP_QRCODE_PATH(String APP_QRCODE_PATH) {
        this.APP_QRCODE_PATH = APP_QRCODE_PATH;
    }

    public String getAPP_PACKAGE_NAME() {
        return APP_PACKAGE_NAME;
    }

    public void setAPP_PACKAGE_NAME(String APP_PACKAGE_NAME) {
        this.APP_PACKAGE_NAME = APP_PACKAGE_NAME;
    }

    public String getAPP_UPDATE_DESC() {
        return APP_UPDATE_DESC;
    }

    public void setAPP_UPDATE_DESC(String APP_UPDATE_DESC) {
        this.APP_UPDATE_DESC = APP_UPDATE_DESC;
    }

    public String getAPP_ORIGINAL_NAME() {
        return APP_ORIGINAL_NAME;
    }

    public void setAPP_ORIGINAL_NAME(String APP_ORIGINAL_NAME) {
        this.APP_ORIGINAL_NAME = APP_ORIGINAL_NAME;
    }

    public String getAPP_DESC() {
        return APP_DESC;
    }

    public void setAPP_DESC(String APP_DESC) {
        this.APP_DESC = APP_DESC;
    }

    public String getRESOURCE_ID() {
        return RESOURCE_ID;
    }

    public void setRESOURCE_ID(String RESOURCE_ID) {
        this.RESOURCE_ID = RESOURCE_ID;
    }

    public String getORDER_ID() {
        return ORDER_ID;
    }

    public void setORDER_ID(String ORDER_ID) {
        this.ORDER_ID = ORDER_ID;
    }

    public String getAPP_FILE_SIZE() {
        return APP_FILE_SIZE;
    }

    public void setAPP_FILE_SIZE(String APP_FILE_SIZE) {
        this.APP_FILE_SIZE = APP_FILE_SIZE;
    }

    public String getAPP_VERSION() {
        return APP_VERSION;
    }

    public void setAPP_VERSION(String APP_VERSION) {
        this.APP_VERSION = APP_VERSION;
    }

    public String getOPERATOR_DATE() {
        return OPERATOR_DATE;
    }

    public void setOPERATOR_DATE(String OPERATOR_DATE) {
        this.OPERATOR_DATE = OPERATOR_DATE;
    }

    public String getOPERATOR_USER() {
        return OPERATOR_USER;
    }

    public void setOPERATOR_USER(String OPERATOR_USER) {
        this.OPERATOR_USER = OPERATOR_USER;
    }

    public String getAPP_FILE_PATH() {
        return APP_FILE_PATH;
    }

    public void setAPP_FILE_PATH(String APP_FILE_PATH) {
        this.APP_FILE_PATH = APP_FILE_PATH;
    }

    public String getSYSTEM_STATUS() {
        return SYSTEM_STATUS;
    }

    public void setSYSTEM_STATUS(String SYSTEM_STATUS) {
        this.SYSTEM_STATUS = SYSTEM_STATUS;
    }

    public String getSYSTEM_MAINTENANCE_URL() {
        return SYSTEM_MAINTENANCE_URL;
    }

    public void setSYSTEM_MAINTENANCE_URL(String SYSTEM_MAINTENANCE_URL) {
        this.SYSTEM_MAINTENANCE_URL = SYSTEM_MAINTENANCE_URL;
    }
}
