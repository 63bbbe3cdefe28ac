/*
 * Describes one HTTP request run through an AsyncTask. Callers set method, parameters, timeouts
 * and flags, add listeners, then call start, which executes the RequestTask made in the
 * constructor. RequestTask writes responseData and responseCode back into this object and calls
 * onRequestDone, which fires REQUEST_DONE on this request's own EventCenter and then on the
 * default one. A single parameter map serves as the query string for GET and as the form body for
 * POST.
 */
package com.alvolor.sharedlibs.oldNetworking;

import android.os.AsyncTask;

import com.alvolor.helpchatter.TextBuildUtils;
import com.alvolor.sharedlibs.lib.aes.AES;
import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;
import com.alvolor.sharedlibs.oldEvent.EventCenter;
import com.alvolor.sharedlibs.oldEvent.EventListener;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

public class KaHttpRequest {

	// enums
	public enum KaHttpRequestMethod {
		GET,
		POST
	}

	public static final String REQUEST_DONE = "KAHTTPREQUEST_REQUEST_DONE";

	protected EventCenter eventCenter = new EventCenter();

	/**
	 * Static, in seconds, and shared by every request; RequestTask multiplies it by 1000 and uses
	 * it for both the connect and the read timeout.
	 */
	public static int connectTimeout = 5;

	public KaHttpRequestMethod method = KaHttpRequestMethod.GET;
	public final HashMap parameters = new HashMap();
	public int readTimeout = 0;
	public int resendTimeout = 0;
	public boolean resendOnFail = false;
	public boolean usesCache = false;
	public final String url;

	public static final ConcurrentHashMap decryptCache = new ConcurrentHashMap();

	public byte[] responseData;
	public int responseCode;
	public final RequestTask task;
	public Object userData;

	public static URL buildUrl(HashMap parameters, String url) throws MalformedURLException {
		URL urlData;

		final String questionMark;
		if(parameters.size() > 0)
			questionMark = "?";
		else
			questionMark = "";

		String temp = questionMark;

		for(Object key : parameters.keySet()) {
			String item = (String) parameters.get(key);

			if(!temp.equals("?"))
				temp = temp.concat("&");

			temp = TextBuildUtils.concatFour(temp, (String) key, "=", item);
		}

		urlData = new URL(url + temp);

		return urlData;
	}

	/**
	 * Builds a form body such as "a=1&b=x+y", URL-encoding each key and value as UTF-8; the first
	 * flag keeps "&" out of the front.
	 */
	public static String encodeParameters(HashMap params) throws UnsupportedEncodingException {
		StringBuilder result = new StringBuilder();
		boolean first = true;
		for (Object key : params.keySet()) {
			String itemData = (String) params.get(key);

			if (first)
				first = false;
			else
				result.append("&");

			result.append(URLEncoder.encode((String) key, "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(itemData, "UTF-8"));
		}

		return result.toString();
	}

	public static void setConnectTimeout(int timeout) {
		connectTimeout = timeout;
	}

	/**
	 * If decryption fails, url stays null and nothing is cached; RequestTask then cannot build a
	 * URL and the request completes with no response.
	 */
	public KaHttpRequest(String url, boolean encrypted) {
		if (encrypted) {
			String result = (String) decryptCache.get(url);
			if (result == null) {
				try {
					result = AES.decrypt("AES_KEY_PLACEHOLDER", url);
					decryptCache.put(url, result);
				}
				catch (Exception e) {
					KaErrorLog.getSharedInstance().logError("AES ERROR", "" + e.getMessage());
				}
			}
			this.url = result;
		} else {
			this.url = url;
		}

		this.task = new RequestTask(this);
	}

	public void addListener(EventListener listener) {
		eventCenter.addListener(REQUEST_DONE, listener);
	}

	public void addParameter(String key, String value) {
		parameters.put(key, value);
	}

	public void cancel() {
		task.cancel(true);
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public KaHttpRequestMethod getMethod() {
		return method;
	}

	public HashMap<String, String> getParameters() {
		return new HashMap<>(parameters);
	}

	public int getReadTimeout() {
		return readTimeout;
	}
	
	public int getResendTimeout() {
		return resendTimeout;
	}
	
	public boolean getResendOnFail() {
		return resendOnFail;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public byte[] getResponseData() {
		return responseData;
	}

	public String getResponseString() {
		if(responseData == null)
			return null;
		
		return new String(responseData);
	}

	public Object getUserData() {
		return userData;
	}

	/**
	 * Any status other than PENDING counts, so a finished request also reports true and start does
	 * nothing on it afterwards.
	 */
	public Boolean isRunning() {
		return task.getStatus() != AsyncTask.Status.PENDING;
	}

	public void onRequestDone() {
		eventCenter.dispatchEvent(REQUEST_DONE, this);
		EventCenter.defaultCenter().dispatchEvent(REQUEST_DONE, this);
	}

	public void removeListener(EventListener listener) {
		eventCenter.removeListener(REQUEST_DONE, listener);
	}

	public void setMethod(KaHttpRequestMethod value) {
		method = value;
	}

	public void setReadTimeout(int timeout) {
		readTimeout = timeout;
	}
	
	public void setResendOnFail(boolean outOfDate) {
		resendOnFail = outOfDate;
	}
	
	public void setResendTimeout(int timeout) {
		resendTimeout = timeout;
	}

	public void setUserData(Object value) {
		userData = value;
	}

	public void setUsesCache(boolean usesCacheData) {
		usesCache = usesCacheData;
	}

	public void start() {
		if(!isRunning())
			task.execute(url);
	}
}
