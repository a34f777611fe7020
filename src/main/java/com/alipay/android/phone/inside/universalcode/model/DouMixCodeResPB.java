/*
 * Holds a code resource made of a repeated string list plus int64 and int32 fields, as a Wire
 * message with seven tags. Decoding fills fields by tag through fillTagValue. buildResponse passes
 * a received instance to OfflineCodeStoreHelper.saveObject when no douCodeRes came back.
 */
package com.alipay.android.phone.inside.universalcode.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class DouMixCodeResPB extends Message
{
    /**
     * Tag numbers differ from DouCodeResPB for same-named fields, e.g. refreshDate is tag 4 here
     * but 5 there, so tags cannot be reused between the classes. Each must agree with its
     * ProtoField annotation and its fillTagValue case.
     */
    public static final int TAG_CODES = 1;
    public static final int TAG_EXPDATE = 2;
    public static final int TAG_REFRESHNUM = 3;
    public static final int TAG_REFRESHDATE = 4;
    public static final int TAG_LIMITNUM = 5;
    public static final int TAG_LIMITPERIOD = 6;
    public static final int TAG_VERSION = 7;
    public static final List<String> DEFAULT_CODES;
    public static final Long DEFAULT_EXPDATE;
    public static final Long DEFAULT_REFRESHNUM;
    public static final Long DEFAULT_REFRESHDATE;
    public static final Integer DEFAULT_LIMITNUM;
    public static final Integer DEFAULT_LIMITPERIOD;
    public static final Integer DEFAULT_VERSION;
    @ProtoField(label = Label.REPEATED, type = Datatype.STRING, tag = 1)
    public List<String> codes;
    @ProtoField(type = Datatype.INT64, tag = 2)
    public Long expDate;
    @ProtoField(type = Datatype.INT64, tag = 3)
    public Long refreshNum;
    @ProtoField(type = Datatype.INT64, tag = 4)
    public Long refreshDate;
    @ProtoField(type = Datatype.INT32, tag = 5)
    public Integer limitNum;
    @ProtoField(type = Datatype.INT32, tag = 6)
    public Integer limitPeriod;
    @ProtoField(type = Datatype.INT32, tag = 7)
    public Integer version;
    
    public DouMixCodeResPB() {
        super();
    }
    
    public DouMixCodeResPB(final DouMixCodeResPB rhs) {
        super(rhs);
        if (rhs == null) {
            return;
        }
        // The list goes through the inherited copyOf, while the remaining fields, all immutable
        // boxed values, are assigned directly.
        this.codes = copyOf(rhs.codes);
        this.expDate = rhs.expDate;
        this.refreshNum = rhs.refreshNum;
        this.refreshDate = rhs.refreshDate;
        this.limitNum = rhs.limitNum;
        this.limitPeriod = rhs.limitPeriod;
        this.version = rhs.version;
    }
    
    public DouMixCodeResPB fillTagValue(final int fieldId, final Object value) {
        switch (fieldId) {
            case 1: {
                // A repeated field arrives as a whole List and is passed through immutableCopyOf
                // rather than assigned as given.
                this.codes = immutableCopyOf((List)value);
                break;
            }
            case 2: {
                this.expDate = (Long)value;
                break;
            }
            case 3: {
                this.refreshNum = (Long)value;
                break;
            }
            case 4: {
                this.refreshDate = (Long)value;
                break;
            }
            case 5: {
                this.limitNum = (Integer)value;
                break;
            }
            case 6: {
                this.limitPeriod = (Integer)value;
                break;
            }
            case 7: {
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
        if (!(rhs instanceof DouMixCodeResPB)) {
            return false;
        }
        final DouMixCodeResPB another = (DouMixCodeResPB)rhs;
        // The codes lists compare with List equality, so the same strings in a different order
        // make two messages unequal.
        isEqual = (this.equals(this.codes, another.codes) && this.equals(this.expDate, another.expDate) && this.equals(this.refreshNum, another.refreshNum) && this.equals(this.refreshDate, another.refreshDate) && this.equals(this.limitNum, another.limitNum) && this.equals(this.limitPeriod, another.limitPeriod) && this.equals(this.version, another.version));
        return isEqual;
    }
    
    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // A null codes list contributes 1 instead of 0. An all-null message therefore hashes
            // to 37^6 = 2565726409, which wraps in int arithmetic to -1729240887; being nonzero,
            // it is cached on the first call.
            result = ((((((((this.codes != null) ? this.codes.hashCode() : 1) * 37 + ((this.expDate != null) ? this.expDate.hashCode() : 0)) * 37 + ((this.refreshNum != null) ? this.refreshNum.hashCode() : 0)) * 37 + ((this.refreshDate != null) ? this.refreshDate.hashCode() : 0)) * 37 + ((this.limitNum != null) ? this.limitNum.hashCode() : 0)) * 37 + ((this.limitPeriod != null) ? this.limitPeriod.hashCode() : 0)) * 37 + ((this.version != null) ? this.version.hashCode() : 0));
            this.hashCode = result;
        }
        return result;
    }
    
    static {
        // DEFAULT_CODES is an empty list, but like the other defaults it is not assigned to the
        // field, so an unset codes field stays null.
        DEFAULT_CODES = Collections.emptyList();
        DEFAULT_EXPDATE = 0L;
        DEFAULT_REFRESHNUM = 0L;
        DEFAULT_REFRESHDATE = 0L;
        DEFAULT_LIMITNUM = 0;
        DEFAULT_LIMITPERIOD = 0;
        DEFAULT_VERSION = 0;
    }
}
