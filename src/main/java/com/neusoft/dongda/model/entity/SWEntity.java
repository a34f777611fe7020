/*
 * Holds one name and value pair for a received-document type; it has the same two String fields
 * and accessors as NewsTypeEntity.
 */
package com.neusoft.dongda.model.entity;

/**
 * 收文类型
 */

public class SWEntity {
    private String CODENAME;
    private String CODEVALUE;

    public String getCODENAME() {
        return CODENAME;
    }

    public void setCODENAME(String CODENAME) {
        this.CODENAME = CODENAME;
    }

    public String getCODEVALUE() {
        return CODEVALUE;
    }

    public void setCODEVALUE(String CODEVALUE) {
        this.CODEVALUE = CODEVALUE;
    }
}
