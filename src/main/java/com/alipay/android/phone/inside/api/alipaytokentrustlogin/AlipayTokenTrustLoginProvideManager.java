/*
 * Holds one process-wide manager that stores an IAlipayTrustLoginProvider set from outside and,
 * when none is set, tries to trigger setup by reflection. getInstance creates the manager lazily
 * under a class lock, and getProvider falls back to initProvider while the field is null.
 * setProvider is the only code here that assigns the field.
 */
package com.alipay.android.phone.inside.api.alipaytokentrustlogin;

import com.alipay.android.phone.inside.log.api.LoggerFactory;

import java.lang.reflect.Method;

public class AlipayTokenTrustLoginProvideManager {
	private static final String TAG = "AlipayTokenTrustLoginProvideManager";
	private static AlipayTokenTrustLoginProvideManager mInstance = null;
	private IAlipayTrustLoginProvider mProvider;


	private AlipayTokenTrustLoginProvideManager() {
	}

	public static AlipayTokenTrustLoginProvideManager getInstance() {
		if (mInstance == null) {
			synchronized (AlipayTokenTrustLoginProvideManager.class) {
				if (mInstance == null) {
					mInstance = new AlipayTokenTrustLoginProvideManager();
				}
			}
		}
		return mInstance;
	}

	/**
	 * initProvider never assigns mProvider itself, so the result is non-null only if setProvider
	 * has run, either earlier or during the reflective call. Otherwise null is returned, and the
	 * next call retries initialization.
	 */
	public IAlipayTrustLoginProvider getProvider() {
		if (mProvider == null) {
            initProvider();
		}
		return mProvider;
	}

	public void setProvider(IAlipayTrustLoginProvider provider) {
		mProvider = provider;
	}

	/**
	 * Loads the named class through this class's loader, creates it with its no-argument
	 * constructor and calls its public no-argument init method. Any failure, such as a missing
	 * class, is logged and swallowed, so callers get null from getProvider instead of an
	 * exception.
	 */
	private void initProvider() {
		try {
            LoggerFactory.f().a(TAG, "initProvider");
            Class<?> clazz = this.getClass().getClassLoader().loadClass("com.alipay.mypass.biz.dispatch.MYDispatcherHelper");
            Object obj = clazz.newInstance();
            Method method = clazz.getMethod("init");
            method.setAccessible(true);
            method.invoke(obj);
        }catch(Exception e) {
            LoggerFactory.f().a(TAG, "initProvider error:"+e.toString());
            e.printStackTrace();
		}

	}
}
