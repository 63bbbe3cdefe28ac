/*
 * Makes a mutable copy of a protobuf int list with the requested capacity via
 * mutableCopyWithCapacity_2.
 */
package com.alvolor.helpchatter;

import androidx.datastore.preferences.protobuf.Internal;

public abstract class ProtobufListUtils {
    public static Internal.ProtobufList copyWithCapacity(Internal.IntList protobufList, int i) {
        return protobufList.mutableCopyWithCapacity_2(i);
    }
}
