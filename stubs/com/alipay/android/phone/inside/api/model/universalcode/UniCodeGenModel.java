// Stand-in for the payment service's code generation request (a payment service is not rebuilt here).
package com.alipay.android.phone.inside.api.model.universalcode;

import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;

public class UniCodeGenModel extends BaseOpenAuthModel {
}
