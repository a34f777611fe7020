/*
 * Shared checks and result builders for the two code generators: a rate limit kept inside the
 * stored record, expiry and refresh tests against server time, and the Bundle shapes the
 * generators return. Both subclasses call isOverLimit before their command and certificate checks,
 * so a call counts against the limit even when a later check fails.
 */
package com.alipay.android.phone.inside.universalcode.helper;

import android.os.Bundle;

import com.alipay.android.phone.inside.universalcode.utils.EnvInfoUtils;

import org.json.JSONObject;

public abstract class GenerateCodeHelper {
    private static final String logTag = "GenerateCodeHelper";

    /**
     * 判断是否超过频率控制，并更新频率控制存储文件
     */
    protected boolean isOverLimit(String codeId, JSONObject obj) {
        try{
            int limitNum = obj.optInt("limitNum");
            // A missing or zero limitNum turns the limit off, and then nothing is written back.
            if (limitNum <= 0) {
                return false;
            }
            int limitPeriod = obj.optInt("limitPeriod");
            int genNum = obj.optInt("genNum");
            long lastMarkTime = obj.optLong("lastMarkTime");
            long currentTime = System.currentTimeMillis();
            boolean isOverLimit = false;
            // limitPeriod is in seconds and lastMarkTime in milliseconds. Example: limitNum 3,
            // limitPeriod 60, genNum 3 and lastMarkTime 30 s ago give genNum 4, which is over 3,
            // so the call is refused. Once 60 s have passed, the window restarts at genNum 1.
            if (currentTime > (limitPeriod * 1000L) + lastMarkTime) { // 时间窗口过期，数值从头重新
                genNum = 1;
                lastMarkTime = currentTime;
            } else {
                genNum += 1;
                // 大于最大次数限制,拒绝币付码生成
                if(genNum > limitNum){
                    isOverLimit = true;
                }
            }
            // The counter is saved even when the call is refused, so refused calls also raise the
            // stored count within the window.
            obj.put("genNum", genNum);
            obj.put("lastMarkTime", lastMarkTime);
            OfflineCodeStoreHelper.writeToStore(codeId, obj.toString());
            return isOverLimit;
        }catch (Throwable throwable){
            // Any failure, including a failed put or write, reports over limit, so generation is
            // refused.
            return true;
        }
    }

    /**
     * 判断证书是否过期
     */
    protected boolean isExpired(JSONObject obj) {
        long expDate = obj.optLong("expDate");
        // A record counts as expired when expDate is at or before server time, so a missing
        // expDate (read as 0) always counts as expired.
        return expDate <= EnvInfoUtils.getServerTime();
    }

    /**
     * 判断证书是否需要更新
     */
    protected boolean needsRefresh(JSONObject obj) {
        long refreshDate = obj.optLong("refreshDate");
        // This is a strict comparison, and a missing refreshDate reads as 0, so such a record
        // always asks for a refresh.
        return EnvInfoUtils.getServerTime() > refreshDate;
    }

    protected Bundle buildSuccessBundle(String codeValue, int previousResultCode) {
        Bundle result = new Bundle();
        result.putString("success", "Y");
        result.putString("codeValue", codeValue);
        // On success errorCode carries a status, not an error: 700 unless the generator picked
        // another value.
        result.putInt("errorCode", previousResultCode);
        return result;
    }

    protected Bundle buildErrorBundle(int errorCodeValue) {
        Bundle errorBundle = new Bundle();
        errorBundle.putString("success", "N");
        errorBundle.putInt("errorCode", errorCodeValue);
        return errorBundle;
    }
}
