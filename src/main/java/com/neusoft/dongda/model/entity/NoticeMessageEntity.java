/*
 * Gson model of one page of notice messages. Each ListBean field matches its JSON key by exact
 * name.
 */
package com.neusoft.dongda.model.entity;

import java.util.List;

/**
 * 通知消息列表（分页）
 */
public class NoticeMessageEntity {
    /**
     * Null, not empty, when the JSON has no list key.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String MSGC_ID;
        private String MSGC_TITLE;
        /**
         * NO_LABEL_MSGC_CONTENT and html are filled independently; the model does no conversion
         * between them.
         */
        private String NO_LABEL_MSGC_CONTENT;
        private String CREATE_TIME;
        private String ADDRESS;
        /**
         * The only lower-case key in this bean, so the JSON must spell it in lower case.
         */
        private String html;

        public String getMSGC_ID() {
            return MSGC_ID;
        }

        public String getMSGC_TITLE() {
            return MSGC_TITLE;
        }

        public String getNO_LABEL_MSGC_CONTENT() {
            return NO_LABEL_MSGC_CONTENT;
        }

        public String getCREATE_TIME() {
            return CREATE_TIME;
        }

        public String getADDRESS() {
            return ADDRESS;
        }

        public String getHtml() {
            return html;
        }
    }
}
