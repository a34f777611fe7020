/*
 * Holds one app shown on the home screen as seven String fields. It is the same shape as AppEntity
 * but has no IFHAVE or CATEGORY_ID, so code that copies data between the two must drop or supply
 * those fields. Values are unparsed and null until set.
 */
package com.neusoft.dongda.model.entity;

/**
 * 首页常用应用
 */

public class HomeAppEntity {

    private String LOGO;
    private String REMIND_TYPE;
    private String SERVICE_URL;
    private String SERVICE_NAME;
    private String SERVICE_ID;
    /**
     * A raw string; callers turn it into a number if needed and must cope with null.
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

    public String getSERVICE_URL() {
        return SERVICE_URL;
    }

    public void setSERVICE_URL(String SERVICE_URL) {
        this.SERVICE_URL = SERVICE_URL;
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
