/*
 * Looks up app string resources through the application context held by AliUserInit, and returns
 * an empty string instead of throwing.
 */
package com.alipay.user.mobile.utils;

import com.alipay.user.mobile.AliUserInit;
import com.alipay.user.mobile.log.AliUserLog;

/**
 * @className: ResourceUtil
 * @description: Resource辅助类
 */
public class ResourceUtil {

	public static String getStringById(int id) {
		String value;
		try {
			value = AliUserInit.getApplicationContext().getString(id);
		} catch (Throwable e) {
			AliUserLog.error("ResourceUtil", e);
			value = "";
		}
		return value;
	}

	public static String getStringByName(String name) {
		// An unknown name yields identifier 0, which getStringById turns into a logged error and
		// "".
		return getStringById(AliUserInit.getApplicationContext().getResources().getIdentifier(name, "string",
			AliUserInit.getApplicationContext().getPackageName()));
	}
}
