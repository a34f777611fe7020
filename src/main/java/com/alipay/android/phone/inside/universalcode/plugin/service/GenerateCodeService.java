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

/**
 * Generates an offline code. When generation reports an error, it sends a query RPC carrying a
 * refresh option and picks resultCode 7000 to 7004 from the outcome.
 */
public class GenerateCodeService extends AbstractInsideService {
    @Override
    public Object startForResult(Object obj) throws Exception {
        return generateCode((JSONObject) obj);
    }

    public Bundle generateCode(JSONObject jSONObject) throws Exception {
        // Null params or a missing alipayUserId give 7003 before any other check.
        if (jSONObject == null || TextUtils.isEmpty(jSONObject.optString("alipayUserId"))) {
            LoggerFactory.getTraceLogger().warn("inside", "userId or params is null, params = " + jSONObject);
            return createErrorBundle(7003);
        }
        if (EnvInfoUtils.reLoginAccount(jSONObject)) {
            Bundle bundle;
            String optString = jSONObject.optString("institutionCode");
            String optString2 = jSONObject.optString("institutionType");
            Bundle generateCode = CodeGenerateSelector.generateCode(jSONObject);
            String string = generateCode.getString("success", "N");
            // A missing errorCode defaults to 700, which maps to "success" and returns
            // immediately.
            int i2 = generateCode.getInt("errorCode", 700);
            String string2 = generateCode.getString("codeValue", "");
            LoggerFactory.getBehaviorLogger().addBehavior("universalcode", BehaviorType.EVENT, "OUCode_Generate").setParam1(String.valueOf(i2)).setParam2(optString + "_" + optString2);
            if ("Y".equalsIgnoreCase(string)) {
                LoggerFactory.getBehaviorLogger().addBehavior("universalcode", BehaviorType.EVENT, "OUCode_Generate_success").setParam1(string2).setParam2(optString + "_" + optString2);
                generateCode.putInt("resultCode", 7000);
                bundle = generateCode;
            } else {
                bundle = generateCode;
            }
            LoggerFactory.getTraceLogger().info("inside", "生码结果，success: " + string + ", errorCode: " + i2);
            String mapErrorToRefreshState = mapErrorToRefreshState(i2);
            // Only errorCode 700 skips the RPC. Success "Y" with any other code still triggers a
            // refresh.
            if ("success".equalsIgnoreCase(mapErrorToRefreshState)) {
                return bundle;
            }
            JSONObject jSONObject2;
            try {
                // Absent or malformed options fail to parse ("" is not JSON) and are replaced by
                // an empty object.
                jSONObject2 = new JSONObject(jSONObject.optString("options"));
            } catch (JSONException e) {
                LoggerFactory.getTraceLogger().error("inside", "options解析失败", e);
                jSONObject2 = new JSONObject();
            }
            jSONObject2.put("refreshDouRes", mapErrorToRefreshState);
            // Options are written back as a string so the RPC receives refreshDouRes.
            jSONObject.put("options", jSONObject2.toString());
            Bundle queryCode = QueryCodeRpcHelper.queryCode(jSONObject);
            // A generated code is returned even if the refresh RPC failed.
            if ("Y".equalsIgnoreCase(string)) {
                return bundle;
            }
            int i3 = queryCode.getInt("errorCode", 0);
            // From here i2 holds the RPC resultCode, not the generation error.
            i2 = queryCode.getInt("resultCode", 0);
            LoggerFactory.getBehaviorLogger().addBehavior("universalcode", BehaviorType.EVENT, "OUCode_Generate_Show_result").setParam1(String.valueOf(i2)).setParam2(optString + "_" + optString2);
            LoggerFactory.getTraceLogger().info("inside", "rpc结果，errorCode: " + i3 + ", resultCode: " + i2);
            if (i3 != 0) {
                bundle.putInt("resultCode", 7002);
                return bundle;
            } else if ("CERT_EXP".equalsIgnoreCase(mapErrorToRefreshState) && 90003 == i2) {
                bundle.putInt("resultCode", 7004);
                return bundle;
            } else if (90004 != i2) {
                // Any resultCode other than 90004 (and other than 90003 under CERT_EXP) discards
                // the stored code for this user, institution code and type.
                OfflineCodeStoreHelper.deleteFromStore(OfflineCodeStoreHelper.buildCodeId(jSONObject.optString("alipayUserId"), optString, optString2));
                bundle.putInt("resultCode", 7001);
                return bundle;
            } else {
                // For 90004, generation is retried once with the updated options. If that fails,
                // the original bundle is returned with 7004.
                queryCode = CodeGenerateSelector.generateCode(jSONObject);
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

    private Bundle createErrorBundle(int i) {
        Bundle bundle = new Bundle();
        bundle.putString("success", "N");
        bundle.putInt("resultCode", i);
        return bundle;
    }

    // Maps a code generation error to the refresh option sent with the query RPC.
    public String mapErrorToRefreshState(int i) {
        // Unlisted codes, including negative ones, map to "ERROR". Only 700 maps to "success".
        switch (i) {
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
