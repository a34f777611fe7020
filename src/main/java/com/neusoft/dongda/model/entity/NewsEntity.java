/*
 * Gson model of one page of news. Each ListBean field is named in upper case to match its JSON key
 * exactly.
 */
package com.neusoft.dongda.model.entity;

import java.util.List;

/**
 * 新闻列表（分页）
 */
public class NewsEntity {
    /**
     * Null, not empty, when the JSON has no list key.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * Renaming any of these fields breaks the mapping of its key, since no serialized-name
         * annotation is used.
         */
        private String PIM_TITLE;
        private String CREATE_TIME;
        private String WBCONTENTURL;
        private String RESOURCE_ID;

        public String getPIM_TITLE() {
            return PIM_TITLE;
        }

        public String getCREATE_TIME() {
            return CREATE_TIME;
        }

        public String getWBCONTENTURL() {
            return WBCONTENTURL;
        }

        public String getRESOURCE_ID() {
            return RESOURCE_ID;
        }
    }
}
