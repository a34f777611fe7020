/*
 * Gson model with two read-only string fields, hx and zx.
 */
package com.neusoft.dongda.model.entity;

/**
 * 科研信息：横向、纵向项目数
 */
public class KeyanEntity {
    private String hx;
    private String zx;

    public String getHx() {
        return hx;
    }

    public String getZx() {
        return zx;
    }
}
