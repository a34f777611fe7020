/*
 * Reads two device details straight from android.os.Build: the Android release string and the
 * device model name.
 */
package com.neusoft.dongda.util;

import android.os.Build;

/**
 * 设备信息
 */
public class AppUtils {

    /** 系统版本号 */
    public static String getTem_Release() {
        return Build.VERSION.RELEASE;
    }

    /** 手机型号 */
    public static String getTem_Model() {
        return Build.MODEL;
    }
}
