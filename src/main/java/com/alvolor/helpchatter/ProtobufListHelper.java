/*
 * Returns a mutable copy of a protobuf float list with capacity i, typed as the general
 * ProtobufList.
 */
package com.alvolor.helpchatter;

import androidx.datastore.preferences.protobuf.Internal;

public abstract class ProtobufListHelper {
    public static Internal.ProtobufList copyProtobufList(Internal.FloatList floatList, int i) {
        return floatList.mutableCopyWithCapacity_2(i);
    }
}
