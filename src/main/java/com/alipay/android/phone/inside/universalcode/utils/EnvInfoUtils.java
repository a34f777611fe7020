/*
 * Static helpers for account and environment data. They check login consistency through a
 * framework service, produce a hex MD5 digest of the running configuration, and estimate server
 * time from a stored offset.
 */
package com.alipay.android.phone.inside.universalcode.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.android.phone.inside.commonbiz.ids.RunningConfig;
import com.alipay.android.phone.inside.framework.service.ServiceExecutor;
import com.alipay.android.phone.inside.log.api.LoggerFactory;
import com.alipay.android.phone.inside.storage.pref.EncryptPrefUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public class EnvInfoUtils {
    private static final String logTag = "EnvInfoUtils";

    /**
     * Adds reLogin=true to the caller's params before calling the service. Returns true if the
     * accounts match or a re-login was started. Also returns true if anything throws, including a
     * null bundle.
     */
    public static boolean reLoginAccount(JSONObject params) {
        // 出现异常时视为成功
        boolean reLoginFlag = true;
        try {
            params.put("reLogin", true);

            Bundle bundle = (Bundle) ServiceExecutor.startServiceForResult("COMMONBIZ_SERVICE_ACCOUNTUNIFORMITY", params);
            // 登陆一致
            boolean uniformity = bundle.getBoolean("uniformity", false);
            // 切换发起是否成功
            boolean reLogin = bundle.getBoolean("reLoginResult", false);

            reLoginFlag = uniformity || reLogin;

        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(logTag, e);
        }
        return reLoginFlag;
    }

    public static String getConfigDigest() {
        // An empty config or an unavailable MD5 passes null to toHexString, so the output then
        // depends on BytesUtils.
        String sdkConfig = RunningConfig.getConfigValue(false);
        byte[] configBytes;
        try {
            byte[] digests;
            if (TextUtils.isEmpty(sdkConfig)) {
                configBytes = null;
            } else {
                // 环境信息采用md5摘要
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                // getBytes uses the platform default charset, so the digest depends on that
                // encoding.
                digests = md5.digest(sdkConfig.getBytes());
                configBytes = digests;
            }
        } catch (NoSuchAlgorithmException e) {
            LoggerFactory.getTraceLogger().error(logTag, "NoSuchAlgorithmException");
            configBytes = null;
        }
        return BytesUtils.toHexString(configBytes);
    }

    public static long getServerTime() {
        // The offset is stored in seconds: "30" adds 30000 ms to the local clock. A non-numeric
        // value throws NumberFormatException to the caller.
        String offset = EncryptPrefUtil.getString("alipay_inside_keys", "server_timespan", "0");
        return System.currentTimeMillis() + Long.parseLong(offset) * 1000;
    }
}
