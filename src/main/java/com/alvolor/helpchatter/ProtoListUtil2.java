/*
 * Returns a mutable copy of a protobuf BooleanList with the requested capacity.
 */
package com.alvolor.helpchatter;

import androidx.datastore.preferences.protobuf.Internal;

public abstract class ProtoListUtil2 {
    public static Internal.ProtobufList copyWithCapacity(Internal.BooleanList booleanList, int capacity) {
        return booleanList.mutableCopyWithCapacity(capacity);
    }
}
