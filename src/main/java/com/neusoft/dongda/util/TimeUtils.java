/*
 * Formats a millisecond timestamp passed as decimal text; text that is not a number makes
 * Long.parseLong throw NumberFormatException.
 */
package com.neusoft.dongda.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化
 */
public class TimeUtils {

    /** 将毫秒时间戳按format格式化 */
    public static String getTime(String time, SimpleDateFormat format) {
        return format.format(new Date(Long.parseLong(time)));
    }
}
