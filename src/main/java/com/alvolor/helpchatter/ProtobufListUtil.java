/*
 * Static helper that returns a mutable copy of a protobuf double list, created with the requested
 * capacity.
 */
package com.alvolor.helpchatter;

import com.google.protobuf.Internal;

public abstract class ProtobufListUtil {

    public static Internal.ProtobufList copyListWithCapacity(Internal.DoubleList list, int minCapacity) {
        return list.mutableCopyWithCapacity(minCapacity);
    }
}
