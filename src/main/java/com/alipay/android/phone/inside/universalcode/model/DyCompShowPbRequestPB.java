/*
 * Carries the request for the compShow RPC as a Wire message with nine string fields and two
 * MapStringString fields. requestRpc in QueryCodeRpcHelper fills every field from a
 * QueryCodeRpcRequest, leaving a map field null when its source map is empty. The copy
 * constructor, fillTagValue, equals and hashCode all walk the same eleven fields in tag order.
 */
package com.alipay.android.phone.inside.universalcode.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DyCompShowPbRequestPB extends Message
{
    /**
     * Tags run from 1 to 11, with the maps at 8 and 9 and codeType and clientVersion last at 10
     * and 11. Each number must match its ProtoField annotation and its fillTagValue case.
     */
    public static final int TAG_USERID = 1;
    public static final int TAG_TID = 2;
    public static final int TAG_INSTITUTIONCODE = 3;
    public static final int TAG_INSTITUTIONTYPE = 4;
    public static final int TAG_SOURCEID = 5;
    public static final int TAG_SOURCETYPE = 6;
    public static final int TAG_COMPVERSION = 7;
    public static final int TAG_EXTINFOS = 8;
    public static final int TAG_OPTIONS = 9;
    public static final int TAG_CODETYPE = 10;
    public static final int TAG_CLIENTVERSION = 11;
    /**
     * Only the string fields have DEFAULT constants, and none is assigned to a field, so unset
     * fields stay null.
     */
    public static final String DEFAULT_USERID = "";
    public static final String DEFAULT_TID = "";
    public static final String DEFAULT_INSTITUTIONCODE = "";
    public static final String DEFAULT_INSTITUTIONTYPE = "";
    public static final String DEFAULT_SOURCEID = "";
    public static final String DEFAULT_SOURCETYPE = "";
    public static final String DEFAULT_COMPVERSION = "";
    public static final String DEFAULT_CODETYPE = "";
    public static final String DEFAULT_CLIENTVERSION = "";
    @ProtoField(type = Datatype.STRING, tag = 1)
    public String userId;
    @ProtoField(type = Datatype.STRING, tag = 2)
    public String tid;
    @ProtoField(type = Datatype.STRING, tag = 3)
    public String institutionCode;
    @ProtoField(type = Datatype.STRING, tag = 4)
    public String institutionType;
    @ProtoField(type = Datatype.STRING, tag = 5)
    public String sourceId;
    @ProtoField(type = Datatype.STRING, tag = 6)
    public String sourceType;
    @ProtoField(type = Datatype.STRING, tag = 7)
    public String compVersion;
    /**
     * No type is given for the map fields, so Wire treats them as embedded messages of the field's
     * class, MapStringString.
     */
    @ProtoField(tag = 8)
    public MapStringString extInfos;
    @ProtoField(tag = 9)
    public MapStringString options;
    @ProtoField(type = Datatype.STRING, tag = 10)
    public String codeType;
    @ProtoField(type = Datatype.STRING, tag = 11)
    public String clientVersion;
    
    public DyCompShowPbRequestPB() {
        super();
    }
    
    /**
     * Strings are shared by reference, and so are the two MapStringString objects. Changing the
     * entries list of one copy's map is therefore visible in the other.
     */
    public DyCompShowPbRequestPB(final DyCompShowPbRequestPB rhs) {
        super(rhs);
        if (rhs == null) {
            return;
        }
        this.userId = rhs.userId;
        this.tid = rhs.tid;
        this.institutionCode = rhs.institutionCode;
        this.institutionType = rhs.institutionType;
        this.sourceId = rhs.sourceId;
        this.sourceType = rhs.sourceType;
        this.compVersion = rhs.compVersion;
        this.extInfos = rhs.extInfos;
        this.options = rhs.options;
        this.codeType = rhs.codeType;
        this.clientVersion = rhs.clientVersion;
    }
    
    /**
     * Casts value to the field's type, so a tag 8 or 9 value that is not a MapStringString throws
     * ClassCastException. Unknown tags leave the message unchanged and return this.
     */
    public DyCompShowPbRequestPB fillTagValue(final int fieldId, final Object value) {
        switch (fieldId) {
            case 1: {
                this.userId = (String)value;
                break;
            }
            case 2: {
                this.tid = (String)value;
                break;
            }
            case 3: {
                this.institutionCode = (String)value;
                break;
            }
            case 4: {
                this.institutionType = (String)value;
                break;
            }
            case 5: {
                this.sourceId = (String)value;
                break;
            }
            case 6: {
                this.sourceType = (String)value;
                break;
            }
            case 7: {
                this.compVersion = (String)value;
                break;
            }
            case 8: {
                this.extInfos = (MapStringString)value;
                break;
            }
            case 9: {
                this.options = (MapStringString)value;
                break;
            }
            case 10: {
                this.codeType = (String)value;
                break;
            }
            case 11: {
                this.clientVersion = (String)value;
                break;
            }
            default: {
                return this;
            }
        }
        return this;
    }
    
    @Override
    public boolean equals(final Object rhs) {
        boolean isEqual = false;
        if (rhs == this) {
            return true;
        }
        if (!(rhs instanceof DyCompShowPbRequestPB)) {
            return false;
        }
        final DyCompShowPbRequestPB another = (DyCompShowPbRequestPB)rhs;
        // Map fields compare through MapStringString's own equals, and all eleven fields must
        // match.
        isEqual = (this.equals(this.userId, another.userId) && this.equals(this.tid, another.tid) && this.equals(this.institutionCode, another.institutionCode) && this.equals(this.institutionType, another.institutionType) && this.equals(this.sourceId, another.sourceId) && this.equals(this.sourceType, another.sourceType) && this.equals(this.compVersion, another.compVersion) && this.equals(this.extInfos, another.extInfos) && this.equals(this.options, another.options) && this.equals(this.codeType, another.codeType) && this.equals(this.clientVersion, another.clientVersion));
        return isEqual;
    }
    
    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, where 0 means not computed. A request with every
        // field null hashes to 0 and is recomputed on each call.
        int result = this.hashCode;
        if (result == 0) {
            // Folds the fields in tag order with multiplier 37. For example, with only userId "a"
            // set the result is 97·37^10, wrapped to int.
            result = ((((((((((((this.userId != null) ? this.userId.hashCode() : 0) * 37 + ((this.tid != null) ? this.tid.hashCode() : 0)) * 37 + ((this.institutionCode != null) ? this.institutionCode.hashCode() : 0)) * 37 + ((this.institutionType != null) ? this.institutionType.hashCode() : 0)) * 37 + ((this.sourceId != null) ? this.sourceId.hashCode() : 0)) * 37 + ((this.sourceType != null) ? this.sourceType.hashCode() : 0)) * 37 + ((this.compVersion != null) ? this.compVersion.hashCode() : 0)) * 37 + ((this.extInfos != null) ? this.extInfos.hashCode() : 0)) * 37 + ((this.options != null) ? this.options.hashCode() : 0)) * 37 + ((this.codeType != null) ? this.codeType.hashCode() : 0)) * 37 + ((this.clientVersion != null) ? this.clientVersion.hashCode() : 0));
            this.hashCode = result;
        }
        return result;
    }
}
