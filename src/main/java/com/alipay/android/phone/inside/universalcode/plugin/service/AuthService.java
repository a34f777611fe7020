package com.alipay.android.phone.inside.universalcode.plugin.service;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.android.phone.inside.commonbiz.ids.OutsideConfig;
import com.alipay.android.phone.inside.commonbiz.ids.RunningConfig;
import com.alipay.android.phone.inside.commonbiz.ids.StaticConfig;
import com.alipay.android.phone.inside.commonbiz.login.utils.LoginUtils;
import com.alipay.android.phone.inside.framework.service.AbstractInsideService;
import com.alipay.android.phone.inside.framework.service.IInsideServiceCallback;
import com.alipay.android.phone.inside.framework.service.ServiceExecutor;
import com.alipay.android.phone.inside.log.api.LoggerFactory;
import com.alipay.android.phone.inside.log.api.behavior.BehaviorType;
import com.alipay.android.phone.inside.universalcode.utils.EnvInfoUtils;
import com.alipay.android.phone.inside.wallet.JumpAlipaySchemeProvider;
import com.alipay.android.phone.inside.wallet.model.NotifyResult;
import com.alipay.android.phone.inside.wallet.model.TimeoutException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Authorizes through a scheme jump and returns a bundle with resultCode. Only error bundles also
 * carry success "N".
 */
public class AuthService extends AbstractInsideService {
    static final String TAG = "AuthService";

    @Override
    public Object startForResult(Object obj) throws Exception {
        return authorize((JSONObject) obj);
    }

    public Bundle authorize(JSONObject jSONObject) throws Exception {
        NotifyResult jumpAuthScheme;
        // Every path goes through the account consistency check first. Failing it returns 8000
        // without any jump.
        if (EnvInfoUtils.reLoginAccount(jSONObject)) {
            String str = "";
            String optString = jSONObject.optString("institutionCode");
            String optString2 = jSONObject.optString("institutionType");
            // In outside mode the token login must succeed first, and its login id goes with the
            // jump. Otherwise loginId stays empty.
            if (OutsideConfig.isOutsideMode()) {
                Bundle startLoginAndWait = startLoginAndWait("LOGIN_EXTERNAL_SERVICE", buildLoginBundle(jSONObject));
                if (LoginUtils.isLoginSuccess(startLoginAndWait)) {
                    str = RunningConfig.getLoginId();
                } else {
                    LoggerFactory.getBehaviorLogger().addBehavior("universalcode", BehaviorType.EVENT, "OUCode_3rd_TokenLogin_Fail").setParam2(optString + "_" + optString2);
                    LoggerFactory.getTraceLogger().warn(TAG, "三方授权登录失败");
                    return createErrorBundle(8000);
                }
            }
            String buildAuthUrl = buildAuthUrl(jSONObject);
            // If any of the four required inputs is missing, the URL is empty and the result is
            // 8001.
            if (TextUtils.isEmpty(buildAuthUrl)) {
                return createErrorBundle(8001);
            }
            try {
                LoggerFactory.getTraceLogger().info(TAG, "跳端授权");
                jumpAuthScheme = jumpAuthScheme(buildAuthUrl, str);
            } catch (TimeoutException e) {
                // Only a timeout maps to 5000. Other exceptions from the jump reach the caller.
                return createErrorBundle(5000);
            }
            // A login result that comes back with the jump is passed to the login service before
            // the auth code is read. The return value of that call is not checked.
            if (hasLoginResult(jumpAuthScheme)) {
                Bundle authLoginResult = jumpAuthScheme.getBundle("authLoginResult");
                Bundle bundle = new Bundle();
                bundle.putString("requestType", "processAuthLoginResponse");
                bundle.putBundle("authLoginResult", authLoginResult);
                startLoginAndWait("LOGIN_PROCESS_ALIPAY_PARAMS_SERVICE", bundle);
            }
            String authCode = getAuthCode(getAuthResultBundle(jumpAuthScheme));
            // A null or empty authCode gives 8000. putOpt skips null values, so the result is then
            // "{}".
            int i = !TextUtils.isEmpty(authCode) ? 9000 : 8000;
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.putOpt("authCode", authCode);
            LoggerFactory.getBehaviorLogger().addBehavior("universalcode", BehaviorType.EVENT, OutsideConfig.isOutsideMode() ? "OUCode_3rdauth_result" : "OUCode_second_auth_result").setParam1(authCode).setParam2(optString + "_" + optString2);
            LoggerFactory.getTraceLogger().info(TAG, "authCode:" + jSONObject2.toString());
            return createResultBundle(i, jSONObject2.toString());
        }
        LoggerFactory.getTraceLogger().warn(TAG, "dealUniformity failed");
        return createErrorBundle(8000);
    }

    private boolean hasLoginResult(NotifyResult notifyResult) {
        if (notifyResult == null || notifyResult.getBundle("authLoginResult") == null) {
            return false;
        }
        return true;
    }

    /**
     * Logs and rethrows, so authorize can still single out TimeoutException.
     */
    private NotifyResult jumpAuthScheme(String str, String str2) throws Exception {
        try {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("authURL", str);
            hashMap.put("loginId", str2);
            hashMap.put("deviceEnv", mapToJsonString(RunningConfig.getDeviceEnvMap()));
            hashMap.put("insideEnv", RunningConfig.getInsideEnv(false));
            hashMap.put("mqpScheme", " ");
            return new JumpAlipaySchemeProvider().jumpScheme(getContext(), "common_biz_auth", str2, hashMap);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().printException(TAG, e);
            throw e;
        }
    }

    private Bundle getAuthResultBundle(NotifyResult notifyResult) {
        if (notifyResult == null) {
            return null;
        }
        return notifyResult.getBundle("authResult");
    }

    private Bundle createResultBundle(int i, String str) {
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", i);
        bundle.putString("result", str);
        return bundle;
    }

    private String getAuthCode(Bundle bundle) {
        if (bundle == null) {
            // Gives "" when there is no bundle. getString can still return null if the key is
            // absent.
            return "";
        }
        return bundle.getString("authCode");
    }

    private String buildAuthUrl(JSONObject jSONObject) {
        String optString = jSONObject.optString("authBizData");
        String optString2 = jSONObject.optString("institutionType");
        String optString3 = jSONObject.optString("institutionCode");
        String optString4 = jSONObject.optString("dataToken");
        if (TextUtils.isEmpty(optString) || TextUtils.isEmpty(optString2) || TextUtils.isEmpty(optString3) || TextUtils.isEmpty(optString4)) {
            return "";
        }
        Uri.Builder buildUpon = Uri.parse("https://render.alipay.com/p/w/REDIRECT_PAGE/index.html?").buildUpon();
        // institutionCode gets the "_inside" suffix, so "ABC" becomes "ABC_inside". dataToken is
        // passed unchanged.
        buildUpon.appendQueryParameter("institutionCode", optString3 + "_inside").appendQueryParameter("institutionType", optString2).appendQueryParameter("sourceId", StaticConfig.getSourceId()).appendQueryParameter("sourceType", "00000004").appendQueryParameter("codeType", "codec_double_offline_code").appendQueryParameter("insideFlag", "Y").appendQueryParameter("insideTid", RunningConfig.getTid(false)).appendQueryParameter("dataToken", optString4);
        optString2 = buildUpon.toString();
        // authBizData is appended raw after '?', so it must already be an encoded query string.
        // The builder encodes the redirect page URL when it adds it as redirect_uri.
        Uri.Builder authorizeBuilder = Uri.parse("https://openauth.alipay.com/oauth2/publicAppAuthorize.htm?" + optString).buildUpon();
        authorizeBuilder.appendQueryParameter("redirect_uri", optString2);
        return authorizeBuilder.toString();
    }

    private String mapToJsonString(Map<String, String> map) throws Exception {
        JSONObject jSONObject = new JSONObject();
        for (String str : map.keySet()) {
            jSONObject.put(str, map.get(str));
        }
        return jSONObject.toString();
    }

    private Bundle buildLoginBundle(JSONObject jSONObject) {
        Bundle bundle = new Bundle();
        try {
            // optString yields "" for absent keys, so all three keys are always present.
            bundle.putString("openAuthToken", jSONObject.optString("authToken"));
            bundle.putString("openAuthUserId", jSONObject.optString("alipayUserId"));
            bundle.putString("insideLoginType", "openAuthTokenLogin");
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().printException("inside", th);
        }
        return bundle;
    }

    // Starts the service and blocks until its callback fires or 20 seconds pass.
    private Bundle startLoginAndWait(String str, Bundle bundle) {
        final Object obj = new Object();
        // Set under obj's lock when the callback has come, or when the wait is over: a callback
        // that comes before the wait is not missed, and one after it changes nothing.
        final boolean[] done = new boolean[1];
        // Stays empty if the callback reports an exception or the wait times out, so callers see a
        // failed login rather than null.
        final Bundle bundle2 = new Bundle();
        ServiceExecutor.startService(str, bundle, new IInsideServiceCallback() {
            @Override
            public void onComplted(Object obj) {
                handleResult((Bundle) obj);
            }

            public void handleResult(Bundle bundle) {
                LoggerFactory.getTraceLogger().info(AuthService.TAG, "startLogin result：" + bundle);
                synchronized (obj) {
                    if (!done[0]) {
                        bundle2.putAll(bundle);
                    }
                    done[0] = true;
                    obj.notifyAll();
                }
            }

            @Override
            public void onException(Throwable th) {
                LoggerFactory.getExceptionLogger().addException(AuthService.TAG, "LoginAuthEndEx", th);
                synchronized (obj) {
                    done[0] = true;
                    obj.notifyAll();
                }
            }
        });
        synchronized (obj) {
            try {
                // Timeout is in milliseconds. An interrupt is logged and treated like a timeout.
                if (!done[0]) {
                    obj.wait(20000L);
                }
            } catch (Throwable th) {
                LoggerFactory.getExceptionLogger().addException(TAG, "StartServiceWaitEx", th);
            }
            done[0] = true;
        }
        return bundle2;
    }

    /**
     * Error bundles carry success "N", which createResultBundle never sets.
     */
    private Bundle createErrorBundle(int i) {
        Bundle bundle = new Bundle();
        bundle.putString("success", "N");
        bundle.putInt("resultCode", i);
        return bundle;
    }
}
