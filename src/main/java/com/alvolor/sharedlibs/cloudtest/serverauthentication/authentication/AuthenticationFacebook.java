/*
 * Creates, logs in and links accounts on the app's account server using the current Facebook
 * identity. Each operation builds a KaRequest with appName from mAppName plus the Facebook id and
 * access token. It names a key-hash parameter, sets the endpoint and passes the request to a
 * KaAuthenticator method, whose callback ends in the caller's AuthenticationListener. login also
 * copies returned profile and token fields onto the user. linkPlayer keeps the local player's name
 * in step.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import com.facebook.AccessToken;
import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.Request.KaRequest;
import com.alvolor.sharedlibs.cloudtest.kaAuthentication.KaAuthenticator;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.facebook.FacebookManager;
import com.alvolor.sharedlibs.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationFacebook extends Authentication {

    public final void registerFacebookAccount(final String facebookId, final String facebookName, final String facebookAccessToken, final AuthenticationListener listener)
    {
        KaRequest request = new KaRequest();
        request.addParameters("appName", mAppName);
        request.addParameters("facebookId", facebookId);
        request.addParameters("facebookName", facebookName);
        request.addParameters("facebookAccessToken", facebookAccessToken);
        request.addParameters("userGlobalData", "");

        // Marks facebookId as the key-hash parameter. linkPlayer uses kaUserId instead, because it
        // identifies the existing account.
        request.setKeyHash("facebookId");
        request.setUrl("https://auth.example/authentication/createWithFacebook.php", false);

        KaAuthenticator.create(request, new KaAuthenticator.kaAuthenticatorListener()
        {
            @Override
            public void onAuthenticationComplete(final JSONObject json, final KaPlatformUser user, final KaServerError error)
            {
                // The server result, user and error are passed on unchanged.
                listener.didFinishAuthentication(json, user, error);
            }
        });

    }

    @Override
    public void create(final AuthenticationListener listener)
    {
        final String currentId = FacebookManager.getCurrentId();
        final String name = FacebookManager.getName();
        final AccessToken accessToken = FacebookManager.getAccessToken();
        // Unlike login, this sends the request even without a Facebook session. A missing access
        // token is sent as a null token, and the id and name are passed on without a check.
        registerFacebookAccount(currentId, name, accessToken == null ? null: accessToken.getToken(), listener);

    }

    public void linkPlayer(KaPlatformUser platformUser, final String facebookId, final String playerName, final String facebookAccessToken, boolean overwrite, final AuthenticationListener listener) {

        KaRequest request = new KaRequest();
        request.setUrl("https://auth.example/authentication/linkAuthWithFacebook.php", false);
        request.addParameters("appName", mAppName);

        // The existing account is identified by the platform user's id and auth token, so
        // platformUser must be non-null.
        request.addParameters("kaUserId", platformUser.kaUserId);
        request.addParameters("authToken", platformUser.authToken);

        request.addParameters("facebookId", facebookId);
        request.addParameters("facebookAccessToken", facebookAccessToken);

        // force is sent as "1" only when overwriting. Otherwise the parameter is left out
        // entirely.
        if (overwrite) {
            request.addParameters("force", "1");
        }

        request.setKeyHash("kaUserId");

        KaAuthenticator.linkAuth(request, platformUser, new KaAuthenticator.kaAuthenticatorListener() {
            @Override
            public void onAuthenticationComplete(JSONObject json, KaPlatformUser user, KaServerError error) {

                if (error == null) {
                    // A returned name equal to "Player" is replaced by the caller's playerName.
                    // For example, a server name "Player" with playerName "Ana" becomes "Ana",
                    // while any other name is kept.
                    if (user.name != null && user.name.equals("Player")) {
                        user.name = playerName;
                    }

                    //TODO : clean up with LocalPlayer, this is nasty
                    KaPlatformUser loginPlayer = KaPlatformUser.getLocalPlayer();
                    // Copies the new name to the local player only when both ids are non-null and
                    // equal. This way the cached local player shows the same name as the linked
                    // user.
                    if (loginPlayer != null) {
                        if (user.kaUserId != null && loginPlayer.kaUserId != null) {
                            if (loginPlayer.kaUserId.equals(user.kaUserId)) {
                                loginPlayer.name = user.name;
                            }
                        }
                    }


                }

                // Called for both success and error, after any name updates.
                listener.didFinishAuthentication(json, user, error);
            }
        });



    }

    @Override
    public void login(final AuthenticationListener listener)
    {
        final String currentId = FacebookManager.getCurrentId();
        final AccessToken accessTokn = FacebookManager.getAccessToken();

        // Both the Facebook id and the access token are required. Without either one, no request
        // is sent and error 10003 is reported right away, on the calling thread.
        if (currentId != null && accessTokn != null)
        {
            KaRequest request = new KaRequest();
            request.addParameters("appName", mAppName);
            request.addParameters("facebookId", currentId);
            request.addParameters("facebookAccessToken", accessTokn.getToken());

            request.setKeyHash("facebookId");
            request.setUrl("https://auth.example/authentication/loginWithFacebook.php", false);

            KaAuthenticator.login(request, new KaAuthenticator.kaAuthenticatorListener() {
                @Override
                public void onAuthenticationComplete(JSONObject json, KaPlatformUser user, KaServerError error) {



                    // user may be null here, so the log prints "null" in that case instead of its
                    // fields.
                    Log.e("AUTH", "FB LOGIN : " + (user != null ? user.kaUserId + " " + user.name : "null"));

                    // Fields are copied only when there is a JSON body and no error. Each key
                    // under "result" is optional, and missing keys leave the user's current value
                    // in place.
                    if (json != null && error == null) {
                        try {
                            if (json.has("result")) {
                                JSONObject results = json.getJSONObject("result");

                                if (results.has("name")) {
                                    user.name = results.getString("name");
                                }
                                if (results.has("token")) {
                                    user.setAuthToken( results.getString("token") );
                                }
                                if (results.has("expire")) {
                                    user.expiration = results.getLong("expire");
                                }
                                if (results.has("timestamp")) {
                                    user.lastLoginDateString = results.getString("timestamp");
                                }
                            }
                        } catch (JSONException e) {
                            Log.e("AuthFB", e.getMessage(), e);
                        }
                    }

                    listener.didFinishAuthentication(json, user, error);
                }
            });
        }
        else
        {
            listener.didFinishAuthentication(null, null, new KaServerError(10003, "fb not logged in"));
        }
    }

    @Override
    public void authenticate(final AuthenticationListener listener) {
        // Delegates to login through a listener that passes results straight back, so authenticate
        // and login give the same outcome.
        login(new AuthenticationListener() {
            @Override
            public void didFinishAuthentication(JSONObject jResponse, KaPlatformUser platformUser, KaServerError error) {
                listener.didFinishAuthentication(jResponse, platformUser, error);
            }
        });
    }
}
