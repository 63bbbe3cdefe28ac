/*
 * Performs a KaHttpRequest's network call off the main thread with an HttpURLConnection wrapped by
 * Firebase Performance. doInBackground builds the URL, sends any POST body, and stores the body
 * and status in the request's responseData and responseCode. onPostExecute then notifies listeners
 * through onRequestDone and, when resendOnFail is set and the code is not 200, schedules a
 * DelayedRetryRunnable. Each step catches and logs its own exception, so a failure leaves those
 * fields as they were instead of stopping the task.
 */
package com.alvolor.sharedlibs.oldNetworking;

import android.os.AsyncTask;
import android.os.Handler;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.alvolor.sharedlibs.utils.Log;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class RequestTask extends AsyncTask<String, Void, Void> {
    public final KaHttpRequest request;

    public RequestTask(KaHttpRequest request) {
        this.request = request;
    }

    @Override
    public final Void doInBackground(String... strings) {
        URL url = null;

        try {
            if (request.getMethod() == KaHttpRequest.KaHttpRequestMethod.GET) {
                // GET puts the parameters in the query string; POST uses the bare url and sends
                // them as the body below.
                url = KaHttpRequest.buildUrl(request.parameters, request.url);
            } else {
                url = new URL(request.url);
            }
        } catch (MalformedURLException e) {
            Log.e("KaHttpRequest", "malformed url " + e.getMessage());
        }

        // A null or malformed url stops here, yet onPostExecute still fires REQUEST_DONE with the
        // response fields unchanged.
        if (url == null) {
            Log.e("KaHttpRequest", "url null");
            return null;
        }

        Log.e("KaHttpRequest", "URL : " + url);

        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        } catch (IOException e) {
            Log.e("KaHttpRequest" + this, "IOException " + e.toString());
        }

        if (connection != null) {
            connection.setConnectTimeout(KaHttpRequest.connectTimeout * 1000);
            // Both use connectTimeout in seconds; the default 5 gives 5000 ms each.
            connection.setReadTimeout(KaHttpRequest.connectTimeout * 1000);
            connection.setDoInput(true);
            connection.setUseCaches(request.usesCache);

            if (request.getMethod() == KaHttpRequest.KaHttpRequestMethod.POST) {
                try {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);

                    OutputStream outputStream = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                    writer.write(KaHttpRequest.encodeParameters(request.parameters));
                    writer.close();
                } catch (Exception e) {
                    Log.e("KaHttpRequest" + this, "Exception " + e.toString());
                }
            }

            try {
                connection.connect();
            } catch (Exception e) {
                Log.e("KaHttpRequest" + this, "Exception " + e.toString());
            }

            try {
                // For error statuses getInputStream throws, so responseData stays unchanged while
                // responseCode below still records the status.
                InputStream inputStream = connection.getInputStream();

                byte[] buffer = new byte[1024];
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                int n;

                while ((n = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, n);
                }

                request.responseData = output.toByteArray();

            } catch (Exception e) {
                Log.e("KaHttpRequest" + this, "Exception " + e.toString());
            }

            try {
                request.responseCode = connection.getResponseCode();
            } catch (Exception e) {
                Log.e("KaHttpRequest" + this, "Exception " + e.toString());
            }

            connection.disconnect();
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void data) {
        super.onPostExecute(data);

        Log.e("KaHttpRequest" + this, "onRequestDone");
        request.onRequestDone();

        Log.e("KaHttpRequest", this.request.url + "\n" + this.request.getResponseString());

        // if we have a resend on fail retry
        if (request.resendOnFail && !(request.responseCode == 200)) {
            // The delay is resendTimeout seconds, so 0 retries at once; each retry repeats this
            // check, so retries go on until a 200 arrives.
            new Handler().postDelayed(new DelayedRetryRunnable(this),
                    request.resendTimeout * 1000);
        }
    }
}
