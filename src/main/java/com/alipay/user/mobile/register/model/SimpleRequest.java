/*
 * Plain request carrier: operation name, timestamp, string extension parameters, session token,
 * device, user and signature fields, with encryption requested by default.
 */
package com.alipay.user.mobile.register.model;

import java.util.HashMap;
import java.util.Map;

public class SimpleRequest {

    public String operation;

    public long timestamp = 0;

    public Map<String, String> extParams = new HashMap<String, String>();

    public String sessionToken;

    public String deviceId;
    public String userId;
    public String sign;

    public boolean needEncrypt  = true;

    @Override
    public String toString() {
        return super.toString() + " " + this.operation;
    }
}
