/*
 * Builds a signed code from the certificate and encrypted private key in the user's stored record.
 * It first runs the shared rate, command and expiry checks. It then splits the certificate into
 * parts with InstModelDataHelper, gathers the bytes to sign per signRules and signs them with the
 * decrypted key. Last, it assembles the output per jointRules from those parts, the timestamp and
 * the signature. The timestamp and signature pass between these steps through fields of the shared
 * instance. Each failing step returns its own error code, and a good result is registered with
 * PollDataManager.
 */
package com.alipay.android.phone.inside.universalcode.helper;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;
import com.alipay.android.phone.inside.log.api.LoggerFactory;
import com.alipay.android.phone.inside.universalcode.model.CodePollingStatusModel;
import com.alipay.android.phone.inside.universalcode.utils.EnvInfoUtils;
import com.alipay.android.phone.inside.universalcode.utils.SecurityGuardUtils;
import com.alipay.android.phone.inside.universalcode.utils.SignUtils;

import java.nio.ByteBuffer;
import java.util.List;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONObject;

public class GenerateOfflineCodeHelper extends GenerateCodeHelper {
    private static final String logTag = "GenerateOfflineCodeHelper";
    /**
     * These fields live on the shared singleton, so generateOfflineCode is synchronized.
     * buildJointData reads the values that buildSignData and sm2Sign set earlier in the same call.
     * If signRules has no localTime entry, currentTime keeps its value from an earlier call, or 0.
     */
    private long currentTime;
    private byte[] signature;

    /**
     * volatile ensures that a thread seeing a non-null instance outside the lock also sees it
     * fully built.
     */
    private volatile static GenerateOfflineCodeHelper instance = null;

    private GenerateOfflineCodeHelper() {
    }

    public static GenerateOfflineCodeHelper getInstance() {
        if (instance == null) {
            synchronized (GenerateOfflineCodeHelper.class) {
                if (instance == null) {
                    instance = new GenerateOfflineCodeHelper();
                }
            }
        }
        return instance;
    }

    /**
     * A missing institutionCode or institutionType makes getString throw, and the catch at the end
     * turns that into 730.
     */
    public synchronized Bundle generateOfflineCode(final JSONObject params) {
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
            if (isOverLimit(codeId, obj)) {
                return buildErrorBundle(718);
            }
            // 1. distinct command -> INIT, CLOSE, REFRESH_CER, others
            int statusCode = 700;
            if (!TextUtils.isEmpty(command)) {
                switch (command) {
                    // INIT and CLOSE drop the record and end the call, after the rate-limit
                    // counter has already been saved.
                    case "DOU_INIT":// 初始化刷新
                        OfflineCodeStoreHelper.deleteFromStore(codeId);
                        return buildErrorBundle(704);
                    case "DOU_CLOSE":// 关闭刷新
                        OfflineCodeStoreHelper.deleteFromStore(codeId);
                        return buildErrorBundle(705);
                    // A refresh command still needs a certificate and key. An expired record is
                    // deleted here and returns 714, while the expiry check below keeps the record
                    // and returns 716.
                    case "DOU_REFRESH_CER":// 证书刷新
                        // 1.1 is证书是否为空 -> 不为空则继续下一步 -> 为空则返回异常值
                        if (!hasCertAndKey(obj)) {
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
            // 2. 码值生成主处理逻辑
            // 2.1 is证书是否为空 -> 不为空则继续下一步 -> 为空则返回异常值
            if (!hasCertAndKey(obj)) {
                return buildErrorBundle(707);
            }
            // 2.1.1 证书是否过期
            if (isExpired(obj)) {
                return buildErrorBundle(716);
            }

            // A missing institutionModel, signRules or jointRules is null here. Each helper uses
            // it outside its own try block, so the outer catch returns 730 rather than 711, 719 or
            // 720.
            JSONObject instModelJsonObj = params.optJSONObject("institutionModel");
            JSONObject signRulesJsonObj = params.optJSONObject("signRules");
            JSONObject jointRulesJsonObj = params.optJSONObject("jointRules");

            // A new instance is made per call, because parseModel appends to its list of parts.
            InstModelDataHelper instModelDataHelper = new InstModelDataHelper();
            if (!instModelDataHelper.parseModel(obj, instModelJsonObj)) {
                return buildErrorBundle(711);
            }
            byte[] signData = buildSignData(instModelDataHelper, signRulesJsonObj);
            if (null == signData) {
                return buildErrorBundle(719);
            }

            // The stored key is Base64 text of encrypted bytes. Bad Base64 makes decode throw,
            // which gives 730, and a null from decrypt gives 708.
            byte[] decryptedPrivateKey = SecurityGuardUtils.decrypt(Base64.decode(obj.optString("userPriKey"), Base64.NO_WRAP));
            if (null == decryptedPrivateKey) {
                return buildErrorBundle(708);
            }
            this.signature = SignUtils.sm2Sign(decryptedPrivateKey, signData);
            if (this.signature == null) {
                return buildErrorBundle(709);
            }
            byte[] jointData = buildJointData(obj, instModelDataHelper, jointRulesJsonObj);
            if (null == jointData) {
                return buildErrorBundle(720);
            }
            // Only the default 700 becomes 713, and a 715 from the refresh command is kept. Unlike
            // the list-based generator, there is no low-stock status here.
            boolean needsRefresh = needsRefresh(obj);
            if (needsRefresh && 700 == statusCode) {
                statusCode = 713;
            }
            // Registered with model type 1 and no original code, keyed by the same Base64 text the
            // caller receives.
            PollDataManager.getInstance().putStatus(Base64.encodeToString(jointData, Base64.NO_WRAP), new CodePollingStatusModel(1));
            return buildSuccessBundle(Base64.encodeToString(jointData, Base64.NO_WRAP), statusCode);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn(logTag, "generateOfflineCode 发生未知错误: " + e.getMessage());
            return buildErrorBundle(730);
        }
    }

    /**
     * Joins output pieces in the order of jointRules.keys, each described in jointRules.values by
     * its "from" source; any other source adds nothing. amount counts the bytes appended and sizes
     * the result.
     */
    private byte[] buildJointData(JSONObject certificateDataJsonObj,
                                  InstModelDataHelper instModelDataHelper,
                                  JSONObject jointRulesJsonObj) {
        JSONArray keysArray = jointRulesJsonObj.optJSONArray("keys");
        JSONObject values = jointRulesJsonObj.optJSONObject("values");
        if (null != keysArray && null != values) {
            try {
                List<String> jointKeys = JSON.parseArray(keysArray.toString(), String.class);
                ByteBuffer byteResult = ByteBuffer.allocate(1 * 1024);
                int amount = 0;
                for (String key : jointKeys) {
                    // A key with no entry in values gives a null jointContent. The resulting
                    // NullPointerException is caught below, and the call returns null, which gives
                    // 720.
                    JSONObject jointContent = values.optJSONObject(key);
                    String source = jointContent.optString("from");
                    if ("localFile".equalsIgnoreCase(source)) {
                        String fileKey = jointContent.optString("fileKey");
                        Object lengthOb = jointContent.opt("length");
                        byte[] localFileByte = null;
                        // With no length, only fileKey InstCert adds anything, namely the whole
                        // decoded certificate; any other fileKey is skipped.
                        if (null == lengthOb) {
                            if ("InstCert".equalsIgnoreCase(fileKey)) { // 证书
                                localFileByte = Base64.decode(certificateDataJsonObj.optString("instCert"), Base64.NO_WRAP);
                                byteResult = appendBytes(byteResult, localFileByte);
                                amount += localFileByte.length;
                            }
                        } else { // 从inst-model取
                            // The "length" value is used as an index into the model's parts, not
                            // as a byte count. An index past the last part makes getPart return
                            // null, and the call fails with 720.
                            int length = TypeUtils.castToInt(lengthOb);
                            localFileByte = instModelDataHelper.getPart(length).toByteArray();
                            byteResult = appendBytes(byteResult, localFileByte);
                            amount += localFileByte.length;
                        }
                    } else if ("localTime".equalsIgnoreCase(source)) {
                        int localTimeLength = jointContent.optInt("length");
                        ByteBuffer timeByteBuffer = null;
                        // A length of 4 gives whole seconds as an int, and any other length,
                        // including a missing one, gives the 8-byte millisecond value.
                        if (4 == localTimeLength) {
                            timeByteBuffer = ByteBuffer.allocate(4);
                            timeByteBuffer.putInt((int) (currentTime / 1000));
                            amount += 4;
                        } else {
                            timeByteBuffer = ByteBuffer.allocate(8);
                            timeByteBuffer.putLong(currentTime);
                            amount += 8;
                        }
                        byteResult = appendBytes(byteResult, timeByteBuffer.array());
                    } else if ("signResult".equalsIgnoreCase(source)) { // sign-result
                        boolean isLv = jointContent.optBoolean("isLV");
                        if (isLv) { // lv
                            // The length prefix is one byte holding the low 8 bits of the
                            // signature length; for example, 72 bytes gives 0x48.
                            byteResult = appendByte(byteResult, (byte) this.signature.length);
                            amount += 1;
                        }
                        byteResult = appendBytes(byteResult, this.signature);
                        amount += this.signature.length;
                    }
                }
                // Example: a localTime entry of length 4, then a signResult entry with isLV and a
                // 72-byte signature, give 4 + 1 + 72 = 77 bytes.
                byte[] result = new byte[amount];
                byteResult.flip();
                byteResult.get(result);
                return result;
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().warn(logTag, "parsejointRulesAndJoint failed");
                return null;
            }
        }
        return null;
    }

    /**
     * Joins the bytes to sign in the order of signRules.keys. localFile entries add the model part
     * at "location" only when their fileKey matches the one parsed from institutionModel.
     * localTime entries read a fresh server time and keep it in currentTime; any other source adds
     * nothing.
     */
    private byte[] buildSignData(InstModelDataHelper instModelHelper, JSONObject signRulesJsonObj) {
        JSONArray keysArray = signRulesJsonObj.optJSONArray("keys");
        JSONObject values = signRulesJsonObj.optJSONObject("values");
        if (null != keysArray && null != values) {
            try {
                List<String> signRuleKeys = JSON.parseArray(keysArray.toString(), String.class);
                ByteBuffer byteResult = ByteBuffer.allocate(1 * 1024);
                int amount = 0;
                for (String key : signRuleKeys) {
                    JSONObject rule = values.optJSONObject(key);
                    String source = rule.optString("from");
                    if ("localFile".equalsIgnoreCase(source)) {
                        String fileKey = rule.optString("fileKey");
                        if (!TextUtils.isEmpty(fileKey) && fileKey.equalsIgnoreCase(instModelHelper.getFileKey())) {
                            // A location at or past the part count makes getPart return null. The
                            // NullPointerException on the next line is caught, and 719 follows.
                            ByteString byteString = instModelHelper.getPart(rule.optInt("location"));
                            byte[] localFileByte = byteString.toByteArray();
                            byteResult = appendBytes(byteResult, localFileByte);
                            amount += byteString.size();
                        }
                    } else if ("localTime".equalsIgnoreCase(source)) {
                        // Each localTime entry reads the clock again, so with two entries
                        // currentTime holds the later reading.
                        currentTime = EnvInfoUtils.getServerTime();
                        int localTimeLength = rule.optInt("length");
                        ByteBuffer timeByteBuffer = null;
                        if (4 == localTimeLength) {
                            timeByteBuffer = ByteBuffer.allocate(4);
                            timeByteBuffer.putInt((int) (currentTime / 1000));
                            amount += 4;
                        } else {
                            timeByteBuffer = ByteBuffer.allocate(8);
                            timeByteBuffer.putLong(currentTime);
                            amount += 8;
                        }
                        byteResult = appendBytes(byteResult, timeByteBuffer.array());
                    }
                }
                byte[] signData = new byte[amount];
                byteResult.flip();
                byteResult.get(signData);
                return signData;
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().warn(logTag, "generateSignature failed");
                return null;
            }
        }
        return null;
    }

    /**
     * opt returns null only for an absent key, so an empty value still counts as present.
     */
    private boolean hasCertAndKey(JSONObject obj) {
        return obj.opt("instCert") != null &&
                obj.opt("userPriKey") != null;
    }

    /**
     * flip sets the limit to the bytes written so far, so the array holds exactly the appended
     * content; callers then drop the old buffer.
     */
    private byte[] readBuffer(ByteBuffer byteBuffer) {
        byteBuffer.flip();
        byte[] bytes = new byte[byteBuffer.limit()];
        byteBuffer.get(bytes);
        return bytes;
    }

    /**
     * Callers must keep the returned buffer, since it may be a new, larger one.
     */
    private ByteBuffer appendBytes(ByteBuffer byteBuffer, byte[] bytes) {
        int appendLength = bytes.length;
        // The buffer grows when the append would reach or pass capacity. The new capacity, twice
        // the larger of the old capacity and the append size, always holds the old content plus
        // the append. Example: capacity 1024, position 1000 and 30 bytes to add give a 2048-byte
        // buffer.
        if (byteBuffer.position() + appendLength >= byteBuffer.capacity()) {
            ByteBuffer expandBuffer = ByteBuffer.allocate(Math.max(byteBuffer.capacity(), appendLength) * 2);
            expandBuffer.put(readBuffer(byteBuffer));
            byteBuffer = expandBuffer;
        }
        byteBuffer.put(bytes);
        return byteBuffer;
    }

    /**
     * Uses the same growth rule as appendBytes, for a single byte.
     */
    private ByteBuffer appendByte(ByteBuffer byteBuffer, byte data) {
        int appendLength = 1;
        if (byteBuffer.position() + appendLength >= byteBuffer.capacity()) {
            ByteBuffer expandBuffer = ByteBuffer.allocate(Math.max(byteBuffer.capacity(), appendLength) * 2);
            expandBuffer.put(readBuffer(byteBuffer));
            byteBuffer = expandBuffer;
        }
        byteBuffer.put(data);
        return byteBuffer;
    }
}
