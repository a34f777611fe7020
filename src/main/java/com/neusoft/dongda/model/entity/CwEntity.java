/*
 * Holds a done count and a to-do count for finance items, kept as upper-case String fields with
 * plain accessors and no parsing or validation.
 */
package com.neusoft.dongda.model.entity;

/**
 * 财务处待办事项
 */

public class CwEntity {

    private String DONE_FINANCE;
    private String TODO_FINANCE;

    public String getDONE_FINANCE() {
        return DONE_FINANCE;
    }

    public void setDONE_FINANCE(String DONE_FINANCE) {
        this.DONE_FINANCE = DONE_FINANCE;
    }

    public String getTODO_FINANCE() {
        return TODO_FINANCE;
    }

    public void setTODO_FINANCE(String TODO_FINANCE) {
        this.TODO_FINANCE = TODO_FINANCE;
    }
}
