/*
 * Holds one decoded protobuf result message with seven optional fields: a success flag, a result
 * code, a message, a dynamic code, a string map of show resources and two nested resource
 * messages. Fields are declared through ProtoField tags 1 to 7. They are set directly, copied from
 * another instance, or filled one tag at a time through fillTagValue, whose cases mirror the TAG_
 * constants. Equality and the cached hash both cover all seven fields in tag order. A field added
 * later must therefore go into the copy constructor, fillTagValue, equals and hashCode together.
 */
package com.alipay.android.phone.inside.universalcode.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DyCompShowPbResultPB extends Message {
    public static final String DEFAULT_DYNAMICCODE = "";
    public static final String DEFAULT_RESULTMSG = "";
    public static final int TAG_DOUCODERES = 6;
    public static final int TAG_DOUMIXCODERES = 7;
    public static final int TAG_DYNAMICCODE = 4;
    public static final int TAG_RESULTCODE = 2;
    public static final int TAG_RESULTMSG = 3;
    public static final int TAG_SHOWRESOURCES = 5;
    public static final int TAG_SUCCESS = 1;
    /**
     * Values a reader can use when a field is null; nothing in this class assigns them to the
     * fields.
     */
    public static final Boolean DEFAULT_SUCCESS = Boolean.valueOf(false);
    public static final Integer DEFAULT_RESULTCODE = Integer.valueOf(101);
    @ProtoField(tag = 6)
    public DouCodeResPB douCodeRes;
    @ProtoField(tag = 7)
    public DouMixCodeResPB douMixCodeRes;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public String dynamicCode;
    @ProtoField(tag = 2, type = Datatype.INT32)
    public Integer resultCode;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public String resultMsg;
    @ProtoField(tag = 5)
    public MapStringString showResources;
    @ProtoField(tag = 1, type = Datatype.BOOL)
    public Boolean success;

    /**
     * Shallow copy: the nested messages and the map are shared with the source by reference. A
     * null source leaves every field null.
     */
    public DyCompShowPbResultPB(DyCompShowPbResultPB another) {
        super(another);
        if (another != null) {
            this.success = another.success;
            this.resultCode = another.resultCode;
            this.resultMsg = another.resultMsg;
            this.dynamicCode = another.dynamicCode;
            this.showResources = another.showResources;
            this.douCodeRes = another.douCodeRes;
            this.douMixCodeRes = another.douMixCodeRes;
        }
    }

    /**
     * Sets the field whose tag equals fieldId and returns this for chaining. An unknown id is
     * ignored, and a value of the wrong type throws ClassCastException, for example
     * fillTagValue(2, "x").
     */
    public DyCompShowPbResultPB fillTagValue(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.success = (Boolean) value;
                break;
            case 2:
                this.resultCode = (Integer) value;
                break;
            case 3:
                this.resultMsg = (String) value;
                break;
            case 4:
                this.dynamicCode = (String) value;
                break;
            case 5:
                this.showResources = (MapStringString) value;
                break;
            case 6:
                this.douCodeRes = (DouCodeResPB) value;
                break;
            case 7:
                this.douMixCodeRes = (DouMixCodeResPB) value;
                break;
        }
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DyCompShowPbResultPB)) {
            return false;
        }
        DyCompShowPbResultPB another = (DyCompShowPbResultPB) obj;
        if (!(equals(this.success, another.success) && equals(this.resultCode, another.resultCode) && equals(this.resultMsg, another.resultMsg) && equals(this.dynamicCode, another.dynamicCode) && equals(this.showResources, another.showResources) && equals(this.douCodeRes, another.douCodeRes) && equals(this.douMixCodeRes, another.douMixCodeRes))) {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field. Each field contributes its own hash,
        // or 0 when null, folded in with a multiplier of 37. A message with every field null
        // therefore hashes to 0 and is recomputed on each call.
        int result = this.hashCode;
        if (result == 0) {
            result = ((((((((((((this.success != null ? this.success.hashCode() : 0) * 37) + (this.resultCode != null ? this.resultCode.hashCode() : 0)) * 37) + (this.resultMsg != null ? this.resultMsg.hashCode() : 0)) * 37) + (this.dynamicCode != null ? this.dynamicCode.hashCode() : 0)) * 37) + (this.showResources != null ? this.showResources.hashCode() : 0)) * 37) + (this.douCodeRes != null ? this.douCodeRes.hashCode() : 0)) * 37) + (this.douMixCodeRes != null ? this.douMixCodeRes.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public DyCompShowPbResultPB() {
    }
}
