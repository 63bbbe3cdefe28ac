package com.alvolor.helpchatter;

import com.google.protobuf.Internal;

/**
 * Returns a mutable copy of a protobuf long list with the given capacity.
 */
public abstract class ProtobufListUtil3 {

    /**
     * size sets the capacity of the copy; its elements are those of longList.
     */
    public static Internal.ProtobufList toProtobufList(Internal.LongList longList, int size) {
        return longList.mutableCopyWithCapacity_2(size);
    }
}
