/*
 * Wraps the SecurityGuard dynamic data-encryption component, obtained with the application
 * context, to encrypt and decrypt byte arrays. Both methods return null when the manager or
 * component is unavailable. On SecException they differ: encrypt logs and rethrows, while decrypt
 * logs and returns null.
 */
package com.alipay.android.phone.inside.universalcode.utils;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.dynamicdataencrypt.IDynamicDataEncryptComponent;
import com.alipay.android.phone.inside.framework.LauncherApplication;
import com.alipay.android.phone.inside.log.api.LoggerFactory;

import okio.ByteString;

public class SecurityGuardUtils {

    private static final String logTag = "SecurityGuardUtils";

    /**
     * 使用SecurityGuard进行加密
     * @return 加密结果，加密组件不可用时返回null
     */
    public static byte[] encrypt(ByteString rawData) throws SecException {
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(LauncherApplication.getContext());

            if (securityGuardManager != null) {
                IDynamicDataEncryptComponent dynamicComponent = securityGuardManager.getDynamicDataEncryptComp();
                if (dynamicComponent == null) {
                    return null;
                }

                return dynamicComponent.dynamicEncryptByteArrayDDp(rawData.toByteArray());
            }
        } catch (SecException se) {
            LoggerFactory.getTraceLogger().error(logTag, "encrypt failed " + se);
            // Rethrown so that callers can tell an encryption failure apart from an unavailable
            // component, which yields null.
            throw se;
        }
        return null;
    }

    /**
     * 使用SecurityGuard进行解密
     */
    public static byte[] decrypt(byte[] encryptedBytes) {
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(LauncherApplication.getContext());

            if (securityGuardManager != null) {
                IDynamicDataEncryptComponent dynamicComponent = securityGuardManager.getDynamicDataEncryptComp();

                if (dynamicComponent == null) {
                    return null;
                }

                return dynamicComponent.dynamicDecryptByteArrayDDp(encryptedBytes);
            }
        } catch (SecException se) {
            LoggerFactory.getTraceLogger().error(logTag, "decrypt failed " + se);
        }
        return null;
    }
}
