/*
 * Replaces network sending for tests: executeRequest skips HTTP and, after the static wait delay,
 * reports to the request's listener the outcome chosen by the static success flag. formatLogJson
 * turns a log JSON object into readable text. In debug mode it also reports values already
 * recorded in seenUuids, which lasts for the life of the process. test runs the formatting and the
 * simulated callback on a new thread, and EndPoints also calls it in debug mode with no listener.
 */
package com.miterix;

import com.cynovik.Konsole;
import com.miterix.interfaces.ResponseListener;

import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EndPointsTest extends EndPoints
{
	public static final CopyOnWriteArrayList seenUuids			= new CopyOnWriteArrayList();
	public static long									wait			= 1000;
	/** For testing, if true then will always simulate a successful send. */
	public static boolean								success			= true;

	/**
	 * A key whose value parses as a JSON array is expanded element by element, each element after
	 * a separator line. Other keys print as [key]:[value] for uuid, session_uuid, at_millis, at
	 * and name, and as {key}:{value} otherwise. Input that is not a JSON object comes back
	 * unchanged.
	 */
	public static String formatLogJson(String log, boolean isDebug) {
		try {
			String s						= "";
			JSONObject json = new JSONObject(log);
			Iterator<?> keys				= json.keys();
			while (keys.hasNext())
			{
				String key = (String)keys.next();
				try {
					String value = json.getString(key);
					JSONArray jarray = new JSONArray(value);

					for (int i = 0; i < jarray.length(); i++)
					{
						JSONObject jobj = jarray.getJSONObject(i);
						String str = formatLogJson(jobj.toString(), isDebug);
						s += "\n===============\n" + str;
					}
				} catch (Exception e) {
					if (key.equals("uuid") || key.equals("session_uuid") ||key.equals("at_millis") || key.equals("at") || key.equals("name"))
						s += new StringBuilder().append("\n\n[").append(key).append("]:[").append(json.getString(key)).append("]").toString();
					else
						s += new StringBuilder().append("\n\n{").append(key).append("}:{").append(json.getString(key)).append("}").toString();

					// This is to test for duplicate UUIDs.
					if (isDebug) {
						// Every scalar value is checked against the recorded uuids, but only
						// values under uuid are added.
						String val = json.getString(key);


						if (EndPointsTest.seenUuids.contains(val)) {
                            new Exception("Duplicate uuid: " + val).printStackTrace();
                        }

						if (key.equals("uuid")) {
                            EndPointsTest.seenUuids.add(val);
                        }
                    }
				}
			}
			return s;
		} catch (Exception e) {
		}
		return log;
	}
	/**
	 * Runs on a new thread so the caller returns at once; a wait of zero or less skips the sleep,
	 * and a null listener means only the formatting happens.
	 */
	public static void test(final String url, final String post, final ResponseListener listener, final boolean success, final int simulatedCode, final long testWaitTime) {
		Thread th = new Thread(new Runnable()
		{
			@Override
			public void run() {
				if (testWaitTime > 0)
				{
					try {
						Thread.sleep(testWaitTime);
					} catch (Exception ignored) {}
				}
				int code = simulatedCode;
				ResponseListener cb = listener;
				String strPost = post;
				{
					if (success)
					{
						formatLogJson(strPost, success);
						if (cb != null)
							cb.onSuccess(code, null);
					}
					else
					{
						formatLogJson(strPost, success);
						if (cb != null)
							cb.onFailure(code, null,new Exception());
					}
				}
			}
		});
		th.start();
	}
	@Override
	public void executeRequest(RequestHandler rh) {
		String json = rh.getData();
		String url;
		if (rh.isBatch())
			url = this.postLogBatch;
		else
			url = this.postLog;
		ResponseListener listener = rh.getListener();

		// Payloads under four characters throw here, where EndPoints would return null.
		if (json.length() < 4)
		{
			throw new RuntimeException();
		}
		Konsole.debugLink(url, new StringEntity( json, ContentType.TEXT_PLAIN ));

		listener.onQueued();
		
		test(url, json, listener, success, 200, wait);
	}

	public EndPointsTest(String verify, String postLog, String postLogBatch, String token) {
	    super(verify, postLog, postLogBatch, token);
	}
}
