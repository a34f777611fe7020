// Stand-in for the payment service's authorization request (a payment service is not rebuilt here).
package com.alipay.android.phone.inside.api.model.universalcode;

import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;

public class UniCodeAuthModel extends BaseOpenAuthModel {

    private String authBizData;
    private String dataToken;

    public void setAuthBizData(String authBizData) {
        this.authBizData = authBizData;
    }

    public String getAuthBizData() {
        return authBizData;
    }

    public void setDataToken(String dataToken) {
        this.dataToken = dataToken;
    }

    public String getDataToken() {
        return dataToken;
    }
}
