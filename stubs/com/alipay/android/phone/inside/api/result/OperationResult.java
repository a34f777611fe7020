// Stand-in for the payment/sign-in service's result (a payment service is not rebuilt here): a code
// with its value and memo, and the result as JSON text.
package com.alipay.android.phone.inside.api.result;

public class OperationResult {

    public static class Code {
        private final String value;
        private final String memo;

        public Code(String value, String memo) {
            this.value = value;
            this.memo = memo;
        }

        public String getValue() {
            return value;
        }

        public String getMemo() {
            return memo;
        }
    }

    private final Code code;
    private final String result;

    public OperationResult(String value, String memo, String result) {
        this.code = new Code(value, memo);
        this.result = result;
    }

    public Code getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }
}
