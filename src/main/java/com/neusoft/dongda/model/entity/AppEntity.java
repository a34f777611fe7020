/*
 * Holds one entry of an app list as nine String fields. Accessors mirror the upper-case field
 * names exactly (getLOGO, getSERVICE_URL), so renaming a field or accessor changes the property
 * name that reflection-based mappers such as fastjson see. Every value, counts and flags included,
 * stays a raw string with no parsing or checks, and is null until set.
 */
package com.neusoft.dongda.model.entity;

/**
 * app列表
 */

public class AppEntity {
    private String LOGO;
    private String REMIND_TYPE;
    /**
     * A plain String rather than a boolean, so the caller decides which values count as true.
     */
    private String IFHAVE;
    private String SERVICE_URL;
    /**
     * Same name and type as the id in AppTypeEntity; linking an app to its category is a string
     * comparison left to callers.
     */
    private String CATEGORY_ID;
    private String SERVICE_NAME;
    private String SERVICE_ID;
    /**
     * Stored unparsed, so a caller needing a number must handle null or non-numeric text itself.
     */
    private String REMIND_NUM;
    private String OUT_OF_SCHOOL;

    public String getLOGO() {
        return LOGO;
    }

    public void setLOGO(String LOGO) {
        this.LOGO = LOGO;
    }

    public String getREMIND_TYPE() {
        return REMIND_TYPE;
    }

    public void setREMIND_TYPE(String REMIND_TYPE) {
        this.REMIND_TYPE = REMIND_TYPE;
    }

    public String getIFHAVE() {
        return IFHAVE;
    }

    public void setIFHAVE(String IFHAVE) {
        this.IFHAVE = IFHAVE;
    }

    public String getSERVICE_URL() {
        return SERVICE_URL;
    }

    public void setSERVICE_URL(String SERVICE_URL) {
        this.SERVICE_URL = SERVICE_URL;
    }

    public String getCATEGORY_ID() {
        return CATEGORY_ID;
    }

    public void setCATEGORY_ID(String CATEGORY_ID) {
        this.CATEGORY_ID = CATEGORY_ID;
    }

    public String getSERVICE_NAME() {
        return SERVICE_NAME;
    }

    public void setSERVICE_NAME(String SERVICE_NAME) {
        this.SERVICE_NAME = SERVICE_NAME;
    }

    public String getSERVICE_ID() {
        return SERVICE_ID;
    }

    public void setSERVICE_ID(String SERVICE_ID) {
        this.SERVICE_ID = SERVICE_ID;
    }

    public String getREMIND_NUM() {
        return REMIND_NUM;
    }

    public void setREMIND_NUM(String REMIND_NUM) {
        this.REMIND_NUM = REMIND_NUM;
    }

    public String getOUT_OF_SCHOOL() {
        return OUT_OF_SCHOOL;
    }

    public void setOUT_OF_SCHOOL(String OUT_OF_SCHOOL) {
        this.OUT_OF_SCHOOL = OUT_OF_SCHOOL;
    }
}
