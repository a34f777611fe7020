/*
 * Generates a code for a user and decides, from the generation error, whether the server must be
 * consulted. generateCode checks the user id and account consistency, asks CodeGenerateSelector
 * for a code, and maps its errorCode to a refresh state with mapErrorToRefreshState. Unless that
 * state is success, the state is written into the request's options and QueryCodeRpcHelper is
 * called. The RPC outcome then picks the final resultCode, and may delete the stored code or retry
 * generation once.
 */
package com.alipay.android.phone.inside.universalcode.plugin.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.android.phone.inside.framework.service.AbstractInsideService;
import com.alipay.android.phone.inside.log.api.LoggerFactory;
import com.alipay.android.phone.inside.log.api.behavior.BehaviorType;
import com.alipay.android.phone.inside.universalcode.helper.CodeGenerateSelector;
import com.alipay.android.phone.inside.universalcode.helper.OfflineCodeStoreHelper;
import com.alipay.android.phone.inside.universalcode.helper.QueryCodeRpcHelper;
import com.alipay.android.phone.inside.universalcode.utils.EnvInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GenerateCodeService extends AbstractInsideService {
    @Override
    public Object startForResult(Object params) throws Exception {
        return generateCode((JSONObject) params);
    }

    public Bundle generateCode(JSONObject params) throws Exception {
        // A missing params object or an empty alipayUserId fails with 7003 before any account
        // check.
        if (params == null || TextUtils.isEmpty(params.optString("alipayUserId"))) {
            LoggerFactory.getTraceLogger().warn("inside", "userId or params is null, params = " + params);
            return createErrorBundle(7003);
        }
        if (EnvInfoUtils.reLoginAccount(params)) {
            Bundle bundle;
            String institutionCode = params.optString("institutionCode");
            String institutionType = params.optString("institutionType");
            Bundle generated = CodeGenerateSelector.generateCode(params);
            String success = generated.getString("success", "N");
            // A missing errorCode counts as 700, which maps to success, so the method returns at
            // once without the RPC.
            int errorCode = generated.getInt("errorCode", 700);
            String codeValue = generated.getString("codeValue", "");
            LoggerFactory.getBehaviorLogger().addBehavior("universalcode", BehaviorType.EVENT, "OUCode_Generate").setParam1(String.valueOf(errorCode)).setParam2(institutionCode + "_" + institutionType);
            if ("Y".equalsIgnoreCase(success)) {
                LoggerFactory.getBehaviorLogger().addBehavior("universalcode", BehaviorType.EVENT, "OUCode_Generate_success").setParam1(codeValue).setParam2(institutionCode + "_" + institutionType);
                generated.putInt("resultCode", 7000);
                bundle = generated;
            } else {
                bundle = generated;
            }
            LoggerFactory.getTraceLogger().info("inside", "生码结果，success: " + success + ", errorCode: " + errorCode);
            String refreshState = mapErrorToRefreshState(errorCode);
            // Only error 700 returns here; every other code, even one with success Y, continues to
            // the query RPC.
            if ("success".equalsIgnoreCase(refreshState)) {
                return bundle;
            }
            JSONObject options;
            try {
                // A missing options value gives "", which JSONObject rejects, so the refresh state
                // goes into a new empty object.
                options = new JSONObject(params.optString("options"));
            } catch (JSONException e) {
                LoggerFactory.getTraceLogger().error("inside", "options解析失败", e);
                options = new JSONObject();
            }
            options.put("refreshDouRes", refreshState);
            // Overwrites options on the caller's params object; the retry further down reuses this
            // changed object.
            params.put("options", options.toString());
            Bundle queryCode = QueryCodeRpcHelper.queryCode(params);
            // A locally generated code wins: the RPC result is ignored and the bundle keeps
            // resultCode 7000.
            if ("Y".equalsIgnoreCase(success)) {
                return bundle;
            }
            int rpcErrorCode = queryCode.getInt("errorCode", 0);
            int resultCode = queryCode.getInt("resultCode", 0);
            LoggerFactory.getBehaviorLogger().addBehavior("universalcode", BehaviorType.EVENT, "OUCode_Generate_Show_result").setParam1(String.valueOf(resultCode)).setParam2(institutionCode + "_" + institutionType);
            LoggerFactory.getTraceLogger().info("inside", "rpc结果，errorCode: " + rpcErrorCode + ", resultCode: " + resultCode);
            // Any nonzero RPC errorCode gives 7002; resultCode defaults to 0 when it is absent.
            if (rpcErrorCode != 0) {
                bundle.putInt("resultCode", 7002);
                return bundle;
            } else if ("CERT_EXP".equalsIgnoreCase(refreshState) && 90003 == resultCode) {
                bundle.putInt("resultCode", 7004);
                return bundle;
            } else if (90004 != resultCode) {
                OfflineCodeStoreHelper.deleteFromStore(OfflineCodeStoreHelper.buildCodeId(params.optString("alipayUserId"), institutionCode, institutionType));
                bundle.putInt("resultCode", 7001);
                return bundle;
            } else {
                // For 90004, generation is tried once more with the updated params. Its bundle is
                // returned with 7000 on success; otherwise the first bundle is returned with 7004.
                queryCode = CodeGenerateSelector.generateCode(params);
                if ("Y".equalsIgnoreCase(queryCode.getString("success", "N"))) {
                    queryCode.putInt("resultCode", 7000);
                    return queryCode;
                }
                bundle.putInt("resultCode", 7004);
                return bundle;
            }
        }
        LoggerFactory.getTraceLogger().warn("inside", "账户一致性校验失败");
        return createErrorBundle(7003);
    }

    private Bundle createErrorBundle(int resultCode) {
        Bundle bundle = new Bundle();
        bundle.putString("success", "N");
        bundle.putInt("resultCode", resultCode);
        return bundle;
    }

    // Maps a code generation error to the refresh option sent with the query RPC.
    public String mapErrorToRefreshState(int errorCode) {
        // Unlisted codes, such as 703 or 710, fall through to ERROR.
        switch (errorCode) {
            case 700:
                return "success";
            case 701:
            case 706:
            case 707:
            case 708:
            case 709:
            case 711:
            case 713:
            case 714:
            case 715:
            case 716:
            case 719:
            case 720:
            case 722:
            case 723:
                return "CERT_EXP";
            case 702:
                return "READ_CERT_FAILED";
            case 704:
            case 705:
            case 717:
                return "INIT";
            case 718:
                return "SECURITY_NEED";
            default:
                return "ERROR";
        }
    }
}
