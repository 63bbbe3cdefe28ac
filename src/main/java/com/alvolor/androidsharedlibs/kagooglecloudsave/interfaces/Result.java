package com.alvolor.androidsharedlibs.kagooglecloudsave.interfaces;

/**
 * The success flag and the payload are independent, so check both.
 */
public interface Result<K>{

    // True if the operation succeeded.
    boolean finishedSuccessfully();

    // May return null regardless if the operation passed or failed.
    K getResult();
}
