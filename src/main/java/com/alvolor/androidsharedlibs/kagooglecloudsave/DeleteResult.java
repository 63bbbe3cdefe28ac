/*
 * Fixed result for a completed delete: getResult always yields Boolean true, and it always reports
 * success.
 */
package com.alvolor.androidsharedlibs.kagooglecloudsave;

import com.alvolor.androidsharedlibs.kagooglecloudsave.interfaces.Result;

class DeleteResult implements Result {

    @Override
    public Object getResult() {
        return true;
    }

    @Override
    public boolean finishedSuccessfully() {
        return true;
    }
}
