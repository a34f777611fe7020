/*
 * Groups one category name with the apps listed under it.
 */
package com.neusoft.dongda.model.entity;

import java.util.List;

/**
 * 应用中心的一组应用：类别名称及其应用
 */
public class NewAppInfoList {
    /**
     * appTypeName is public and also has a getter and setter, so code can write it directly
     * without going through setAppTypeName.
     */
    public String appTypeName;
    private List<AppEntity> appEntities;

    public String getAppTypeName() {
        return appTypeName;
    }

    public void setAppTypeName(String appTypeName) {
        this.appTypeName = appTypeName;
    }

    public List<AppEntity> getAppEntities() {
        return appEntities;
    }

    public void setAppEntities(List<AppEntity> appEntities) {
        this.appEntities = appEntities;
    }
}
