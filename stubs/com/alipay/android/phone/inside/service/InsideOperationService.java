// Stand-in for the payment/sign-in service (a payment service is not rebuilt here). Authorization
// with its inputs present grants an authCode; code generation for an authorized user issues a code
// value computed from the request; polling always answers unpaid.
package com.alipay.android.phone.inside.service;

import android.content.Context;
import android.util.Base64;

import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;
import com.alipay.android.phone.inside.api.model.account.AccountLogoutModel;
import com.alipay.android.phone.inside.api.model.universalcode.UniCodeAuthModel;
import com.alipay.android.phone.inside.api.model.universalcode.UniCodeGenModel;
import com.alipay.android.phone.inside.api.model.universalcode.UniCodePollModel;
import com.alipay.android.phone.inside.api.result.OperationResult;

import org.json.JSONException;
import org.json.JSONObject;

public class InsideOperationService {

    private static InsideOperationService sInstance;

    public static synchronized InsideOperationService getInstance() {
        if (sInstance == null) {
            sInstance = new InsideOperationService();
        }
        return sInstance;
    }

    public OperationResult startAction(Context context, BaseOpenAuthModel model) throws JSONException {
        if (model instanceof UniCodeAuthModel) {
            return auth((UniCodeAuthModel) model);
        } else if (model instanceof UniCodeGenModel) {
            return generate((UniCodeGenModel) model);
        } else if (model instanceof UniCodePollModel) {
            return poll((UniCodePollModel) model);
        } else if (model instanceof AccountLogoutModel) {
            return new OperationResult("AccountLogout_9000", "logged out", "{}");
        }
        throw new IllegalArgumentException("unknown action " + model.getClass().getName());
    }

    private static boolean present(String... values) {
        for (String value : values) {
            if (value == null || value.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    private OperationResult auth(UniCodeAuthModel model) throws JSONException {
        if (!present(model.getInstitutionCode(), model.getInstitutionType(), model.getDataToken())) {
            return new OperationResult("UniversalCode_8001", "authorization inputs missing", "{}");
        }
        String authCode = base64(model.getInstitutionCode() + ":" + model.getDataToken());
        return new OperationResult("UniversalCode_9000", "authorized",
                new JSONObject().put("authCode", authCode).toString());
    }

    protected OperationResult generate(UniCodeGenModel model) throws JSONException {
        if (!present(model.getAlipayUserId(), model.getAuthToken())) {
            return new OperationResult("UniversalCode_7003", "user not authorized", "{}");
        }
        String codeValue = base64(model.getInstitutionCode() + ":" + model.getInstitutionType() + ":"
                + model.getAlipayUserId() + ":" + System.currentTimeMillis());
        return new OperationResult("UniversalCode_7000", "code generated",
                new JSONObject().put("codeValue", codeValue).toString());
    }

    /** Unpaid: no payment is ever made through this stand-in. */
    protected OperationResult poll(UniCodePollModel model) throws JSONException {
        return new OperationResult("UniversalCode_8008", "not paid", "{}");
    }
}
