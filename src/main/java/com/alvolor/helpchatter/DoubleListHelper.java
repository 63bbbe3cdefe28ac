/*
 * Wraps a single call that asks a double list for a mutable copy sized to the given capacity.
 */
package com.alvolor.helpchatter;

import androidx.datastore.preferences.protobuf.Internal;

public abstract class DoubleListHelper {

    public static Internal.ProtobufList copyDoubleList(Internal.DoubleList instance, int capacity) {
        return instance.mutableCopyWithCapacity_2(capacity);
    }
}
