/*
 * Obtains an authorization code for the universal-code flow and returns it in a Bundle. authorize
 * first runs the account consistency check; in outside mode it then logs in with the caller's
 * token and blocks on startLoginAndWait. It builds the authorization URL from the request, jumps
 * out through the scheme provider and waits for a NotifyResult. Any login result found there is
 * forwarded to a second login service, and the code is read from the authResult bundle. Failures
 * return createErrorBundle codes, while the normal path returns a resultCode plus a JSON result
 * string.
 */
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

public class AuthService extends AbstractInsideService {
    static final String TAG = "AuthService";

    @Override
    public Object startForResult(Object params) throws Exception {
        return authorize((JSONObject) params);
    }

    public Bundle authorize(JSONObject params) throws Exception {
        NotifyResult notifyResult;
        // A failed account consistency check skips the whole flow and returns error 8000 from the
        // end of the method.
        if (EnvInfoUtils.reLoginAccount(params)) {
            // Stays empty unless outside mode runs the token login below and it succeeds; the
            // empty id is then passed to the scheme jump.
            String loginId = "";
            String institutionCode = params.optString("institutionCode");
            String institutionType = params.optString("institutionType");
            if (OutsideConfig.isOutsideMode()) {
                // Blocks for up to 20 seconds; after a timeout or a service exception the login
                // result is an empty bundle.
                Bundle loginResult = startLoginAndWait("LOGIN_EXTERNAL_SERVICE", buildLoginBundle(params));
                if (LoginUtils.isLoginSuccess(loginResult)) {
                    loginId = RunningConfig.getLoginId();
                } else {
                    LoggerFactory.getBehaviorLogger().addBehavior("universalcode", BehaviorType.EVENT, "OUCode_3rd_TokenLogin_Fail").setParam2(institutionCode + "_" + institutionType);
                    LoggerFactory.getTraceLogger().warn(TAG, "三方授权登录失败");
                    return createErrorBundle(8000);
                }
            }
            String authUrl = buildAuthUrl(params);
            // Empty when any of authBizData, institutionType, institutionCode or dataToken is
            // missing, which gives 8001.
            if (TextUtils.isEmpty(authUrl)) {
                return createErrorBundle(8001);
            }
            try {
                LoggerFactory.getTraceLogger().info(TAG, "跳端授权");
                notifyResult = jumpAuthScheme(authUrl, loginId);
            } catch (TimeoutException e) {
                return createErrorBundle(5000);
            }
            // When the returned data carries a login result, it goes to the login processing
            // service before the code is read. That call's result is not used, but it can still
            // wait up to 20 seconds.
            if (hasLoginResult(notifyResult)) {
                Bundle authLoginResult = notifyResult.getBundle("authLoginResult");
                Bundle bundle = new Bundle();
                bundle.putString("requestType", "processAuthLoginResponse");
                bundle.putBundle("authLoginResult", authLoginResult);
                startLoginAndWait("LOGIN_PROCESS_ALIPAY_PARAMS_SERVICE", bundle);
            }
            String authCode = getAuthCode(getAuthResultBundle(notifyResult));
            // With no authResult bundle the code is "" and is stored as an empty string. With a
            // bundle lacking the key, getString gives null, putOpt skips it and the result is {}.
            // Both cases give 8000.
            int resultCode = !TextUtils.isEmpty(authCode) ? 9000 : 8000;
            JSONObject result = new JSONObject();
            result.putOpt("authCode", authCode);
            LoggerFactory.getBehaviorLogger().addBehavior("universalcode", BehaviorType.EVENT, OutsideConfig.isOutsideMode() ? "OUCode_3rdauth_result" : "OUCode_second_auth_result").setParam1(authCode).setParam2(institutionCode + "_" + institutionType);
            LoggerFactory.getTraceLogger().info(TAG, "authCode:" + result.toString());
            // Unlike the error bundles, this one has no success key, so callers must read
            // resultCode 9000 or 8000.
            return createResultBundle(resultCode, result.toString());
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
     * Hands the auth URL, login id and environment data to the scheme provider and waits for its
     * NotifyResult. Exceptions are logged and rethrown unchanged, so authorize can still tell a
     * TimeoutException apart.
     */
    private NotifyResult jumpAuthScheme(String authUrl, String loginId) throws Exception {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("authURL", authUrl);
            params.put("loginId", loginId);
            params.put("deviceEnv", mapToJsonString(RunningConfig.getDeviceEnvMap()));
            params.put("insideEnv", RunningConfig.getInsideEnv(false));
            params.put("mqpScheme", " ");
            return new JumpAlipaySchemeProvider().jumpScheme(getContext(), "common_biz_auth", loginId, params);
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

    private Bundle createResultBundle(int resultCode, String result) {
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", resultCode);
        bundle.putString("result", result);
        return bundle;
    }

    private String getAuthCode(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        return bundle.getString("authCode");
    }

    private String buildAuthUrl(JSONObject params) {
        String authBizData = params.optString("authBizData");
        String institutionType = params.optString("institutionType");
        String institutionCode = params.optString("institutionCode");
        String dataToken = params.optString("dataToken");
        if (TextUtils.isEmpty(authBizData) || TextUtils.isEmpty(institutionType) || TextUtils.isEmpty(institutionCode) || TextUtils.isEmpty(dataToken)) {
            return "";
        }
        // The redirect page carries the institution and request fields as encoded query
        // parameters. institutionCode gets the suffix _inside, so ABC is sent as ABC_inside.
        Uri.Builder redirectBuilder = Uri.parse("https://render.alipay.com/p/w/REDIRECT_PAGE/index.html?").buildUpon();
        redirectBuilder.appendQueryParameter("institutionCode", institutionCode + "_inside").appendQueryParameter("institutionType", institutionType).appendQueryParameter("sourceId", StaticConfig.getSourceId()).appendQueryParameter("sourceType", "00000004").appendQueryParameter("codeType", "codec_double_offline_code").appendQueryParameter("insideFlag", "Y").appendQueryParameter("insideTid", RunningConfig.getTid(false)).appendQueryParameter("dataToken", dataToken);
        // authBizData is appended raw after the question mark, so it must already be a query
        // string. The whole redirect URL is then encoded into the single redirect_uri parameter.
        Uri.Builder authorizeBuilder = Uri.parse("https://openauth.alipay.com/oauth2/publicAppAuthorize.htm?" + authBizData).buildUpon();
        authorizeBuilder.appendQueryParameter("redirect_uri", redirectBuilder.toString());
        return authorizeBuilder.toString();
    }

    private String mapToJsonString(Map<String, String> map) throws Exception {
        JSONObject json = new JSONObject();
        for (String key : map.keySet()) {
            json.put(key, map.get(key));
        }
        return json.toString();
    }

    /**
     * Maps authToken and alipayUserId from the request to the login service's token fields. A
     * missing key gives "" through optString rather than null.
     */
    private Bundle buildLoginBundle(JSONObject params) {
        Bundle bundle = new Bundle();
        try {
            bundle.putString("openAuthToken", params.optString("authToken"));
            bundle.putString("openAuthUserId", params.optString("alipayUserId"));
            bundle.putString("insideLoginType", "openAuthTokenLogin");
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().printException("inside", t);
        }
        return bundle;
    }

    // Starts the service and blocks until its callback fires or 20 seconds pass.
    private Bundle startLoginAndWait(String serviceName, Bundle params) {
        final Object lock = new Object();
        // Set under the lock when the callback has come, or when the wait is over: a callback
        // that comes before the wait is not missed, and one after it changes nothing.
        final boolean[] done = new boolean[1];
        // Filled only by a callback that arrives before the wait ends; it is returned empty after
        // an exception or a 20-second timeout.
        final Bundle loginResult = new Bundle();
        ServiceExecutor.startService(serviceName, params, new IInsideServiceCallback() {
            @Override
            public void onComplted(Object result) {
                handleResult((Bundle) result);
            }

            public void handleResult(Bundle bundle) {
                LoggerFactory.getTraceLogger().info(AuthService.TAG, "startLogin result：" + bundle);
                synchronized (lock) {
                    if (!done[0]) {
                        loginResult.putAll(bundle);
                    }
                    done[0] = true;
                    lock.notifyAll();
                }
            }

            @Override
            public void onException(Throwable t) {
                LoggerFactory.getExceptionLogger().addException(AuthService.TAG, "LoginAuthEndEx", t);
                synchronized (lock) {
                    done[0] = true;
                    lock.notifyAll();
                }
            }
        });
        synchronized (lock) {
            try {
                if (!done[0]) {
                    lock.wait(20000L);
                }
            } catch (Throwable t) {
                LoggerFactory.getExceptionLogger().addException(TAG, "StartServiceWaitEx", t);
            }
            // Marking done after the wait, even on timeout, means the bundle returned to the
            // caller is never written to afterwards.
            done[0] = true;
        }
        return loginResult;
    }

    /**
     * Error bundles carry success N with the code: 8000 from a failed check or login, 8001 for
     * missing parameters, 5000 for a jump timeout.
     */
    private Bundle createErrorBundle(int resultCode) {
        Bundle bundle = new Bundle();
        bundle.putString("success", "N");
        bundle.putInt("resultCode", resultCode);
        return bundle;
    }
}
