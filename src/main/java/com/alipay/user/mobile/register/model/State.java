/*
 * Holds the registration flow's mutable state: status code, full result, message, account, country
 * code, SMS code, extras and any RPC error. updateAccount creates the account on first use and
 * otherwise updates it in place. It then asks StateUtils to persist the account after a short
 * delay. copy builds a snapshot under the instance lock.
 */
package com.alipay.user.mobile.register.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobileapp.biz.rpc.unifyregister.vo.pb.UnifyRegisterAllResPb;
import com.alipay.user.mobile.register.Account;

/**
 * 流程状态
 *
 */
public class State {
    public volatile int status;
    public UnifyRegisterAllResPb allResult;
    public String message;

    private Account account;
    public String countryCode;

    public String smsCode;
    public Bundle extras;

    public static String DEFAULT_CODE = "0";

    public RpcException rpcException;

    public Account getAccount() {
        return account;
    }

    public void updateAccount(String fullAreaCode, String phoneNumber, String areaName) {
        if (account == null) {
            account = new Account(fullAreaCode, phoneNumber, areaName);
        } else {
            account.update(fullAreaCode, phoneNumber, areaName);
        }
        StateUtils.scheduleSync();
    }

    /**
     * True only when every field compared here is unset, status is 0 and the account is either
     * absent or itself empty.
     */
    public boolean isEmpty() {
        return this.allResult == null && TextUtils.isEmpty(this.message)
               && TextUtils.isEmpty(this.countryCode) && status == 0
               && TextUtils.isEmpty(this.smsCode) && (extras == null || extras.isEmpty())
               && (account == null || account.isEmpty());
    }

    @Override
    public String toString() {
        return super.toString() + " " + status + " " + message + " " + countryCode + " "
               + (allResult == null ? "" : allResult.resultStatus);
    }

    /**
     * The snapshot always has a non-null account, which is empty when none is set. Its extras are
     * a new Bundle holding the same mappings, while allResult is the same shared object.
     */
    public synchronized State copy() {
        State s = new State();
        s.status = this.status;
        s.allResult = this.allResult;
        s.message = this.message;
        s.smsCode = this.smsCode;
        s.countryCode = this.countryCode;
        s.account = this.account == null ? new Account() : new Account(this.account);
        if (this.extras != null) {
            s.extras = new Bundle(this.extras);
        }
        return s;
    }

    public void setAccount(Account account) {
        this.account = new Account(account);
    }

}
