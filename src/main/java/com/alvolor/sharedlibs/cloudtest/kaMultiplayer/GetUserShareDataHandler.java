/*
 * Turns the raw reply of a share-data fetch into a listener onFinish call carrying at most one of
 * the small or large data objects, plus an error. The body must be a JSON object whose "result"
 * member holds a JSON array encoded as text. Only the first element is looked at, and it is sorted
 * by its "api" value.
 */
package com.alvolor.sharedlibs.cloudtest.kaMultiplayer;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.oldNetworking.KaHttpRequestLoopJ;
import com.alvolor.sharedlibs.utils.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetUserShareDataHandler implements KaHttpRequestLoopJ.KaHttpRequestStringResponseHandler {

	public final KaMultiplayer.kaMultiplayerListener listener;

	public GetUserShareDataHandler(KaMultiplayer.kaMultiplayerListener listener){
		this.listener = listener;
	}

	@Override
	public final void onHttpRequestComplete(boolean success, int responseCode, String responseString,  Object userData) {
		// With no body there is nothing to parse, so both data slots are null and the error
		// carries only the HTTP code.
		if (responseString == null) {
			KaServerError error = new KaServerError(responseCode, "no response string");
			listener.onFinish(null,null,error);
			return;
		}

		JSONObject smallData = null;
		JSONObject largeData = null;
		KaServerError serverError = null;

		try {
			JSONObject result = new JSONObject(responseString);

			if (result.has("result")) {
				try {
					// Read as a string and parsed again. A result of "[{\"api\":\"largedata\"}]"
					// fills only largeData, while an empty array or another api value leaves both
					// null without an error.
					JSONArray arrResult = new JSONArray(result.getString("result"));
					if (arrResult.length() > 0) {
						JSONObject obj = arrResult.getJSONObject(0);
						if (obj.has("api")) {
							if (obj.getString("api").equals("smalldata")) {
								smallData = obj;
							}else if(obj.getString("api").equals("largedata")){
								largeData = obj;
							}
						}
					}
				} catch (JSONException e) {
					// If "result" cannot be parsed, this is logged and reported as an error, and the
					// "error" check below still runs.
					Log.e("KaMultiplayer","result not valid jsonobject : "+result.get("result").toString());
					serverError = new KaServerError(responseCode, "result not valid jsonobject");
				}
			}

			// Checked after result, so a server error replaces the parse error above while any
			// data already found is still passed on.
			if (result.has("error")) {
				JSONObject object = result.getJSONObject("error");
				serverError = new KaServerError(object);
			}

		} catch (JSONException e) {
			// A body that is not JSON ends here and is reported as an error carrying the HTTP code.
			Log.e("KaMultiplayer", "getUserShareData JsonException : " + e.getMessage(), e);
			serverError = new KaServerError(responseCode, "invalid json response");
		}

		listener.onFinish(smallData,largeData,serverError);

	}

}
