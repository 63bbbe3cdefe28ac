/*
 * Turns a ResultObject's body into a T; the object must be supplied through a constructor or
 * setResultObject before parseResult or getUnparsedResult is called.
 */
package com.alvolor.androidsharedlibs.karequest;

public abstract class ResultParser<T> {

    protected ResultObject resultObject;
    public abstract T parseResult() throws Exception;

    public ResultObject getResultObject() {
        return resultObject;
    }

    public void setResultObject(ResultObject resultObject) {
        this.resultObject = resultObject;
    }

    public byte[] getUnparsedResult(){
        return resultObject.responseBody;
    }
}
