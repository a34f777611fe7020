/*
 * Answers a poll for a payment code and turns the outcome into a numeric result code in a Bundle.
 * It first checks the input and reads the per-code polling status from PollDataManager. It then
 * allows at most one server query every two seconds per code and calls PollCodeRpcHelper. Finally
 * it maps the returned action to a result. The status record for codeValue is written back twice:
 * once with a new lastPollTime before the RPC, and once with callbackInvoked set after a
 * conclusive response.
 */
package com.alipay.android.phone.inside.universalcode.plugin.service;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alipay.android.phone.inside.framework.service.AbstractInsideService;
import com.alipay.android.phone.inside.log.api.LoggerFactory;
import com.alipay.android.phone.inside.log.api.behavior.BehaviorType;
import com.alipay.android.phone.inside.universalcode.helper.OfflineCodeStoreHelper;
import com.alipay.android.phone.inside.universalcode.helper.PollCodeRpcHelper;
import com.alipay.android.phone.inside.universalcode.helper.PollDataManager;
import com.alipay.android.phone.inside.universalcode.helper.QueryCodeRpcHelper;
import com.alipay.android.phone.inside.universalcode.model.CodePollingStatusModel;
import com.alipay.android.phone.inside.universalcode.model.QueryBuyerRes;

import org.json.JSONObject;

public class PollCodeService extends AbstractInsideService {

    /**
     * Request identifiers copied from params on each call so that buildResult can log them with
     * every result.
     */
    private String institutionCode = "";
    private String institutionType = "";
    private String codeValue = "";

    /**
     * 等待结果
     */
    @Override
    public Object startForResult(Object data) throws Exception {
        // The caller must pass a JSONObject; any other type throws ClassCastException here.
        JSONObject params = (JSONObject) data;
        return pollCode(params);
    }

    /**
     * Result codes: 8003 for a missing user id or codeValue, 8007 for no status, a forced refresh
     * or an unknown action, 8005 if already called back, 8004 if throttled, 8002 for no response,
     * 8008 when queryOrNo is set, 8001 for init or close, 8006 for set time, and 8000 with
     * sdkBizData.
     */
    public Bundle pollCode(JSONObject params) throws Exception {
        QueryBuyerRes response;
        if (params == null || TextUtils.isEmpty(params.optString("alipayUserId"))) {
            LoggerFactory.getTraceLogger().error("inside", "userId or params is null");
            return bundleForCode(8003);
        }
        codeValue = params.optString("codeValue");
        institutionCode = params.optString("institutionCode");
        institutionType = params.optString("institutionType");
        if (TextUtils.isEmpty(codeValue)) {
            LoggerFactory.getTraceLogger().error("inside", "codeValue is null");
            return bundleForCode(8003);
        }

        LoggerFactory.getBehaviorLogger().event("universalcode", BehaviorType.EVENT, "OUCode_Polling").setParam1(codeValue).setParam2(institutionCode + "_" + institutionType);

        // 读取轮询状态
        CodePollingStatusModel pollingStatus = PollDataManager.getInstance().getStatus(codeValue);
        // A codeValue with no stored status ends the poll with 8007, the same code an unrecognized
        // action gets.
        if (pollingStatus == null) {//状态为空
            LoggerFactory.getTraceLogger().error("inside", "pollingStatus is null");
            return bundleForCode(8007);
        }

        // 回调中
        if (pollingStatus.callbackInvoked) {
            // Once a conclusive response has been recorded, every later poll for the same
            // codeValue returns 8005 without querying.
            return bundleForCode(8005);
        }
        // 距上次轮询时间是否小于2秒时间
        if (SystemClock.elapsedRealtime() - pollingStatus.lastPollTime < 2 * 1000) {
            return bundleForCode(8004);
        }
        // 记录新的轮询时间
        pollingStatus.lastPollTime = SystemClock.elapsedRealtime();
        PollDataManager.getInstance().putStatus(codeValue, pollingStatus);

        // rpc轮询
        response = PollCodeRpcHelper.queryBuyer(pollingStatus.codeType == 2 ? pollingStatus.mappedCodeValue : codeValue, institutionCode, institutionType);

        // Both a null response and queryOrNo return before callbackInvoked is set, so the next
        // poll may query again.
        if (response == null) {
            return bundleForCode(8002);
        } else {
            if (response.queryOrNo) {
                return bundleForCode(8008);
            }
        }

        // 标记已回调
        pollingStatus.callbackInvoked = true;
        PollDataManager.getInstance().putStatus(codeValue, pollingStatus);

        String action = response.action;

        LoggerFactory.getBehaviorLogger().event("universalcode", BehaviorType.EVENT, "OUCode_Polling_refreshCert").setParam1(codeValue).setParam2(institutionCode + "_" + institutionType)
                .setParam3(action);

        LoggerFactory.getTraceLogger().info("inside", "\u8f6e\u8be2action: " + action);

        // Both actions delete the stored offline code for this user and institution channel, then
        // report 8001.
        if ("DOU_INIT".equalsIgnoreCase(action) || "DOU_CLOSE".equalsIgnoreCase(action)) {
            saveOfflineCode(params.optString("alipayUserId"), institutionCode, institutionType);
            return bundleForCode(8001);
        }
        else if ("DOU_REFRESH_CER".equalsIgnoreCase(action)) {
            // 强制刷码
            QueryCodeRpcHelper.queryCode(params);
            return bundleForCode(8007);
        }
        else if ("DOU_SET_TIME".equalsIgnoreCase(action)) {
            return bundleForCode(8006);
        } else if ("soundWavePaySuccessPush".equalsIgnoreCase(action)) {
            // putOpt skips a null sdkBizData, in which case the result string is "{}".
            JSONObject json = new JSONObject();
            json.putOpt("sdkBizData", response.sdkBizData);
            return buildResult(8000, json.toString());
        }
        return bundleForCode(8007);
    }

    private Bundle bundleForCode(int code) {
        return buildResult(code, "");
    }

    /**
     * Every outcome passes through here, so each result code is logged once together with
     * codeValue and the institution pair.
     */
    private Bundle buildResult(int code, String result) {
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", code);

        bundle.putString("result", result);

        LoggerFactory.getBehaviorLogger().event("universalcode", BehaviorType.EVENT, "OUCode_Polling_result").setParam1(codeValue).setParam2(institutionCode + "_" + institutionType)
                .setParam3(String.valueOf(code));
        return bundle;
    }

    /**
     * 离线码储存处理
     */
    private void saveOfflineCode(String alipayUserId, String institutionCode, String institutionType) {
        // Builds the storage key from user id and institution and deletes that entry; nothing is
        // written here.
        String codeId = OfflineCodeStoreHelper.buildCodeId(alipayUserId, institutionCode, institutionType);
        // 删除已存储的当前通道离线码
        OfflineCodeStoreHelper.deleteFromStore(codeId);
    }
}
