/*
 * Holds one name and value pair for an information type, both Strings with plain accessors and no
 * validation.
 */
package com.neusoft.dongda.model.entity;

/**
 * 信息类型实体类
 */

public class NewsTypeEntity {

    private String CODENAME; //	名称
    private String CODEVALUE; //	值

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
