/*
 * Keeps one JSON record per user, institution code and model, in a file named by the MD5 hex of
 * those three values. Generators load the record, change it in memory and write the whole text
 * back. saveCertificate replaces it with a fresh certificate record, and deleteFromStore removes
 * it. loadObject gives null for a missing, empty or unparsable file, which the generators report
 * as 707.
 */
package com.alipay.android.phone.inside.universalcode.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.android.phone.inside.framework.LauncherApplication;
import com.alipay.android.phone.inside.log.api.LoggerFactory;
import com.alipay.android.phone.inside.universalcode.model.DouCodeResPB;
import com.alipay.android.phone.inside.universalcode.utils.BytesUtils;
import com.alipay.android.phone.inside.universalcode.utils.FileUtils;
import com.alipay.android.phone.inside.universalcode.utils.SecurityGuardUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okio.ByteString;

import org.json.JSONObject;

public class OfflineCodeStoreHelper {
    private static String logTag = "OfflineCodeStoreHelper";
    private static String storeDirName = "DouOfflineCode";
    /**
     * Both save methods return this on success and 702 on failure.
     */
    public static int successCode; // 写入成功时返回的结果码

    /**
     * 码值id格式为:
     * md5(userId + "_" + instCode + "_" + modelId)
     */
    public static String buildCodeId(String userId, String instCode, String modelId) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Null parts become the text "null" and empty parts leave only the separators, so
            // missing values still produce an id.
            byte[] sourceBytes = (userId + "_" + instCode + "_" + modelId).getBytes();
            byte[] codeIdBytes = digest.digest(sourceBytes);
            return BytesUtils.toHexString(codeIdBytes);
        } catch (NoSuchAlgorithmException e) {
            LoggerFactory.getTraceLogger().warn(logTag, "NoSuchAlgorithmException");
            // An empty id makes each generator return 712.
            return "";
        }
    }

    public static boolean writeToStore(String codeId, String content) {
        return FileUtils.writeFile(codeId, storeDirName, content);
    }

    public static  JSONObject loadObject(String codeId) {
        File codeDataFile = new File(LauncherApplication.getInstance().getFilesDir() +  File.separator + storeDirName + File.separator + codeId);
        String json = null;
        // A missing file and an empty file both give null, as does text that is not a JSON object.
        if(codeDataFile.exists()){
            json = FileUtils.readFile(codeDataFile);
        }

        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            JSONObject data = null;
            try {
                data = new JSONObject(json);
            }catch (Throwable throwable){
                LoggerFactory.getTraceLogger().warn(logTag, "parseObject failed! " + throwable.getMessage());
            }
            return data;
        }
    }

    public static void deleteFromStore(String codeId) {
        File codeDataFile = new File(LauncherApplication.getInstance().getFilesDir() +  File.separator + storeDirName + File.separator + codeId);
        if(!codeDataFile.exists()){
            return;
        }
        codeDataFile.delete();
    }

    /**
     * The old record is deleted first, so a failed write leaves no record, and any exception
     * returns 702.
     */
    public static int saveCertificate(String codeId, DouCodeResPB certificate){
        try {
            deleteFromStore(codeId); //先删除 再写入
            JSONObject entity = new JSONObject();
            // The new record has no command, codes, genNum or lastMarkTime, so the rate-limit
            // window starts over.
            // Byte arrays are kept as Base64 text: JSON has no byte type.
            entity.put("instCert", certificate.instCert.base64());
            entity.put("expDate", certificate.expDate);
            entity.put("keyAlg", certificate.keyAlg);
            byte[] encryptedPrivateKey = SecurityGuardUtils.encrypt(certificate.userPriKey);
            // org.json put with a null value removes the key. If encryption fails, the record has
            // no userPriKey, and the offline generator then reports 707.
            entity.put("userPriKey", encryptedPrivateKey == null ? null : ByteString.of(encryptedPrivateKey).base64());
            entity.put("refreshDate", certificate.refreshDate);
            entity.put("limitNum", certificate.limitNum);
            entity.put("limitPeriod", certificate.limitPeriod);
            // This is the value CodeGenerateSelector uses to pick a generator.
            entity.put("version", certificate.version);
            boolean state = OfflineCodeStoreHelper.writeToStore(codeId, entity.toString());
            return state ? successCode : 702;
        }catch (Exception e){
            return 702;
        }
    }

    /**
     * Serializes any object with fastjson. Like saveCertificate it deletes first, so a failed
     * write leaves no record.
     */
    public static int saveObject(String codeId, Object object) {
        deleteFromStore(codeId); //先删除 再写入
        boolean state = OfflineCodeStoreHelper.writeToStore(codeId, JSON.toJSONString(object));
        return state ? successCode : 702;
    }
}
