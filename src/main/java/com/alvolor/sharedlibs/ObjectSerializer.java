/*
 * Contract for saving an object under a file name and loading it back, using a Context.
 */
package com.alvolor.sharedlibs;

import android.content.Context;

public interface ObjectSerializer {
    public abstract boolean serialize(Context context, String fileName, Object objectToSerialize);
    public abstract Object deserialize(Context context, String fileName);
}
