// Stand-in for the payment/sign-in service's request model (a payment service is not rebuilt
// here): the fields the app sets on every request.
package com.alipay.android.phone.inside.api.model;

public abstract class BaseOpenAuthModel {

    private String sid;
    private String havanaId;
    private String appKey;
    private boolean trojan;
    private boolean prisonBreak;
    private boolean thirdPartyApp;
    private boolean openAuthLogin;
    private String alipayUserId;
    private String authToken;
    private String institutionCode;
    private String institutionType;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setHavanaId(String havanaId) {
        this.havanaId = havanaId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setTrojan(boolean trojan) {
        this.trojan = trojan;
    }

    public void setPrisonBreak(boolean prisonBreak) {
        this.prisonBreak = prisonBreak;
    }

    public void setThirdPartyApp(boolean thirdPartyApp) {
        this.thirdPartyApp = thirdPartyApp;
    }

    public void setOpenAuthLogin(boolean openAuthLogin) {
        this.openAuthLogin = openAuthLogin;
    }

    public void setAlipayUserId(String alipayUserId) {
        this.alipayUserId = alipayUserId;
    }

    public String getAlipayUserId() {
        return alipayUserId;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setInstitutionCode(String institutionCode) {
        this.institutionCode = institutionCode;
    }

    public String getInstitutionCode() {
        return institutionCode;
    }

    public void setInstitutionType(String institutionType) {
        this.institutionType = institutionType;
    }

    public String getInstitutionType() {
        return institutionType;
    }
}
