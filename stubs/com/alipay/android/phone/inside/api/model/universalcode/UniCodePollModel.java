// Stand-in for the payment service's payment polling request (a payment service is not rebuilt here).
package com.alipay.android.phone.inside.api.model.universalcode;

import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;

public class UniCodePollModel extends BaseOpenAuthModel {

    private String codeValue;

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public String getCodeValue() {
        return codeValue;
    }
}
