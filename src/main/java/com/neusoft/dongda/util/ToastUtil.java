/*
 * Shows short toasts from anywhere through an application context stored by init. init must run
 * before the first show call, or makeText gets a null context.
 */
package com.neusoft.dongda.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局Toast
 */
public class ToastUtil {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void show(String msg) {
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }
}
