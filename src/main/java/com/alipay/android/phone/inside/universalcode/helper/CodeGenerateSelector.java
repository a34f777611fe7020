/*
 * Sends a code request to one of two generators, chosen by the "version" in the user's stored
 * offline record. It checks for a user id, derives the record id and loads the record only to read
 * its version. It then passes the same params to the chosen helper, which loads the record again
 * itself.
 */
package com.alipay.android.phone.inside.universalcode.helper;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

public class CodeGenerateSelector {
    public static Bundle generateCode(JSONObject params){
        if(params == null || TextUtils.isEmpty(params.optString("alipayUserId"))){
            // A null params, or a missing or empty alipayUserId, fails here before any file is
            // read.
            return buildErrorBundle(712);
        }
        String institutionCode = params.optString("institutionCode");
        String institutionType = params.optString("institutionType");
        String codeId = OfflineCodeStoreHelper.buildCodeId(
                params.optString("alipayUserId"),
                institutionCode, institutionType);
        if(TextUtils.isEmpty(codeId)){
            return buildErrorBundle(712);
        }
        JSONObject obj = OfflineCodeStoreHelper.loadObject(codeId);
        if(null == obj){
            return buildErrorBundle(707);
        }
        //根据version不同使用不同helper
        int version = obj.optInt("version");
        // A missing or non-numeric version reads as 0, so that record gets 723, as does any value
        // other than 1 or 2.
        if(version == 1){
            return GenerateOfflineCodeHelper.getInstance().generateOfflineCode(params);
        }else if(version == 2){
            return GenerateMixCodeHelper.getInstance().generateMixCode(params);
        }
        return buildErrorBundle(723);
    }

    private static Bundle buildErrorBundle(int errorCodeValue) {
        Bundle errorBundle = new Bundle();
        errorBundle.putString("success", "N");
        errorBundle.putInt("errorCode", errorCodeValue);
        return errorBundle;
    }
}
