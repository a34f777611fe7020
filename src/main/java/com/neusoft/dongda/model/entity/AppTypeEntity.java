/*
 * Holds one app category as an id and a name, both Strings with plain accessors, no validation,
 * and null until set.
 */
package com.neusoft.dongda.model.entity;

/**
 * 应用分类实体
 */

public class AppTypeEntity {

    private String CATEGORY_ID;
    private String CATEGORY_NAME;

    public String getCATEGORY_NAME() {
        return CATEGORY_NAME;
    }

    public void setCATEGORY_NAME(String CATEGORY_NAME) {
        this.CATEGORY_NAME = CATEGORY_NAME;
    }

    public String getCATEGORY_ID() {
        return CATEGORY_ID;
    }

    public void setCATEGORY_ID(String CATEGORY_ID) {
        this.CATEGORY_ID = CATEGORY_ID;
    }
}
