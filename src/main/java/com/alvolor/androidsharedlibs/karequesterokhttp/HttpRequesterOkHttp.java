/*
 * Sends each KaRequest as an asynchronous POST with OkHttp. Parameters are taken raw when the
 * request has no hash key, otherwise hashed, and they become multipart form fields. When there are
 * none, an empty body is sent instead. The call is enqueued through the Firebase Performance
 * wrapper, and ResponseCallback carries the outcome back to the request.
 */
package com.alvolor.androidsharedlibs.karequesterokhttp;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.alvolor.androidsharedlibs.karequest.HttpRequester;
import com.alvolor.androidsharedlibs.karequest.KaRequest;

import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpRequesterOkHttp extends HttpRequester {

    /**
     * One client per requester instance, reused for every send so that OkHttp can share
     * connections across calls.
     */
    public final OkHttpClient client;

    public HttpRequesterOkHttp() {
        client = new OkHttpClient();
    }

    @Override
    public void send(KaRequest request) {

        MultipartBody.Builder formData = new MultipartBody.Builder();
        formData.setType(MultipartBody.FORM);
        boolean noFormData = true;

        //-- Make hash data
        LinkedHashMap<String, String> postData;
        if (request.getKeyHash() == null) {
            postData = request.getRawParameters();
        } else {
            postData = request.getHashedParameters();
        }

        if (postData != null && !postData.isEmpty()) {

            noFormData = false;
            for (String key : postData.keySet()) {
                formData.addFormDataPart(key, postData.get(key));
            }
        }

        okhttp3.Request okhttpRequest = null;

        if (noFormData) {
            //-- If no data, just send an empty POST request.
            RequestBody body = RequestBody.create(null, new byte[0]);

            // OkHttp requires a body for POST, so a zero-length one with no media type is used,
            // with an explicit zero Content-Length.
            Request.Builder builder = new Request.Builder();
            okhttpRequest = builder.url(request.getUrl()).method("POST", body).header("Content-Length", "0").build();

        } else {
            //-- Create the OkHttp request
            okhttpRequest = new okhttp3.Request.Builder().url(request.getUrl()).post(formData.build()).build();
        }

        ResponseCallback responseCallback = new ResponseCallback(request);

        //-- Execute the request
        Call call = client.newCall(okhttpRequest);
        // Enqueued, so send returns at once; the outcome later reaches the request through
        // ResponseCallback on an OkHttp thread, and the wrapper also records network performance.
        FirebasePerfOkHttpClient.enqueue(call, responseCallback);
    }
}
