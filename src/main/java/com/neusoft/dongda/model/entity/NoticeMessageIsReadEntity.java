package com.neusoft.dongda.model.entity;

/**
 * 公告通知
 */

public final class NoticeMessageIsReadEntity {
}
