/*
 * Contract for saving an object under a file name through a Context and reading it back by the
 * same name; serialize reports success as a boolean.
 */
package com.alvolor.sharedlibs.utils;

import android.content.Context;

public interface ObjectSerializer {
    Object deserialize(Context context, String fullFileName);
    boolean serialize(Context context,String fullFileName, Object objectToSerialize);
}
