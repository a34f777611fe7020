/*
 * Holds two mailbox counts, total messages and unread messages, as Strings with plain accessors;
 * callers parse them and must handle null.
 */
package com.neusoft.dongda.model.entity;

/**
 * 邮件信息封装类
 */
public class MailEntity {
    private String  mbox_msgcnt;//	总邮件数目
    private String  mbox_newmsgcnt;//	总未读邮件数目

    public String getMbox_msgcnt() {
        return mbox_msgcnt;
    }

    public void setMbox_msgcnt(String mbox_msgcnt) {
        this.mbox_msgcnt = mbox_msgcnt;
    }

    public String getMbox_newmsgcnt() {
        return mbox_newmsgcnt;
    }

    public void setMbox_newmsgcnt(String mbox_newmsgcnt) {
        this.mbox_newmsgcnt = mbox_newmsgcnt;
    }
}
