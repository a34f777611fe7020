/*
 * Splits a stored certificate into consecutive byte parts according to an institution model, so
 * the offline generator can pick them by index. parseModel walks the decoded certificate from
 * offset 0, sizing each part by its rule and moving past it. getPart and getFileKey then return
 * the results. Each parse appends to the same list, so a second parse on one instance adds to the
 * first.
 */
package com.alipay.android.phone.inside.universalcode.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.android.phone.inside.log.api.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstModelDataHelper {
    private static final String logTag = "InstModelDataHelper";

    private List<ByteString> parts = new ArrayList<>();
    private String fileKey;

    public String getFileKey(){
        return fileKey;
    }

    public ByteString getPart(int loc){
        // Returns null for an index at or past the part count, and a negative index makes get
        // throw.
        if(parts != null && loc < parts.size()) {
            return parts.get(loc);
        }
        return null;
    }
    public boolean parseModel(JSONObject keyPair, JSONObject lineJson){
        // Invalid Base64 gives null here, which fails at the first read in the loop and returns
        // false.
        ByteString certificateByteString = ByteString.decodeBase64(keyPair.optString("instCert"));
        this.fileKey = lineJson.optString("fileKey");
        JSONArray keysArray = lineJson.optJSONArray("keys");
        JSONObject valuesJsonObj = lineJson.optJSONObject("values");
        if(null != keysArray && null != valuesJsonObj){
            int currentPos = 0;
            try {
                List<String> keys = JSON.parseArray(keysArray.toString(), String.class);
                for (String key : keys) {
                    JSONObject rule = valuesJsonObj.optJSONObject(key);
                    int headerLength = 0;
                    int length;

                    String model = rule.optString("type");
                    // For UserInfoTmp, headerLength h is an offset: the byte at currentPos + h
                    // holds a count n, and the part is h + 1 + n bytes. Example: h 2 and that byte
                    // 0x10 give 2 + 1 + 16 = 19 bytes.
                    if(!TextUtils.isEmpty(model) && "UserInfoTmp".equalsIgnoreCase(model)){
                        // 2.2 读取headerLength
                        int headerLengthByteValue = toUnsigned(certificateByteString.getByte(currentPos+rule.optInt("headerLength")));
                        headerLength = 1 + headerLengthByteValue + rule.optInt("headerLength");
                        length = headerLength;
                    }else{
                        // An LV part's first byte counts the bytes after it, so 0x20 gives a
                        // 33-byte part that keeps its length byte.
                        if (rule.optBoolean("isLV")) {
                            int lengthByteValue = toUnsigned(certificateByteString.getByte(currentPos));
                            length = 1 + lengthByteValue;
                        } else{
                            // A missing length reads as 0, which adds an empty part without moving
                            // currentPos.
                            length = rule.optInt("length");
                        }
                    }
                    byte[] instBlock = new byte[length];
                    for (int i = 0; i < length; i++) {
                        // Reading past the end of the certificate throws, and the catch returns
                        // false, so rules longer than the certificate lead to 711 in the offline
                        // generator.
                        byte certificateByteValue = certificateByteString.getByte(currentPos + i);
                        instBlock[i] = certificateByteValue;
                    }
                    parts.add(ByteString.of(instBlock));
                    currentPos += length;
                }
                return true;
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().warn(logTag, "parseInstModel failed");
                return false;
            }
        }
        return false;
    }

    private int toUnsigned(byte val) {
        // Masks to 0..255, so 0xF0 reads as 240 rather than -16.
        return val & 0xFF;
    }

}
