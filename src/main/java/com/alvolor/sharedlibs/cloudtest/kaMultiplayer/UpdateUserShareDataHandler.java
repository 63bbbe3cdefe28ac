/*
 * Parses the reply to a share-data update and reports it through the listener, like the fetch
 * handler with one difference: a "result" member that is not a JSON array encoded as text is only
 * logged. In that case, with no "error" member, onFinish gets three nulls, the same as for an
 * empty result array.
 */
package com.alvolor.sharedlibs.cloudtest.kaMultiplayer;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.oldNetworking.KaHttpRequestLoopJ;
import com.alvolor.sharedlibs.utils.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateUserShareDataHandler implements KaHttpRequestLoopJ.KaHttpRequestStringResponseHandler {

	public final KaMultiplayer.kaMultiplayerListener listener;

	public UpdateUserShareDataHandler(KaMultiplayer.kaMultiplayerListener listener){
		this.listener = listener;
	}

	@Override
	public final void onHttpRequestComplete(boolean success, int responseCode, String responseString, Object userData) {
		// No body means nothing to parse; the error keeps the HTTP code.
		if (responseString == null) {
			KaServerError error = new KaServerError(responseCode, "no response string");
			listener.onFinish(null,null,error);
			return;
		}

		JSONObject result = null;
		JSONObject smallData = null;
		JSONObject largeData = null;
		KaServerError serverError = null;

		try {
			result = new JSONObject(responseString);

			if (result.has("result")) {
				try {
					// Only the first array element counts; its "api" value picks the slot, and any
					// other value leaves both slots null.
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
					Log.e("KaMultiplayer","result not valid jsonobject : "+result.get("result").toString(),e);
				}
			}

			// An "error" member becomes the reported error even when data was found above.
			if (result.has("error")) {
				JSONObject object = result.getJSONObject("error");
				serverError = new KaServerError(object);
			}

		} catch (JSONException e) {
			// A body that is not JSON is reported as an error carrying the HTTP code.
			Log.e("KaMultiplayer", "updateUserShareData JsonException : " + e.getMessage(), e);
			serverError = new KaServerError(responseCode, "response not valid json");
		}

		this.listener.onFinish(smallData,largeData,serverError);

	}

}
