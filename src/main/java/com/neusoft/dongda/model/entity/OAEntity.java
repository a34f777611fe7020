/*
 * Holds two counts as Strings, countDb and countDy, with plain accessors and no parsing; both are
 * null until set.
 */
package com.neusoft.dongda.model.entity;

/**
 * OA核对和签收待办事项列表
 */

public class OAEntity {

    private String countDb;
    private String countDy;

    public String getCountDb() {
        return countDb;
    }

    public void setCountDb(String countDb) {
        this.countDb = countDb;
    }

    public String getCountDy() {
        return countDy;
    }

    public void setCountDy(String countDy) {
        this.countDy = countDy;
    }
}
