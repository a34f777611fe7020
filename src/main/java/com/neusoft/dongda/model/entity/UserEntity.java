/*
 * Holds one user record as 80 nullable String fields, each with a getter that returns it and a
 * setter that overwrites it with no check, parsing or conversion. No field is derived from another
 * and no call order is required, so fields never set stay null. Accessor names keep the upper-case
 * field names, so JavaBeans introspection reports properties such as USER_UID and ERROR exactly as
 * the fields are spelled.
 */
package com.neusoft.dongda.model.entity;

/**
 * The class declares no constructor, so Java supplies a public no-argument one and a new instance
 * starts with every field null. It also does not override equals or hashCode, so two instances
 * holding identical values are still unequal under equals.
 */
public class UserEntity {
    /**
     * USER_UID is an ordinary field like the others. Nothing here makes it required or unique, so
     * an instance with it null is still a complete object.
     */
    private String USER_UID;
    private String USER_NAME;
    
    private String USER_PWD;
    private String USER_TYPE;
    /**
     * CARD_TYPE and CARD_ID are separate values. Changing one neither updates nor checks the
     * other.
     */
    private String CARD_TYPE;
    private String CARD_ID;
    /**
     * CARD_AVATAR and CARD_AVATAR_S are independent, so setting one leaves the other as it was.
     */
    private String CARD_AVATAR;
    private String CARD_AVATAR_S;
    private String USER_ORIGIN;
    private String CREATE_USER;
    /**
     * CREATE_TIME, END_TIME, BEGIN_TIME and UPDATE_TIME are raw strings. No date format is parsed
     * and nothing checks that BEGIN_TIME comes before END_TIME, so any ordering or comparison is
     * left to the caller.
     */
    private String CREATE_TIME;
    private String END_TIME;
    private String BEGIN_TIME;
    private String UPDATE_TIME;
    /**
     * IS_DEL, like every IS_ field here, is a String rather than a boolean. It is null until set
     * and otherwise holds whatever text the caller stored, so tests on it need string equality
     * rather than ==.
     */
    private String IS_DEL;
    private String RESOURCE_ID;

    /**
     * BELONG_LEVEL2_UID and BELONG_LEVEL2_NAME are stored separately. Setting the UID does not
     * look up or change the name.
     */
    private String BELONG_LEVEL2_UID;
    private String BELONG_LEVEL2_NAME;
    /**
     * MOBILE, MOBILE_SHORT_NUMBER and TELEPHONE are kept as text, so leading zeros and characters
     * such as a plus sign are preserved as given and no numeric range applies.
     */
    private String MOBILE;
    private String MOBILE_SHORT_NUMBER;
    private String TELEPHONE;
    private String ANSWER;
    private String QUESTION;
    private String REG_OP_STEP;
    /**
     * USER_SNO and the later SNO field are two distinct values, and nothing copies one into the
     * other.
     */
    private String USER_SNO;
    private String APP_ID;
    private String IS_LOGIN_APP;
    private String USER_ALIAS;
    /**
     * USER_NAME_PINYIN and USER_NAME_PINYIN_FL are not computed from USER_NAME. Setting USER_NAME
     * leaves both unchanged, so callers must keep them consistent themselves.
     */
    private String USER_NAME_PINYIN;
    private String NICKNAME;
    private String USER_NAME_PINYIN_FL;
    private String USER_FIRST_LOGIN;
    /**
     * LOGIN_BEGIN_TIME and LOGIN_END_TIME are plain strings with no range check between them.
     */
    private String LOGIN_BEGIN_TIME;
    private String LOGIN_END_TIME;
    private String MAIN_NUMBER;
    private String IS_IP_VISIT;
    private String IS_OPEN_YUNFILE;
    private String IS_OPEN_VPN;
    private String IS_MAIN;
    private String POSITIONS;
    private String NATIVE_PLACE;
    private String WORKING_PLACE;
    private String OFFICE_PLACE;
    private String BELONG_SERVICE;
    private String STYLE_TEMPLATE_ID;
    private String PERM_IP_VISIT;
    private String IS_DIRECTLY;
    /**
     * UNIT_UID, UNIT_NAME and UNIT_ORDER_ID sit side by side with no link enforced, so one
     * instance can hold a unit name that does not match its UID.
     */
    private String UNIT_UID;
    private String UNIT_NAME;
    private String USER_LEIBIE;
    /**
     * QQ_OPEN_ID and QQ_ID are kept apart, as are the three WECHAT_ fields further down. None is
     * filled from another.
     */
    private String QQ_OPEN_ID;
    private String QQ_ID;
    /**
     * ID_NUMBER and ID_TYPE are separate strings, and the type is never used to validate the
     * number.
     */
    private String ID_NUMBER;
    private String ID_TYPE;
    private String OFFICE_PHONE;
    /**
     * AVATAR_L_ID, AVATAR_M_ID, AVATAR_S_ID and AVATAR_P_ID are four independent fields, and no
     * setter fills the others from one of them.
     */
    private String AVATAR_L_ID;
    private String AVATAR_M_ID;
    private String AVATAR_S_ID;
    private String AVATAR_P_ID;
    private String IS_ACTIVE;
    private String USER_SEX;
    private String SNO;
    /**
     * GIVEN_NAME and FAMILY_NAME are neither combined into USER_NAME nor split out of it.
     */
    private String GIVEN_NAME;
    private String FAMILY_NAME;
    /**
     * BIRTHDAY is stored as text with no date parsing, so any format the caller supplies is kept
     * exactly as given.
     */
    private String BIRTHDAY;
    /**
     * EMAIL has no format check. Both an empty string and null are accepted, and they remain
     * distinct values.
     */
    private String EMAIL;
    private String NATION;
    private String UNIT_ORDER_ID;
    private String WECHAT_USER_ID;
    private String IS_LOGIN_QQ;
    private String PASSPORT_IMG;
    private String CODENAME;
    private String WECHAT_ID;
    private String WECHAT_OPEN_ID;
    private String IS_HMT;
    private String IS_UPD_PWD;
    /**
     * OP_USER, OP_USER_NAME and OP_TIME change only through their own setters. Nothing here stamps
     * them automatically when another field is modified.
     */
    private String OP_USER;
    private String OP_USER_NAME;
    private String OP_TIME;
    /**
     * ERROR is written by no method in this class, so it holds only what a caller passes to
     * setERROR.
     */
    private String ERROR;

    /**
     * Under the JavaBeans naming rule, getERROR maps to the property ERROR because its first two
     * letters are upper case. Renaming it to getError would change the introspected property name
     * to error.
     */
    public String getERROR() {
        return ERROR;
    }

    /**
     * Each setter accepts null and replaces the previous value unconditionally, so setERROR(null)
     * clears the field.
     */
    public void setERROR(String ERROR) {
        this.ERROR = ERROR;
    }

    /**
     * Each getter returns the stored reference. Because String is immutable, a caller cannot alter
     * the entity's value through it and must call the setter instead.
     */
    public String getWECHAT_OPEN_ID() {
        return WECHAT_OPEN_ID;
    }

    /**
     * The parameter has the same name as the field, so this. is needed here. Without it the
     * assignment would set the parameter to itself and leave the field null.
     */
    public void setWECHAT_OPEN_ID(String WECHAT_OPEN_ID) {
        this.WECHAT_OPEN_ID = WECHAT_OPEN_ID;
    }

    public String getIS_MAIN() {
        return IS_MAIN;
    }

    public void setIS_MAIN(String IS_MAIN) {
        this.IS_MAIN = IS_MAIN;
    }

    public String getAVATAR_S_ID() {
        return AVATAR_S_ID;
    }

    public void setAVATAR_S_ID(String AVATAR_S_ID) {
        this.AVATAR_S_ID = AVATAR_S_ID;
    }

    public String getUNIT_NAME() {
        return UNIT_NAME;
    }

    public void setUNIT_NAME(String UNIT_NAME) {
        this.UNIT_NAME = UNIT_NAME;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getIS_IP_VISIT() {
        return IS_IP_VISIT;
    }

    public void setIS_IP_VISIT(String IS_IP_VISIT) {
        this.IS_IP_VISIT = IS_IP_VISIT;
    }

    public String getOP_USER() {
        return OP_USER;
    }

    public void setOP_USER(String OP_USER) {
        this.OP_USER = OP_USER;
    }

    public String getUNIT_ORDER_ID() {
        return UNIT_ORDER_ID;
    }

    public void setUNIT_ORDER_ID(String UNIT_ORDER_ID) {
        this.UNIT_ORDER_ID = UNIT_ORDER_ID;
    }

    public String getUSER_NAME_PINYIN_FL() {
        return USER_NAME_PINYIN_FL;
    }

    public void setUSER_NAME_PINYIN_FL(String USER_NAME_PINYIN_FL) {
        this.USER_NAME_PINYIN_FL = USER_NAME_PINYIN_FL;
    }

    public String getUNIT_UID() {
        return UNIT_UID;
    }

    public void setUNIT_UID(String UNIT_UID) {
        this.UNIT_UID = UNIT_UID;
    }

    public String getSTYLE_TEMPLATE_ID() {
        return STYLE_TEMPLATE_ID;
    }

    public void setSTYLE_TEMPLATE_ID(String STYLE_TEMPLATE_ID) {
        this.STYLE_TEMPLATE_ID = STYLE_TEMPLATE_ID;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }

    public void setNICKNAME(String NICKNAME) {
        this.NICKNAME = NICKNAME;
    }

    public String getIS_OPEN_YUNFILE() {
        return IS_OPEN_YUNFILE;
    }

    public void setIS_OPEN_YUNFILE(String IS_OPEN_YUNFILE) {
        this.IS_OPEN_YUNFILE = IS_OPEN_YUNFILE;
    }

    public String getID_NUMBER() {
        return ID_NUMBER;
    }

    public void setID_NUMBER(String ID_NUMBER) {
        this.ID_NUMBER = ID_NUMBER;
    }

    public String getGIVEN_NAME() {
        return GIVEN_NAME;
    }

    public void setGIVEN_NAME(String GIVEN_NAME) {
        this.GIVEN_NAME = GIVEN_NAME;
    }

    public String getUSER_FIRST_LOGIN() {
        return USER_FIRST_LOGIN;
    }

    public void setUSER_FIRST_LOGIN(String USER_FIRST_LOGIN) {
        this.USER_FIRST_LOGIN = USER_FIRST_LOGIN;
    }

    /**
     * Introspector strips get, leaving USER_UID, and keeps it as is because U and S are both upper
     * case. The resulting property name is USER_UID, matching the field name exactly.
     */
    public String getUSER_UID() {
        return USER_UID;
    }

    public void setUSER_UID(String USER_UID) {
        this.USER_UID = USER_UID;
    }

    public String getCARD_AVATAR() {
        return CARD_AVATAR;
    }

    public void setCARD_AVATAR(String CARD_AVATAR) {
        this.CARD_AVATAR = CARD_AVATAR;
    }

    public String getOFFICE_PLACE() {
        return OFFICE_PLACE;
    }

    public void setOFFICE_PLACE(String OFFICE_PLACE) {
        this.OFFICE_PLACE = OFFICE_PLACE;
    }

    public String getIS_HMT() {
        return IS_HMT;
    }

    public void setIS_HMT(String IS_HMT) {
        this.IS_HMT = IS_HMT;
    }

    public String getIS_UPD_PWD() {
        return IS_UPD_PWD;
    }

    public void setIS_UPD_PWD(String IS_UPD_PWD) {
        this.IS_UPD_PWD = IS_UPD_PWD;
    }

    public String getNATIVE_PLACE() {
        return NATIVE_PLACE;
    }

    public void setNATIVE_PLACE(String NATIVE_PLACE) {
        this.NATIVE_PLACE = NATIVE_PLACE;
    }

    public String getUPDATE_TIME() {
        return UPDATE_TIME;
    }

    public void setUPDATE_TIME(String UPDATE_TIME) {
        this.UPDATE_TIME = UPDATE_TIME;
    }

    public String getPOSITIONS() {
        return POSITIONS;
    }

    public void setPOSITIONS(String POSITIONS) {
        this.POSITIONS = POSITIONS;
    }

    public String getRESOURCE_ID() {
        return RESOURCE_ID;
    }

    public void setRESOURCE_ID(String RESOURCE_ID) {
        this.RESOURCE_ID = RESOURCE_ID;
    }

    public String getOFFICE_PHONE() {
        return OFFICE_PHONE;
    }

    public void setOFFICE_PHONE(String OFFICE_PHONE) {
        this.OFFICE_PHONE = OFFICE_PHONE;
    }

    public String getIS_ACTIVE() {
        return IS_ACTIVE;
    }

    public void setIS_ACTIVE(String IS_ACTIVE) {
        this.IS_ACTIVE = IS_ACTIVE;
    }

    public String getIS_LOGIN_QQ() {
        return IS_LOGIN_QQ;
    }

    public void setIS_LOGIN_QQ(String IS_LOGIN_QQ) {
        this.IS_LOGIN_QQ = IS_LOGIN_QQ;
    }

    public String getUSER_PWD() {
        return USER_PWD;
    }

    public void setUSER_PWD(String USER_PWD) {
        this.USER_PWD = USER_PWD;
    }

    public String getCARD_ID() {
        return CARD_ID;
    }

    public void setCARD_ID(String CARD_ID) {
        this.CARD_ID = CARD_ID;
    }

    public String getBELONG_LEVEL2_UID() {
        return BELONG_LEVEL2_UID;
    }

    public void setBELONG_LEVEL2_UID(String BELONG_LEVEL2_UID) {
        this.BELONG_LEVEL2_UID = BELONG_LEVEL2_UID;
    }

    public String getOP_USER_NAME() {
        return OP_USER_NAME;
    }

    public void setOP_USER_NAME(String OP_USER_NAME) {
        this.OP_USER_NAME = OP_USER_NAME;
    }

    public String getWECHAT_ID() {
        return WECHAT_ID;
    }

    public void setWECHAT_ID(String WECHAT_ID) {
        this.WECHAT_ID = WECHAT_ID;
    }

    public String getIS_LOGIN_APP() {
        return IS_LOGIN_APP;
    }

    public void setIS_LOGIN_APP(String IS_LOGIN_APP) {
        this.IS_LOGIN_APP = IS_LOGIN_APP;
    }

    public String getBELONG_LEVEL2_NAME() {
        return BELONG_LEVEL2_NAME;
    }

    public void setBELONG_LEVEL2_NAME(String BELONG_LEVEL2_NAME) {
        this.BELONG_LEVEL2_NAME = BELONG_LEVEL2_NAME;
    }

    public String getREG_OP_STEP() {
        return REG_OP_STEP;
    }

    public void setREG_OP_STEP(String REG_OP_STEP) {
        this.REG_OP_STEP = REG_OP_STEP;
    }

    public String getQQ_ID() {
        return QQ_ID;
    }

    public void setQQ_ID(String QQ_ID) {
        this.QQ_ID = QQ_ID;
    }

    public String getQQ_OPEN_ID() {
        return QQ_OPEN_ID;
    }

    public void setQQ_OPEN_ID(String QQ_OPEN_ID) {
        this.QQ_OPEN_ID = QQ_OPEN_ID;
    }

    public String getID_TYPE() {
        return ID_TYPE;
    }

    public void setID_TYPE(String ID_TYPE) {
        this.ID_TYPE = ID_TYPE;
    }

    public String getCODENAME() {
        return CODENAME;
    }

    public void setCODENAME(String CODENAME) {
        this.CODENAME = CODENAME;
    }

    public String getWORKING_PLACE() {
        return WORKING_PLACE;
    }

    public void setWORKING_PLACE(String WORKING_PLACE) {
        this.WORKING_PLACE = WORKING_PLACE;
    }

    public String getUSER_ORIGIN() {
        return USER_ORIGIN;
    }

    public void setUSER_ORIGIN(String USER_ORIGIN) {
        this.USER_ORIGIN = USER_ORIGIN;
    }

    public String getAPP_ID() {
        return APP_ID;
    }

    public void setAPP_ID(String APP_ID) {
        this.APP_ID = APP_ID;
    }

    public String getIS_DEL() {
        return IS_DEL;
    }

    public void setIS_DEL(String IS_DEL) {
        this.IS_DEL = IS_DEL;
    }

    public String getANSWER() {
        return ANSWER;
    }

    public void setANSWER(String ANSWER) {
        this.ANSWER = ANSWER;
    }

    public String getBEGIN_TIME() {
        return BEGIN_TIME;
    }

    public void setBEGIN_TIME(String BEGIN_TIME) {
        this.BEGIN_TIME = BEGIN_TIME;
    }

    public String getSNO() {
        return SNO;
    }

    public void setSNO(String SNO) {
        this.SNO = SNO;
    }

    public String getCREATE_USER() {
        return CREATE_USER;
    }

    public void setCREATE_USER(String CREATE_USER) {
        this.CREATE_USER = CREATE_USER;
    }

    public String getAVATAR_M_ID() {
        return AVATAR_M_ID;
    }

    public void setAVATAR_M_ID(String AVATAR_M_ID) {
        this.AVATAR_M_ID = AVATAR_M_ID;
    }

    public String getIS_OPEN_VPN() {
        return IS_OPEN_VPN;
    }

    public void setIS_OPEN_VPN(String IS_OPEN_VPN) {
        this.IS_OPEN_VPN = IS_OPEN_VPN;
    }

    public String getBELONG_SERVICE() {
        return BELONG_SERVICE;
    }

    public void setBELONG_SERVICE(String BELONG_SERVICE) {
        this.BELONG_SERVICE = BELONG_SERVICE;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getAVATAR_P_ID() {
        return AVATAR_P_ID;
    }

    public void setAVATAR_P_ID(String AVATAR_P_ID) {
        this.AVATAR_P_ID = AVATAR_P_ID;
    }

    public String getMAIN_NUMBER() {
        return MAIN_NUMBER;
    }

    public void setMAIN_NUMBER(String MAIN_NUMBER) {
        this.MAIN_NUMBER = MAIN_NUMBER;
    }

    public String getBIRTHDAY() {
        return BIRTHDAY;
    }

    public void setBIRTHDAY(String BIRTHDAY) {
        this.BIRTHDAY = BIRTHDAY;
    }

    public String getFAMILY_NAME() {
        return FAMILY_NAME;
    }

    public void setFAMILY_NAME(String FAMILY_NAME) {
        this.FAMILY_NAME = FAMILY_NAME;
    }

    public String getCARD_TYPE() {
        return CARD_TYPE;
    }

    public void setCARD_TYPE(String CARD_TYPE) {
        this.CARD_TYPE = CARD_TYPE;
    }

    public String getUSER_LEIBIE() {
        return USER_LEIBIE;
    }

    public void setUSER_LEIBIE(String USER_LEIBIE) {
        this.USER_LEIBIE = USER_LEIBIE;
    }

    public String getAVATAR_L_ID() {
        return AVATAR_L_ID;
    }

    public void setAVATAR_L_ID(String AVATAR_L_ID) {
        this.AVATAR_L_ID = AVATAR_L_ID;
    }

    public String getQUESTION() {
        return QUESTION;
    }

    public void setQUESTION(String QUESTION) {
        this.QUESTION = QUESTION;
    }

    public String getUSER_NAME_PINYIN() {
        return USER_NAME_PINYIN;
    }

    public void setUSER_NAME_PINYIN(String USER_NAME_PINYIN) {
        this.USER_NAME_PINYIN = USER_NAME_PINYIN;
    }

    public String getUSER_SNO() {
        return USER_SNO;
    }

    public void setUSER_SNO(String USER_SNO) {
        this.USER_SNO = USER_SNO;
    }

    public String getLOGIN_END_TIME() {
        return LOGIN_END_TIME;
    }

    public void setLOGIN_END_TIME(String LOGIN_END_TIME) {
        this.LOGIN_END_TIME = LOGIN_END_TIME;
    }

    public String getUSER_TYPE() {
        return USER_TYPE;
    }

    public void setUSER_TYPE(String USER_TYPE) {
        this.USER_TYPE = USER_TYPE;
    }

    public String getTELEPHONE() {
        return TELEPHONE;
    }

    public void setTELEPHONE(String TELEPHONE) {
        this.TELEPHONE = TELEPHONE;
    }

    public String getUSER_SEX() {
        return USER_SEX;
    }

    public void setUSER_SEX(String USER_SEX) {
        this.USER_SEX = USER_SEX;
    }

    public String getPASSPORT_IMG() {
        return PASSPORT_IMG;
    }

    public void setPASSPORT_IMG(String PASSPORT_IMG) {
        this.PASSPORT_IMG = PASSPORT_IMG;
    }

    public String getUSER_ALIAS() {
        return USER_ALIAS;
    }

    public void setUSER_ALIAS(String USER_ALIAS) {
        this.USER_ALIAS = USER_ALIAS;
    }

    public String getPERM_IP_VISIT() {
        return PERM_IP_VISIT;
    }

    public void setPERM_IP_VISIT(String PERM_IP_VISIT) {
        this.PERM_IP_VISIT = PERM_IP_VISIT;
    }

    public String getOP_TIME() {
        return OP_TIME;
    }

    public void setOP_TIME(String OP_TIME) {
        this.OP_TIME = OP_TIME;
    }

    public String getIS_DIRECTLY() {
        return IS_DIRECTLY;
    }

    public void setIS_DIRECTLY(String IS_DIRECTLY) {
        this.IS_DIRECTLY = IS_DIRECTLY;
    }

    public String getWECHAT_USER_ID() {
        return WECHAT_USER_ID;
    }

    public void setWECHAT_USER_ID(String WECHAT_USER_ID) {
        this.WECHAT_USER_ID = WECHAT_USER_ID;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getCARD_AVATAR_S() {
        return CARD_AVATAR_S;
    }

    public void setCARD_AVATAR_S(String CARD_AVATAR_S) {
        this.CARD_AVATAR_S = CARD_AVATAR_S;
    }

    public String getNATION() {
        return NATION;
    }

    public void setNATION(String NATION) {
        this.NATION = NATION;
    }

    public String getEND_TIME() {
        return END_TIME;
    }

    public void setEND_TIME(String END_TIME) {
        this.END_TIME = END_TIME;
    }

    public String getMOBILE_SHORT_NUMBER() {
        return MOBILE_SHORT_NUMBER;
    }

    public void setMOBILE_SHORT_NUMBER(String MOBILE_SHORT_NUMBER) {
        this.MOBILE_SHORT_NUMBER = MOBILE_SHORT_NUMBER;
    }

    public String getLOGIN_BEGIN_TIME() {
        return LOGIN_BEGIN_TIME;
    }

    public void setLOGIN_BEGIN_TIME(String LOGIN_BEGIN_TIME) {
        this.LOGIN_BEGIN_TIME = LOGIN_BEGIN_TIME;
    }
}
