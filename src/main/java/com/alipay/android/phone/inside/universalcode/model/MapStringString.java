/*
 * Represents a string-to-string map as a repeated list of entry messages under tag 1. Its copy,
 * tag-fill, equality and cached-hash methods follow the same pattern as the other message types.
 */
package com.alipay.android.phone.inside.universalcode.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MapStringString extends Message {
    public static final List<EntryStringString> DEFAULT_ENTRIES = Collections.emptyList();
    public static final int TAG_ENTRIES = 1;
    @ProtoField(label = Label.REPEATED, tag = 1)
    public List<EntryStringString> entries;

    public MapStringString(MapStringString mapStringString) {
        super(mapStringString);
        if (mapStringString != null) {
            this.entries = copyOf(mapStringString.entries);
        }
    }

    public MapStringString fillTagValue(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                // Only tag 1 sets the entries; any other tag is ignored and this is still
                // returned.
                this.entries = immutableCopyOf((List) value);
                break;
        }
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MapStringString)) {
            return false;
        }
        return equals(this.entries, ((MapStringString) obj).entries);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // A null list hashes to 1, and an empty list also hashes to 1 by the List contract.
            // Both therefore share a hash, while equals still compares the lists themselves.
            result = this.entries != null ? this.entries.hashCode() : 1;
            this.hashCode = result;
        }
        return result;
    }

    public MapStringString() {
    }
}
