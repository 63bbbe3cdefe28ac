/*
 * Asks a protobuf LongList for its mutable copy at the given capacity and returns it as a
 * ProtobufList.
 */
package com.alvolor.helpchatter;

import androidx.datastore.preferences.protobuf.Internal;

public abstract class ProtobufListCopies {
    public static Internal.ProtobufList copyLongListWithCapacity(Internal.LongList longList, int i) {
        return longList.mutableCopyWithCapacity_2(i);
    }
}
