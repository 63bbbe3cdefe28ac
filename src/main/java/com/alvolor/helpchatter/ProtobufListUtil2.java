/*
 * Forwards to the IntList's own capacity-taking mutable copy method and returns its result.
 */
package com.alvolor.helpchatter;

import com.google.protobuf.Internal;

public abstract class ProtobufListUtil2 {
    public static Internal.ProtobufList copyWithCapacity(Internal.IntList intList, int i) {
        return intList.mutableCopyWithCapacity_2(i);
    }
}
