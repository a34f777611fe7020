/*
 * Converts between dp, pixels and sp using display metrics cached in static fields, and maps a
 * font-size strategy index to a scale factor.
 */
package com.alipay.user.mobile.utils;

import android.content.Context;

/**
 * 像素与 dp、sp 的转换
 *
 */
public class DensityUtil {
	/**
	 * Read once, on the first successful lookup; it stays 0 if reading the metrics throws, and
	 * then dp2px returns 0.
	 */
	private static float density;
	private static float scaledDensity;
	
	public static int dp2px(Context context, float dp) {
		initDensity(context);
		// Adding 0.5 before truncating rounds the result: 3 dp at density 1.5 gives 4.5 + 0.5 = 5
		// px.
		return (int)(dp * density + 0.5f);
    }
	
	private static void initDensity(Context context) {
		try {
			if (density == 0) {
				density = context.getResources().getDisplayMetrics().density;
			}
		} catch (Throwable t) {
		}
	}
	
	/**
	 * 返回字体缩放后的尺寸
	 */
	public static float applyFontScale(float size, int strategy) {
		float scale = getFontScale(strategy);
		return size * scale;
	}
	
	public static float pxToSp(Context context, float pixels) {
		initScaledDensity(context);
		return pixels / scaledDensity;
	}
	
	private static void initScaledDensity(Context context) {
		try {
			if (scaledDensity == 0) {
				scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
			}
		} catch (Throwable t) {
		}
	}
	
	public static float getFontScale(int strategy) {
		float scale = 1;
		// Strategies 0 to 4 raise the scale in steps of 0.125, from 0.875 to 1.375; any other
		// value keeps 1.
		switch(strategy) {
		case 0:
			scale = 0.875f;
			break;
		case 1:
			scale = 1.0f;
			break;
		case 2:
			scale = 1.125f;
			break;
		case 3:
			scale = 1.25f;
			break;
		case 4:
			scale = 1.375f;
			break;
		}
		return scale;
	}
	
	public static boolean equalsIgnoreFraction(float a, float b) {
		// The cast truncates toward zero, so 2.9 equals 2.1 and -0.5 equals 0.5.
		int aint = (int)a;
		int bint = (int)b;
		return aint == bint;
	}
}
