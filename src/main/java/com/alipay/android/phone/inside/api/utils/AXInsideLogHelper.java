/*
 * Builds Behavior records from caller-supplied fields and hands them to LoggerFactory.d(), and
 * forwards plain text log lines to LoggerFactory.f(). logBehavor relies on newBehavior to fill the
 * record, then sets the behavior type before submitting it.
 */
package com.alipay.android.phone.inside.api.utils;

import android.text.TextUtils;

import com.alipay.android.phone.inside.log.api.LoggerFactory;
import com.alipay.android.phone.inside.log.api.behavior.Behavior;
import com.alipay.android.phone.inside.log.api.behavior.BehaviorType;

import java.util.Iterator;
import java.util.Map;

public class AXInsideLogHelper {

    public static void logBehavor(String source, String pageId, String appId, String productId, String productVersion, Map<String, String> extField, BehaviorType behaviorType) {
        Behavior behavior = newBehavior(source, pageId, appId, productId, productVersion, extField);
        behavior.b = behaviorType;
        LoggerFactory.d().a(behavior);
    }

    /**
     * source and pageId are copied as given, even when null or empty. appId, productId and
     * productVersion are set only when non-empty; otherwise the record keeps its own default. Each
     * extField entry is copied through behavior.a(key, value), and a null map adds nothing.
     */
    private static Behavior newBehavior(String source, String pageId, String appId, String productId, String productVersion, Map<String, String> extField) {
        Behavior behavior = new Behavior();
        behavior.a = source;
        behavior.c = pageId;
        if (!TextUtils.isEmpty(appId)) {
            behavior.g = appId;
        }
        if (!TextUtils.isEmpty(productId)) {
            behavior.h = productId;
        }
        if (!TextUtils.isEmpty(productVersion)) {
            behavior.i = productVersion;
        }
        if (extField != null) {
            Iterator<String> iterator = extField.keySet().iterator();
            while(iterator.hasNext()) {
                String key = iterator.next();
                behavior.a(key, extField.get(key));
            }
        }
        return behavior;
    }

    /**
     * All four level methods forward to the same LoggerFactory.f().b call, so the tag and message
     * are passed on but the chosen level is not.
     */
    public static void info(String tag, String msg) {
        LoggerFactory.f().b(tag, msg);
    }

    public static void debug(String tag, String msg) {
        LoggerFactory.f().b(tag, msg);
    }

    public static void warn(String tag, String msg) {
        LoggerFactory.f().b(tag, msg);
    }

    public static void error(String tag, String msg) {
        LoggerFactory.f().b(tag, msg);
    }


}
