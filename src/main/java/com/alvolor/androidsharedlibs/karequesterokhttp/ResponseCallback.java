/*
 * Turns each OkHttp callback into exactly one KaRequest outcome as a ResultObject, then closes the
 * response.
 */
package com.alvolor.androidsharedlibs.karequesterokhttp;

import com.alvolor.androidsharedlibs.karequest.KaRequest;
import com.alvolor.androidsharedlibs.karequest.ResultObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

// Forwards the OkHttp outcome to the KaRequest.
class ResponseCallback implements Callback {

    public final KaRequest request;

    public ResponseCallback(KaRequest request){
        this.request = request;
    }

    @Override
    public final void onFailure(Call call, IOException e) {

        // Status -1 marks a failure with no HTTP response.
        ResultObject response = new ResultObject(-1, null, e);
        request.onRequestFail(response);
    }

    @Override
    public final void onResponse(Call call, Response response) {

        try {
            // Every HTTP status, including error codes, goes to onRequestSuccess, so listeners
            // must check statusCode. An exception from reading the body or from the success path
            // becomes a failure carrying the real status.
            request.onRequestSuccess(new ResultObject(response.code(), response.body().bytes(), null));
        } catch (Exception e) {
            request.onRequestFail(new ResultObject(response.code(), null, e));
        }

        try {
            response.close();
        } catch (Exception e) {
            // ignore
        }
    }
}
