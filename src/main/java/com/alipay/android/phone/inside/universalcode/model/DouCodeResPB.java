/*
 * Holds one code resource as a Wire protocol buffer message with two byte-string fields, two int64
 * fields, one string field and three int32 fields. Decoding sets the fields one tag at a time
 * through fillTagValue, and equals and hashCode walk all eight fields in tag order. buildResponse
 * in QueryCodeRpcHelper hands a received instance to OfflineCodeStoreHelper.saveCertificate.
 */
package com.alipay.android.phone.inside.universalcode.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class DouCodeResPB extends Message
{
    /**
     * Each TAG value must match the tag in the field's ProtoField annotation and its case in
     * fillTagValue; changing one without the others sends decoded values to the wrong field.
     */
    public static final int TAG_INSTCERT = 1;
    public static final int TAG_EXPDATE = 2;
    public static final int TAG_KEYALG = 3;
    public static final int TAG_USERPRIKEY = 4;
    public static final int TAG_REFRESHDATE = 5;
    public static final int TAG_LIMITNUM = 6;
    public static final int TAG_LIMITPERIOD = 7;
    public static final int TAG_VERSION = 8;
    /**
     * The DEFAULT values, set in the static block at the end, are never assigned to the fields, so
     * an absent field stays null on the instance.
     */
    public static final ByteString DEFAULT_INSTCERT;
    public static final Long DEFAULT_EXPDATE;
    public static final String DEFAULT_KEYALG = "";
    public static final ByteString DEFAULT_USERPRIKEY;
    public static final Long DEFAULT_REFRESHDATE;
    public static final Integer DEFAULT_LIMITNUM;
    public static final Integer DEFAULT_LIMITPERIOD;
    public static final Integer DEFAULT_VERSION;
    @ProtoField(type = Message.Datatype.BYTES, tag = 1)
    public ByteString instCert;
    @ProtoField(type = Message.Datatype.INT64, tag = 2)
    public Long expDate;
    @ProtoField(type = Message.Datatype.STRING, tag = 3)
    public String keyAlg;
    @ProtoField(type = Message.Datatype.BYTES, tag = 4)
    public ByteString userPriKey;
    @ProtoField(type = Message.Datatype.INT64, tag = 5)
    public Long refreshDate;
    @ProtoField(type = Message.Datatype.INT32, tag = 6)
    public Integer limitNum;
    @ProtoField(type = Message.Datatype.INT32, tag = 7)
    public Integer limitPeriod;
    @ProtoField(type = Message.Datatype.INT32, tag = 8)
    public Integer version;
    
    public DouCodeResPB() {
        super();
    }
    
    /**
     * A null rhs leaves an empty message. Otherwise fields are assigned by reference, and since
     * ByteString, String and boxed numbers are immutable, neither copy can change the other
     * through them.
     */
    public DouCodeResPB(final DouCodeResPB rhs) {
        super(rhs);
        if (rhs == null) {
            return;
        }
        this.instCert = rhs.instCert;
        this.expDate = rhs.expDate;
        this.keyAlg = rhs.keyAlg;
        this.userPriKey = rhs.userPriKey;
        this.refreshDate = rhs.refreshDate;
        this.limitNum = rhs.limitNum;
        this.limitPeriod = rhs.limitPeriod;
        this.version = rhs.version;
    }
    
    /**
     * value must already have the field's Java type, e.g. a Long for tag 2, or the cast throws
     * ClassCastException. Unknown tags such as 9 are ignored, and this is returned either way.
     */
    public DouCodeResPB fillTagValue(final int fieldId, final Object value) {
        switch (fieldId) {
            case 1: {
                this.instCert = (ByteString)value;
                break;
            }
            case 2: {
                this.expDate = (Long)value;
                break;
            }
            case 3: {
                this.keyAlg = (String)value;
                break;
            }
            case 4: {
                this.userPriKey = (ByteString)value;
                break;
            }
            case 5: {
                this.refreshDate = (Long)value;
                break;
            }
            case 6: {
                this.limitNum = (Integer)value;
                break;
            }
            case 7: {
                this.limitPeriod = (Integer)value;
                break;
            }
            case 8: {
                this.version = (Integer)value;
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
        if (!(rhs instanceof DouCodeResPB)) {
            return false;
        }
        final DouCodeResPB another = (DouCodeResPB)rhs;
        // Two messages are equal only when all eight fields match pairwise through the inherited
        // two-argument equals.
        isEqual = (this.equals(this.instCert, another.instCert) && this.equals(this.expDate, another.expDate) && this.equals(this.keyAlg, another.keyAlg) && this.equals(this.userPriKey, another.userPriKey) && this.equals(this.refreshDate, another.refreshDate) && this.equals(this.limitNum, another.limitNum) && this.equals(this.limitPeriod, another.limitPeriod) && this.equals(this.version, another.version));
        return isEqual;
    }
    
    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A
        // message whose fields are all null hashes to 0 and is recomputed on each call, and a
        // field assigned after the first call does not refresh the cache.
        int result = this.hashCode;
        if (result == 0) {
            result = (((((((((this.instCert != null) ? this.instCert.hashCode() : 0) * 37 + ((this.expDate != null) ? this.expDate.hashCode() : 0)) * 37 + ((this.keyAlg != null) ? this.keyAlg.hashCode() : 0)) * 37 + ((this.userPriKey != null) ? this.userPriKey.hashCode() : 0)) * 37 + ((this.refreshDate != null) ? this.refreshDate.hashCode() : 0)) * 37 + ((this.limitNum != null) ? this.limitNum.hashCode() : 0)) * 37 + ((this.limitPeriod != null) ? this.limitPeriod.hashCode() : 0)) * 37 + ((this.version != null) ? this.version.hashCode() : 0));
            this.hashCode = result;
        }
        return result;
    }
    
    static {
        DEFAULT_INSTCERT = ByteString.EMPTY;
        DEFAULT_EXPDATE = 0L;
        DEFAULT_USERPRIKEY = ByteString.EMPTY;
        DEFAULT_REFRESHDATE = 0L;
        DEFAULT_LIMITNUM = 0;
        DEFAULT_LIMITPERIOD = 0;
        DEFAULT_VERSION = 0;
    }
}
