/*
 * Holds the settings for a start-screen image. START_TIME and END_TIME are java.util.Date objects,
 * while every other field, OPT_TIME and TIME included, stays a String. The getters return the
 * stored Date objects themselves, so changing a returned Date changes the entity. No check ties
 * the start to the end or reads the play time as a number.
 */
package com.neusoft.dongda.model.entity;

import java.util.Date;

/**
 * 启动页面
 */

public class StartPageEntity {

    /**
     * Unlike OPT_TIME these are Date objects, so a mapper has to turn incoming data into Date for
     * them while OPT_TIME is copied as plain text.
     */
    private Date START_TIME;//	开始时间
    private Date END_TIME;//	结束时间
    /**
     * Stored as given; nothing here checks that it is a well-formed address.
     */
    private String IMAGE_URL;//	图片URL
    private String UNIT_ID;//	单位ID
    /**
     * Kept as text, so a caller comparing it with START_TIME or END_TIME must parse it first.
     */
    private String OPT_TIME;//	操作的时间
    private String ENABLE_RES;//	应用模块标识
    private String RESOURCE_ID;//	资源id
    private String ENABLE_ID;//	应用ID
    /**
     * A String with no unit set here; a caller needing a duration must parse it and handle null or
     * non-numeric text.
     */
    private String TIME;//	播放时间
    private String UNIT_NAME;//	单位名称
    private String USER_ID;//	用户ID
    /**
     * Stored together with USER_ID; this class does not check that the two belong to the same
     * user.
     */
    private String USER_NAME;//	用户名

    public Date getSTART_TIME() {
        return START_TIME;
    }

    public void setSTART_TIME(Date START_TIME) {
        this.START_TIME = START_TIME;
    }

    public Date getEND_TIME() {
        return END_TIME;
    }

    public void setEND_TIME(Date END_TIME) {
        this.END_TIME = END_TIME;
    }

    public String getIMAGE_URL() {
        return IMAGE_URL;
    }

    public void setIMAGE_URL(String IMAGE_URL) {
        this.IMAGE_URL = IMAGE_URL;
    }

    public String getUNIT_ID() {
        return UNIT_ID;
    }

    public void setUNIT_ID(String UNIT_ID) {
        this.UNIT_ID = UNIT_ID;
    }

    public String getOPT_TIME() {
        return OPT_TIME;
    }

    public void setOPT_TIME(String OPT_TIME) {
        this.OPT_TIME = OPT_TIME;
    }

    public String getENABLE_RES() {
        return ENABLE_RES;
    }

    public void setENABLE_RES(String ENABLE_RES) {
        this.ENABLE_RES = ENABLE_RES;
    }

    public String getRESOURCE_ID() {
        return RESOURCE_ID;
    }

    public void setRESOURCE_ID(String RESOURCE_ID) {
        this.RESOURCE_ID = RESOURCE_ID;
    }

    public String getENABLE_ID() {
        return ENABLE_ID;
    }

    public void setENABLE_ID(String ENABLE_ID) {
        this.ENABLE_ID = ENABLE_ID;
    }

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    public String getUNIT_NAME() {
        return UNIT_NAME;
    }

    public void setUNIT_NAME(String UNIT_NAME) {
        this.UNIT_NAME = UNIT_NAME;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }
}
