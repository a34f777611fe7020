/*
 * Gson model of a payment success result, nested as data.tradeNo plus data.modules. Under modules,
 * summary, payee and payment each wrap their payload in a generic Module's data field. Reading the
 * paid amount means data.getModules().getSummary().getData().getAmount(), and any hop can be null
 * when the JSON lacks that key.
 */
package com.neusoft.dongda.model.entity;

import java.util.List;

/**
 * 支付成功结果（带data的形式）：data.tradeNo、data.modules的summary/payee/payment
 */
public class AlipaySuccessData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the trade number and the modules block sitting under the top-level data key.
     */
    public static class DataBean {
        private String tradeNo;
        private ModulesBean modules;

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public ModulesBean getModules() {
            return modules;
        }

        public void setModules(ModulesBean modules) {
            this.modules = modules;
        }
    }

    public static class ModulesBean {
        /**
         * These fields declare full type arguments, and Gson reads them to decide whether each
         * inner data becomes SummaryBean, PayeeBean or PaymentBean.
         */
        private Module<SummaryBean> summary;
        private Module<PayeeBean> payee;
        private Module<PaymentBean> payment;

        public Module<SummaryBean> getSummary() {
            return summary;
        }

        public void setSummary(Module<SummaryBean> summary) {
            this.summary = summary;
        }

        public Module<PayeeBean> getPayee() {
            return payee;
        }

        public void setPayee(Module<PayeeBean> payee) {
            this.payee = payee;
        }

        public Module<PaymentBean> getPayment() {
            return payment;
        }

        public void setPayment(Module<PaymentBean> payment) {
            this.payment = payment;
        }
    }

    /**
     * Shared wrapper for the shape in which a payload sits under a key named data inside each
     * module.
     */
    public static class Module<T> {
        private T data;

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }
    }

    public static class SummaryBean {
        private String amount;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }

    public static class PayeeBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class PaymentBean {
        /**
         * detail reuses PayeeBean, so each entry keeps only a name; Gson ignores any other keys.
         */
        private List<PayeeBean> detail;

        public List<PayeeBean> getDetail() {
            return detail;
        }

        public void setDetail(List<PayeeBean> detail) {
            this.detail = detail;
        }
    }
}
