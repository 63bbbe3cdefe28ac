/*
 * POSTs JSON log payloads with OkHttp to a single-log or batch URL and sends the api key as a
 * header. executeRequest picks sendLog or sendBatch from the RequestHandler. Both skip a missing
 * URL and any payload under four characters. send then reports the URL and body to Konsole and
 * calls postJson, which builds the request, tells the listener it is queued and enqueues it
 * through the Firebase performance wrapper. ResponseOnlyCallback relays the result.
 */
package com.miterix;

import androidx.annotation.NonNull;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.cynovik.Konsole;
import com.miterix.interfaces.ResponseListener;

import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.net.URI;
import java.net.URISyntaxException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class EndPoints 
{
    public String verifyAPI;
    public String apiKey;
    public final String birthDateUrl;
    public String postLog;
    public String postLogBatch;
    public int    timeout;
    public final OkHttpClient httpClient;

	public EndPoints(String verifyAPI, String postLog, String postLogBatch, String birthDateUrl)
	{
		this.verifyAPI = verifyAPI;
		this.postLog = postLog;
		this.postLogBatch = postLogBatch;
        this.birthDateUrl = birthDateUrl;
        httpClient = new OkHttpClient();
	}


	public void setKey(String whatToSetItTo) {
	    this.apiKey = whatToSetItTo;
    }

	public static boolean isUriValid(String uri) {
		try {
			new URI(uri);
			return true;
		} catch (URISyntaxException e) {
			return false;
		}
	}

	/**
	 * Sets verifyAPI, postLog or postLogBatch to null when it fails URI parsing, so the matching
	 * send method returns null instead of posting; birthDateUrl is left as given.
	 */
	public void preValidateURIs() {
		if (!isUriValid(this.verifyAPI)) {
			this.verifyAPI = null;
		}
		if (!isUriValid(this.postLog)) {
			this.postLog = null;
		}
		if (!isUriValid(this.postLogBatch)) {
			this.postLogBatch = null;
		}
	}

	/**
	 * True only with a non-empty key and at least one non-empty log URL; a batch URL on its own is
	 * enough.
	 */
	public boolean canSend() {
		if (this.apiKey == null || this.apiKey.isEmpty())
			return false;
		if ((this.postLog == null || this.postLog.isEmpty())
				&& (this.postLogBatch == null || this.postLogBatch.isEmpty()))
			return false;
		return true;
	}

	public RequestHandler createRequestHandler(String json, boolean isBatch) {
		return new RequestHandler(json, isBatch);
    }

	public void executeRequest(RequestHandler nextRequest)
	{
		if (nextRequest.isBatch())
			sendBatch(nextRequest.getData(), nextRequest.getListener());
		else
			sendLog(nextRequest.getData(), nextRequest.getListener());
	}

	/**
	 * Returns null when building or enqueueing throws, and by then the listener may already have
	 * received onQueued.
	 */
	public Call send(@NonNull String url, @NonNull String json, @NonNull ResponseListener listener) {
        final Call call;

        Konsole.debugLink(url, new StringEntity( json, ContentType.TEXT_PLAIN ));

        try {
            call = postJson(url, json, listener);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }

		return call;
    }

    public static final MediaType JSON
            = MediaType.get("application/json");

	public final Call postJson(String url, String post, ResponseListener listener) {


        RequestBody body = RequestBody.create(post, JSON);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("x-phoenix-cloud-api-key", apiKey)
                .build();

        final Call call = this.httpClient.newCall(request);

        listener.onQueued();

        // In debug mode, a background pass with no listener prints the payload and checks it for
        // repeated uuids; the real request is still sent.
        if (PhoenixCloud.isDebug()) {
            EndPointsTest.test(url, post, null, true, 200, 0L);
        }

        FirebasePerfOkHttpClient.enqueue(call, new ResponseOnlyCallback(listener));

        return call;
    }


	public Call sendLog(@NonNull String json, @NonNull ResponseListener listener)
	{
		// Example: the empty array "[]" has length 2, so nothing is sent and the listener is never
		// called.
		if (this.postLog == null || json.length() < 4)
			return null;
		return send(this.postLog, json, listener);
	}

	public Call sendBatch(@NonNull String json, @NonNull ResponseListener listener)
	{
		if (this.postLogBatch == null || json.length() < 4)
			return null;
		return send(this.postLogBatch, json, listener);
	}
}
