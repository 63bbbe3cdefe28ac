/*
 * Applies a login reply to the local player before notifying the caller. When the response parsed
 * and carries no error, fields of its "result" object are copied onto the user from
 * KaPlatformUser.getLocalPlayer(). kaUserId is required; token, expire, name and userGlobalData
 * are optional. The callback runs once in every case, with the original response and possibly a
 * parsing error.
 */
package com.alvolor.sharedlibs.cloudtest.kaAuthentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.Request.KaRequest;
import com.alvolor.sharedlibs.cloudtest.kaAuthentication.Request.KaUserGlobalData;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResponseListener implements KaRequest.RequestListener {
    public final KaAuthenticator.kaAuthenticatorListener listener;

    public LoginResponseListener(KaAuthenticator.kaAuthenticatorListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onRequestComplete(JSONObject responseJSONObject, KaServerError errorObject) {
        KaPlatformUser user = KaPlatformUser.getLocalPlayer();

        // A transport, parse or server error skips all updates, and the unchanged local player is
        // still passed on.
        if (responseJSONObject != null && errorObject == null) {
            try {
                // A reply without "result" updates nothing and raises no error.
                if (responseJSONObject.has("result")) {
                    JSONObject result = responseJSONObject.getJSONObject("result");

                    // This field is required: when it is missing, getString throws, and token,
                    // expiry, name and global data stay unchanged.
                    user.kaUserId = result.getString("kaUserId");

                    if (result.has("token")) {
                        user.authToken = result.getString("token");
                    }

                    // Optional fields keep their previous values when absent from the result.
                    if (result.has("expire")) {
                        user.expiration = result.getLong("expire");
                    }

                    if (result.has("name")) {
                        user.name = result.getString("name");
                    }

                    if (result.has("userGlobalData")) {
                        // userGlobalData is read as a string and parsed again into its own
                        // JSONObject. Malformed content throws into the catch below.
                        JSONObject globalDataJSON = new JSONObject(result.getString("userGlobalData"));
                        KaUserGlobalData globalData = new KaUserGlobalData().initWithJSON(globalDataJSON);
                        user.userGlobalData = globalData;

                    } else {
                        // A missing block still replaces any earlier global data with a fresh
                        // default KaUserGlobalData.
                        Log.e("KaAuthenticator", "NO USER GLOBAL DATA!!!!");
                        KaUserGlobalData globalData = new KaUserGlobalData();
                        user.userGlobalData = globalData;
                    }
                }
            } catch (JSONException e) {
                // A malformed result reaches the listener as a parsing error, even if some fields
                // were set.
                errorObject = new KaServerError(KaServerError.JsonParsingError, e.getMessage());
                Log.e("KaAuthenticator", e.getMessage(), e);
            }
        }
        listener.onAuthenticationComplete(responseJSONObject, user, errorObject);
    }
}
