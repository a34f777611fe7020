/*
 * Holds one home banner advert: eight String fields and two long timestamps, with accessors
 * mirroring the upper-case names. The String fields start as null, while START_TIME and END_TIME
 * are primitives that start at 0, so an unset time cannot be told apart from an explicit zero.
 */
package com.neusoft.dongda.model.entity;

/**
 * Banner广告
 */

public class HomeBannerEntity {

    /**
     * Kept as free text; this class does not restrict which opening modes are allowed.
     */
    private String OPEN_TYPE;//  打开方式
    private String AD_DESC;//内容
    private String AID;
    /**
     * A primitive long, so it is never null and defaults to 0 when missing; the unit is not fixed
     * by this class.
     */
    private long END_TIME;
    private String HYPERLINK;//外部Url
    private String RESOURCE_ID;
    /**
     * A String, not a boolean, so validity checks are string comparisons done by callers.
     */
    private String IS_VALID;//是否有效
    private String AD_TITLE;//标题
    private String AD_IMG;//Banner广告图
    /**
     * No check keeps START_TIME at or before END_TIME; any time-window test belongs to callers.
     */
    private long START_TIME;

    public String getOPEN_TYPE() {
        return OPEN_TYPE;
    }

    public void setOPEN_TYPE(String OPEN_TYPE) {
        this.OPEN_TYPE = OPEN_TYPE;
    }

    public String getAD_DESC() {
        return AD_DESC;
    }

    public void setAD_DESC(String AD_DESC) {
        this.AD_DESC = AD_DESC;
    }

    public String getAD_TITLE() {
        return AD_TITLE;
    }

    public void setAD_TITLE(String AD_TITLE) {
        this.AD_TITLE = AD_TITLE;
    }

    public String getAID() {
        return AID;
    }

    public void setAID(String AID) {
        this.AID = AID;
    }

    public String getAD_IMG() {
        return AD_IMG;
    }

    public void setAD_IMG(String AD_IMG) {
        this.AD_IMG = AD_IMG;
    }

    public long getSTART_TIME() {
        return START_TIME;
    }

    public void setSTART_TIME(long START_TIME) {
        this.START_TIME = START_TIME;
    }

    public long getEND_TIME() {
        return END_TIME;
    }

    public void setEND_TIME(long END_TIME) {
        this.END_TIME = END_TIME;
    }

    public String getRESOURCE_ID() {
        return RESOURCE_ID;
    }

    public void setRESOURCE_ID(String RESOURCE_ID) {
        this.RESOURCE_ID = RESOURCE_ID;
    }

    public String getHYPERLINK() {
        return HYPERLINK;
    }

    public void setHYPERLINK(String HYPERLINK) {
        this.HYPERLINK = HYPERLINK;
    }

    public String getIS_VALID() {
        return IS_VALID;
    }

    public void setIS_VALID(String IS_VALID) {
        this.IS_VALID = IS_VALID;
    }
}
