/*
 * Handles a screen-capture event for a payment code. It discards the stored offline code for the
 * user's institution channel, then requests a fresh code from the server with a refreshDouRes
 * option. The RPC outcome is mapped to result codes 9001 to 9004. Unlike polling, it keeps no
 * state and has no throttling.
 */
package com.alipay.android.phone.inside.universalcode.plugin.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.android.phone.inside.framework.service.AbstractInsideService;
import com.alipay.android.phone.inside.log.api.LoggerFactory;
import com.alipay.android.phone.inside.log.api.behavior.BehaviorType;
import com.alipay.android.phone.inside.universalcode.helper.OfflineCodeStoreHelper;
import com.alipay.android.phone.inside.universalcode.helper.QueryCodeRpcHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenCaptureService extends AbstractInsideService {

    private static final String logTag = "ScreenCaptureService";

    /**
     * 等待结果
     */
    @Override
    public Object startForResult(Object param) throws Exception {
        JSONObject params = (JSONObject) param;
        return captureScreen(params);
    }

    /**
     * Result codes: 9004 for missing params or user id, 9002 when the RPC reports an errorCode,
     * 9003 when resultCode is 90004, and 9001 otherwise.
     */
    public Bundle captureScreen(JSONObject params) throws Exception {
        Bundle result = new Bundle();

        if (params == null || TextUtils.isEmpty(params.optString("alipayUserId"))) {
            LoggerFactory.getTraceLogger().error(logTag, "userId or params is null");
            return failureBundle(9004);
        }

        // getString throws JSONException when either institution key is missing, and that
        // exception reaches the caller, whereas a missing user id is handled above.
        String institutionCode = params.getString("institutionCode");
        String institutionType = params.getString("institutionType");
        String codeId = OfflineCodeStoreHelper.buildCodeId(params.optString("alipayUserId"), institutionCode, institutionType);
        // 删除已存储的当前通道离线码
        OfflineCodeStoreHelper.deleteFromStore(codeId);

        LoggerFactory.getBehaviorLogger().event("universalcode", BehaviorType.EVENT, "OUCode_captureScreen").setParam2(institutionCode + "_" + institutionType);

        JSONObject options;

        try {
            // options arrives as a JSON string. A missing key yields an empty string, which fails
            // to parse and falls back to an empty object, so the flag can still be added.
            options = new JSONObject(params.optString("options"));
        } catch (JSONException e) {
            LoggerFactory.getTraceLogger().warn(logTag, "options\u89e3\u6790\u5931\u8d25", e);
            options = new JSONObject();
        }

        options.put("refreshDouRes", "SECURITY_NEED");
        // Written back into the caller's params as a string, so the caller's JSONObject is changed
        // as well.
        params.put("options", options.toString());

        Bundle bundle = QueryCodeRpcHelper.queryCode(params);
        // Both values default to 0 when absent, and a non-zero errorCode takes precedence over
        // resultCode.
        int errorCode = bundle.getInt("errorCode", 0);
        int resultCode = bundle.getInt("resultCode", 0);
        if (errorCode != 0) {
            result.putInt("resultCode", 9002);
        } else {
            if (90004 != resultCode) {
                result.putInt("resultCode", 9001);
            } else {
                result.putInt("resultCode", 9003);
            }

        }

        LoggerFactory.getBehaviorLogger().event("universalcode", BehaviorType.EVENT, "Code_captureScreen_Show").setParam1(String.valueOf(resultCode)).setParam2(institutionCode + "_" + institutionType);

        LoggerFactory.getTraceLogger().info(logTag, "rpc errorCode is " + errorCode + ", resultCode is " + resultCode);
        return result;
    }

    /**
     * Only this path sets success to "N"; other results carry resultCode alone.
     */
    private Bundle failureBundle(int resultStatus) {
        Bundle bundle = new Bundle();
        bundle.putString("success", "N");
        bundle.putInt("resultCode", resultStatus);
        return bundle;
    }

}
