/*
 * Carries the result of a payment for display on a result screen, as a mutable Serializable bean.
 * Callers either build an error result through the two-argument constructor or start empty and
 * fill fields through setters. Guide data can also sit in the nested ExtGuideBean. toString turns
 * the whole object, nested bean included, into JSON through fastjson.
 */
package com.neusoft.dongda.model.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 支付宝支付成功后的跳转到支付结果界面内的内容
 */
public class AlipaySuccessInsideData implements Serializable {

    private String type;// 支付的类型
    private String aliCode;// 支付宝返回的code
    private int code;// 服务器返回的code
    private String errMessage;// 服务器返回的错误信息

    /**
     * tradeNo, realAmount and guideAction start as empty strings, while the other String fields
     * start as null, so a reader must handle both kinds of unset value.
     */
    private String tradeNo = "";// 交易号
    private String originAmount;// 交易金额
    private String realAmount = "";// 实付金额
    private String paySuccessDate;// 交易时间
    private String guideAction = "";// 引导动作
    private ExtGuideBean extGuide;// 扩展引导操作
    private String shopName;// 交易商户
    private String guideDetail;// 引导详情

    /**
     * Builds an error-style result: only code and errMessage are set. tradeNo, realAmount and
     * guideAction stay "", the other strings and extGuide stay null, and type and aliCode are left
     * for setters.
     */
    public AlipaySuccessInsideData(int code,String errMessage){
        this.code = code;
        this.errMessage = errMessage;
    }

    /**
     * Leaves code at 0 and every other field at its declared default until setters fill them.
     */
    public AlipaySuccessInsideData(){
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAliCode() {
        return aliCode;
    }

    public void setAliCode(String aliCode) {
        this.aliCode = aliCode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getOriginAmount() {
        return originAmount;
    }

    public void setOriginAmount(String originAmount) {
        this.originAmount = originAmount;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public String getPaySuccessDate() {
        return paySuccessDate;
    }

    public void setPaySuccessDate(String paySuccessDate) {
        this.paySuccessDate = paySuccessDate;
    }

    public String getGuideAction() {
        return guideAction;
    }

    public void setGuideAction(String guideAction) {
        this.guideAction = guideAction;
    }

    public ExtGuideBean getExtGuide() {
        return extGuide;
    }

    public void setExtGuide(ExtGuideBean extGuide) {
        this.extGuide = extGuide;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getGuideDetail() {
        return guideDetail;
    }

    public void setGuideDetail(String guideDetail) {
        this.guideDetail = guideDetail;
    }

    @Override
    public String toString() {
        // fastjson builds the JSON from the bean's getters, so adding, renaming or removing a
        // getter changes this text, and the nested extGuide shows up only when it is non-null.
        return JSONObject.toJSONString(this);
    }

    /**
     * A non-static inner class, so each instance keeps a hidden reference to an enclosing
     * AlipaySuccessInsideData and can only be created through one. It has its own guideAction and
     * guideDetail, separate from the outer fields with the same names.
     */
    public class ExtGuideBean implements Serializable {

        private String guideAction;
        private String guideDetail;
        /**
         * Kept as a String, so any version comparison must parse it first; comparing the raw
         * strings puts "10" before "9".
         */
        private String minVersionCode;

        public String getMinVersionCode() {
            return minVersionCode;
        }

        public void setMinVersionCode(String minVersionCode) {
            this.minVersionCode = minVersionCode;
        }

        public String getGuideAction() {
            return guideAction;
        }

        public void setGuideAction(String guideAction) {
            this.guideAction = guideAction;
        }

        public String getGuideDetail() {
            return guideDetail;
        }

        public void setGuideDetail(String guideDetail) {
            this.guideDetail = guideDetail;
        }
    }
}
