/*
 * Produces a code from a list of pre-issued codes kept in the user's stored record. Each call
 * takes the first code and inserts the current server time into its decoded bytes. It writes the
 * shortened list back and registers the result with PollDataManager for later status lookups. A
 * command stored in the record can instead delete the record, or mark the result as coming after a
 * refresh. The returned errorCode also tells the caller when the record wants a refresh or is
 * running low on codes.
 */
package com.alipay.android.phone.inside.universalcode.helper;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alipay.android.phone.inside.log.api.LoggerFactory;
import com.alipay.android.phone.inside.universalcode.model.CodePollingStatusModel;
import com.alipay.android.phone.inside.universalcode.utils.EnvInfoUtils;

import java.nio.ByteBuffer;
import java.util.List;

import org.json.JSONObject;

public class GenerateMixCodeHelper extends GenerateCodeHelper{
    private static final String logTag = "GenerateMixCodeHelper";

    /**
     * volatile ensures that a thread seeing a non-null instance outside the lock also sees it
     * fully built.
     */
    private volatile static GenerateMixCodeHelper instance = null;

    private GenerateMixCodeHelper(){

    }
    public static GenerateMixCodeHelper getInstance(){
        if(instance == null){
            synchronized (GenerateMixCodeHelper.class){
                if(instance == null){
                    instance = new GenerateMixCodeHelper();
                }
            }
        }
        return instance;
    }

    public Bundle generateMixCode(final JSONObject params) {
        if (params == null) {
            return buildErrorBundle(712);
        }
        try {
            String institutionCode = params.getString("institutionCode");
            String institutionType = params.getString("institutionType");
            // 读取证书文件
            String codeId = OfflineCodeStoreHelper.buildCodeId(params.optString("alipayUserId"),
                    institutionCode, institutionType);
            if (TextUtils.isEmpty(codeId)) {
                return buildErrorBundle(712);
            }
            JSONObject obj = OfflineCodeStoreHelper.loadObject(codeId);
            // 0. 证书文件为空
            if (null == obj) {
                return buildErrorBundle(707);
            }
            String command = obj.optString("command");
            // The rate limit is checked, and its counter saved, before the command and code checks
            // below.
            if (isOverLimit(codeId, obj)) {
                return buildErrorBundle(718);
            }
            List<String> codes;
            try {
                // A missing codes field reads as an empty string. hasCodes treats a null or empty
                // result as having no codes.
                codes = JSONArray.parseArray(obj.optString("codes"), String.class);
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(logTag, "码值list解析错误: ", e);
                return buildErrorBundle(730);
            }
            // 1. distinct command -> INIT, CLOSE, REFRESH_CER, others
            int statusCode = 700;
            // statusCode starts at 700 and takes the first of these that applies: 715 (refresh
            // command), 713 (refresh date passed) or 722 (few codes left).
            if (!TextUtils.isEmpty(command)){
                switch (command) {
                    // INIT and CLOSE drop the record and return their own code without producing a
                    // value.
                    case "DOU_INIT":// 初始化刷新
                        OfflineCodeStoreHelper.deleteFromStore(codeId);
                        return buildErrorBundle(704);
                    case "DOU_CLOSE":// 关闭刷新
                        OfflineCodeStoreHelper.deleteFromStore(codeId);
                        return buildErrorBundle(705);
                    // After a refresh command the record must still hold codes and be unexpired.
                    // Here an expired record is deleted, while the 716 path below keeps it.
                    case "DOU_REFRESH_CER":// 证书刷新
                        // 1.1 码值是否为空 -> 不为空则继续下一步 -> 为空则返回异常值
                        if (!hasCodes(codes)) {
                            return buildErrorBundle(706);
                        }
                        // 1.1.1 证书是否过期
                        if (isExpired(obj)) {
                            OfflineCodeStoreHelper.deleteFromStore(codeId);
                            return buildErrorBundle(714);
                        }
                        statusCode = 715;// 刷新后继续生码
                        break;
                    default:
                        break;
                }
            }
            // 1.2 是否为空 -> 不为空则继续下一步 -> 为空则返回异常值
            if(!hasCodes(codes)){
                return buildErrorBundle(707);
            }
            // 1.2.1 证书是否过期
            if (isExpired(obj)) {
                return buildErrorBundle(716);
            }
            // The used code is taken out of the list, so later calls get the next one.
            String codeFirstData = codes.remove(0);
            byte[] decodedInstCert = Base64.decode(codeFirstData, Base64.DEFAULT);
            // The last 65 bytes stay after the timestamp. Example: a 100-byte decoded code becomes
            // its first 35 bytes, an 8-byte server time, then the last 65 bytes, 108 bytes in all.
            byte[] certAppendTimestampData = insertTimestamp(decodedInstCert, 65);
            if(certAppendTimestampData == null){
                // Returned when the decoded code is shorter than 65 bytes. The list has not been
                // saved yet, so the removed code stays in the stored record.
                return buildErrorBundle(717);
            }
            boolean needsRefresh = needsRefresh(obj);
            // Only the default 700 is replaced, so a 715 from the refresh command is kept, and 713
            // takes precedence over 722.
            if(needsRefresh && 700 == statusCode){
                statusCode = 713;
            }
            // Counts the codes left after removal. Example: refreshNum 5 with 6 codes before the
            // call leaves 5, so 722 is returned. A missing refreshNum reads as 0 and fires only
            // when the list is now empty.
            boolean canRefresh = canRefresh(obj, codes);
            if(canRefresh && 700 == statusCode){
                statusCode = 722;
            }
            obj.put("codes", JSONArray.toJSONString(codes));
            // obj is the same object isOverLimit updated, so this write saves the new genNum along
            // with the shortened list.
            OfflineCodeStoreHelper.writeToStore(codeId, obj.toString());
            String result = Base64.encodeToString(certAppendTimestampData, Base64.NO_WRAP);
            // The timestamped Base64 string is the lookup key, and the model keeps the original
            // code without the timestamp.
            PollDataManager.getInstance().putStatus(result, new CodePollingStatusModel(2, codeFirstData));
            LoggerFactory.getTraceLogger().info(logTag, "generateMixCode 不含时间戳码值长度为: " + codeFirstData.length());
            return buildSuccessBundle(Base64.encodeToString(certAppendTimestampData, Base64.NO_WRAP), statusCode);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(logTag, "generateMixCode 发生未知错误: ", e);
            // Any other failure maps to 730, for example a missing institutionCode or
            // institutionType, which getString rejects.
            return buildErrorBundle(730);
        }
    }

    private boolean canRefresh(JSONObject obj, List<String> result) {
        long refreshNum = obj.optLong("refreshNum");
        return result.size() <= refreshNum;
    }

    private boolean hasCodes(List<String> codes){
        return (null != codes) && (codes.size() > 0);
    }


    private  byte[] insertTimestamp(final byte[] instCert, int suffixLength) {
        // Returns null when the input is missing, the suffix is negative, or the input is shorter
        // than the suffix.
        if(suffixLength<0 || instCert==null || instCert.length<suffixLength){
            return null;
        }
        ByteBuffer buffer = ByteBuffer.allocate(8 + instCert.length);
        byte[] result = null;
        buffer.put(instCert, 0, instCert.length - suffixLength);
        long currentTime = EnvInfoUtils.getServerTime();
        // ByteBuffer is big-endian by default, so the 8 inserted bytes are the millisecond server
        // time, most significant byte first.
        buffer.putLong(currentTime);
        // With suffixLength 0 the timestamp goes at the very end.
        if (suffixLength != 0) {
            buffer.put(instCert, instCert.length - suffixLength, suffixLength);
        }
        result = new byte[instCert.length + 8];
        // flip sets the limit to the bytes written, instCert.length + 8, so get fills result
        // exactly.
        buffer.flip();
        buffer.get(result);
        return result;
    }
}
