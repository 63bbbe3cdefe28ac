/*
 * Used by KaAuthenticator.create to copy a reply's kaUserId onto the local player, then report to
 * the authentication callback. Unlike login, nothing here is required. A missing "result" or
 * kaUserId leaves the player unchanged and produces no error.
 */
package com.alvolor.sharedlibs.cloudtest.kaAuthentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.Request.KaRequest;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserIdResponseListener implements KaRequest.RequestListener {
    public final KaAuthenticator.kaAuthenticatorListener listener;

    public UserIdResponseListener(KaAuthenticator.kaAuthenticatorListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onRequestComplete(JSONObject responseJSONObject, KaServerError errorObject) {

        KaPlatformUser user = KaPlatformUser.getLocalPlayer();

        // Transport, parse and server errors skip the update and go straight to the final
        // callback.
        if (responseJSONObject != null && errorObject == null) {

            try {
                if (responseJSONObject.has("result")) {
                    JSONObject result = responseJSONObject.getJSONObject("result");

                    if (result.has("kaUserId")) {
                        user.kaUserId = result.getString("kaUserId");
                    }
                }
            } catch (JSONException e) {
                // Error code 2 matches the parse failure code in HttpResponseHandler2.
                errorObject = new KaServerError(2, e.getMessage());
                listener.onAuthenticationComplete(responseJSONObject, user, errorObject);

                Log.e("KaAuthenticator", e.getMessage());

                // Returning here keeps the callback from being invoked a second time below.
                return;
            }
        }

        listener.onAuthenticationComplete(responseJSONObject, user, errorObject);
    }
}
