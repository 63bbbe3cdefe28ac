/*
 * Returns a mutable copy of a protobuf boolean list with the given capacity, using the list's own
 * copy method.
 */
package com.alvolor.helpchatter;

import com.google.protobuf.Internal;

public abstract class ProtoListUtil {
    public static Internal.ProtobufList copyWithCapacity(Internal.BooleanList booleanList, int i) {
        return booleanList.mutableCopyWithCapacity(i);
    }
}
