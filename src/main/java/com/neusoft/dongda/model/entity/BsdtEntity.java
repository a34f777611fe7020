/*
 * Holds two totals, to-do and done, as lower-case String fields with plain accessors; nothing
 * converts them to numbers or checks them.
 */
package com.neusoft.dongda.model.entity;

/**
 * 办事大厅封装数据
 */
public class BsdtEntity {
    private String totaltodo;
    private String totaldone;

    public String getTotaltodo() {
        return totaltodo;
    }

    public void setTotaltodo(String totaltodo) {
        this.totaltodo = totaltodo;
    }

    public String getTotaldone() {
        return totaldone;
    }

    public void setTotaldone(String totaldone) {
        this.totaldone = totaldone;
    }
}
