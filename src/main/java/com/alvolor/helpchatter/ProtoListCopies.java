/*
 * Returns a mutable copy of a protobuf float list with the given capacity.
 */
package com.alvolor.helpchatter;

import com.google.protobuf.Internal;

public abstract class ProtoListCopies {
    public static Internal.ProtobufList copyFloatList(Internal.FloatList floatList, int capacity) {
        return floatList.mutableCopyWithCapacity(capacity);
    }
}
