/*
 * Signs a player in to the game server with a Google account, using GoogleManagerV2's current
 * account data. create, login and linkPlayer first check accessToken. When it is null they ask
 * GoogleManagerV2 for a fresh auth code and continue in a wrapping listener; otherwise they send a
 * KaRequest through KaAuthenticator at once. authenticate tries login with the current account,
 * and handleError recovers from two server codes by refreshing the token or retrying after a
 * delay. Results reach callers through helper listeners that wrap the caller's listener.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import android.os.Handler;

import com.alvolor.sharedlibs.cloudtest.Interface.ErrorHandler;
import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.Request.KaRequest;
import com.alvolor.sharedlibs.cloudtest.google.GoogleManagerV2;
import com.alvolor.sharedlibs.cloudtest.google.models.GoogleAccountData;
import com.alvolor.sharedlibs.cloudtest.kaAuthentication.KaAuthenticator;
import com.alvolor.sharedlibs.cloudtest.kaAuthentication.Request.KaUserGlobalData;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.utils.Log;

public class AuthenticationGoogle extends Authentication {
    /**
     * Starts non-null, so create, login and linkPlayer skip the auth code refresh until something
     * sets it to null.
     */
    public String accessToken = "";
    public String cachedAuthCode = "";

    /**
     * Builds the account creation request from the Google account's id, auth code and name plus a
     * fresh KaUserGlobalData string. authToken is sent as accessTokenJson only when it is
     * non-null. A null account fails at once with code 2, and no request is made.
     */
    public final void createGoogleAccount(String authToken, GoogleAccountData googleAccountData, AuthenticationListener authenticationListener) {
        if (googleAccountData == null) {
            Log.e("AuthGoogle", "CREATE GOOGLE DATA NULL");
            authenticationListener.didFinishAuthentication(null, null, new KaServerError(2, "User cancelled"));
            return;
        }
        KaUserGlobalData kaUserGlobalData = new KaUserGlobalData();
        KaRequest kaRequest = new KaRequest();
        kaRequest.addParameters("appName", this.mAppName);
        kaRequest.addParameters("googlePlayerId", googleAccountData.id);
        kaRequest.addParameters("googleAuthCode", googleAccountData.auth);
        kaRequest.addParameters("googlePlayerName", googleAccountData.name);
        kaRequest.addParameters("userGlobalData", kaUserGlobalData.getJsonString());
        if (authToken != null) {
            kaRequest.addParameters("accessTokenJson", authToken);
        }
        // setKeyHash names googlePlayerId here, in loginGoogleAccount and in refreshAccessToken;
        // linkGoogleAccount names kaUserId instead.
        kaRequest.setKeyHash("googlePlayerId");
        kaRequest.setUrl("NDY1N0YyMzEwMzEwRDgzNzc2QUFBREVGRUExMEZCQUQyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n                                                                      NjI5ODM3NUFGRTY4NENCQzhEMzZCRTgwODBBQTZEMzYzNDY0MDU0MzhEODY2NTgxNTc3Mzc0MjUy\n                                                                      NzIwODBCODUxODg0MTQyQjY5MTdDQkFFQkJBM0M1REUyQzVDOTQ0OEVFOEM5Ng==");
        // GoogleAuthResultListener receives KaAuthenticator's result on behalf of the caller's
        // listener.
        KaAuthenticator.create(kaRequest, new GoogleAuthResultListener(authenticationListener));
    }

    /**
     * Needs a current account with a non-null id. The login result goes through
     * GoogleLoginErrorListener, which also holds this instance and the account data. Without an
     * account, the listener gets error 10001 straight away.
     */
    @Override
    public void authenticate(AuthenticationListener authenticationListener) {
        GoogleAccountData currentAccountData = GoogleManagerV2.getCurrentAccountData();
        if (currentAccountData != null && currentAccountData.id != null) {
            login(new GoogleLoginErrorListener(this, currentAccountData, authenticationListener));
            return;
        }
        Log.e("AuthGoogle", "authenticate GOOGLE DATA NULL");
        authenticationListener.didFinishAuthentication(null, null, new KaServerError(10001, "google not logged in"));
    }

    // 500032: refresh the access token; 500033: retry after a delay; anything else is unresolved
    public void handleError(KaServerError kaServerError, ErrorHandler errorHandler) {
        // Both delayed tasks run 10000 ms later on a Handler bound to the calling thread's Looper,
        // so this must be called on a thread that has one. Example: code 500032 with no current
        // account waits ten seconds and then runs ClearTokenThenResolveTask, while any other code
        // calls onResolveError(false) at once.
        int code = kaServerError.getErrorCode();
        if (code == 500032) {
            GoogleAccountData googleAccountData = GoogleManagerV2.getCurrentAccountData();
            if (googleAccountData != null) {
                // The refresh result reaches AuthErrorResetListener, which holds this instance and
                // the error handler.
                refreshAccessToken(googleAccountData.id, googleAccountData.auth, new AuthErrorResetListener(this,errorHandler));
            } else {
                new Handler().postDelayed(new ClearTokenThenResolveTask(this, errorHandler), 10000);
            }
        } else if (code == 500033) {
            new Handler().postDelayed(new ClearTokenThenRetryTask(this,errorHandler), 10000);
        } else {
            errorHandler.onResolveError(false);
        }
    }

    /**
     * Unlike createGoogleAccount, a missing account and a null id both fail with 10001, and the
     * request carries no player name or global data.
     */
    public final void loginGoogleAccount(String accessTokenJson, GoogleAccountData googleAccountData, AuthenticationListener authenticationListener) {
        if (googleAccountData == null || googleAccountData.id == null) {
            Log.e("AuthGoogle", "LOGIN GOOGLE DATA NULL");
            authenticationListener.didFinishAuthentication(null, null, new KaServerError(10001, "google not logged in"));
            return;
        }
        KaRequest kaRequest = new KaRequest();
        kaRequest.addParameters("appName", this.mAppName);
        kaRequest.addParameters("googlePlayerId", googleAccountData.id);
        kaRequest.addParameters("googleAuthCode", googleAccountData.auth);
        if (accessTokenJson != null) {
            kaRequest.addParameters("accessTokenJson", accessTokenJson);
        }
        kaRequest.setKeyHash("googlePlayerId");
        kaRequest.setUrl("NDY1N0YyMzEwMzEwRDgzNzc2QUFBREVGRUExMEZCQUQyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n                                                                      NjI5ODM3NUFGRTY4NENCQzhEMzZCRTgwODBBQTZEMzYzNDY0MDU0QThGOTcxMzk4RUE4REZFQ0FG\n                                                                      QTIzQTNFOUIyNzI0MjE1NTNFMTMwRkM3Qzc1NkY2MThBRDlFMTI0MUNBNTEyQQ==");
        // GoogleProfileAuthListener receives KaAuthenticator's login result on behalf of the
        // caller's listener.
        KaAuthenticator.login(kaRequest, new GoogleProfileAuthListener(authenticationListener));
    }

    /**
     * A null accessToken means a new auth code is fetched first and GoogleRefreshLoginListener
     * continues from there. Otherwise the account is created with the current token and account
     * data, and createGoogleAccount reports a null account.
     */
    @Override
    public void create(AuthenticationListener authenticationListener) {
        if (this.accessToken == null) {
            GoogleManagerV2.refreshAuthCode(new GoogleRefreshLoginListener(this,authenticationListener));
        } else {
            createGoogleAccount(this.accessToken, GoogleManagerV2.getCurrentAccountData(), new GoogleAuthErrorListener(this,authenticationListener));
        }
    }

    /**
     * Checks run in order: the player's kaUserId and authToken first, then the Google account.
     * Example: a player with a kaUserId but a null authToken gets 10002 even when no Google
     * account is signed in. kaPlatformUser itself must be non-null.
     */
    public final void linkGoogleAccount(String accessTokenJson, KaPlatformUser kaPlatformUser, boolean force, GoogleAccountData googleAccountData, AuthenticationListener authenticationListener) {
        if (kaPlatformUser.kaUserId == null || kaPlatformUser.authToken == null) {
            Log.e("AuthGoogle", "LINK PLAYER NULL ");
            authenticationListener.didFinishAuthentication(null, null, new KaServerError(10002, "user error"));
        } else if (googleAccountData == null || googleAccountData.id == null) {
            Log.e("AuthGoogle", "LINK PLAYER NULL ");
            authenticationListener.didFinishAuthentication(null, null, new KaServerError(10001, "google not logged in"));
        } else {
            KaRequest kaRequest = new KaRequest();
            kaRequest.setUrl("NDY1N0YyMzEwMzEwRDgzNzc2QUFBREVGRUExMEZCQUQyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n                                                                      NjI5ODM3NUFGRTY4NENCQzhEMzZCRTgwODBBQTZEMzYzNDY0MDU0NjIxNjg3NEIyMDUxNzY1NUEz\n                                                                      NjBFNTJFQTg5MzlDNzZFM0YzMDIxOUY0NUVERUYzQUJEMzE3NTZFQzVFOEE4Qw==");
            kaRequest.addParameters("appName", this.mAppName);
            kaRequest.addParameters("kaUserId", kaPlatformUser.kaUserId);
            kaRequest.addParameters("authToken", kaPlatformUser.authToken);
            kaRequest.addParameters("googlePlayerId", googleAccountData.id);
            kaRequest.addParameters("googleAuthCode", googleAccountData.auth);
            if (accessTokenJson != null) {
                kaRequest.addParameters("accessTokenJson", accessTokenJson);
            }
            // force=1 is sent only when force is true; the UDID linkPlayer always sends it.
            if (force) {
                kaRequest.addParameters("force", "1");
            }
            kaRequest.setKeyHash("kaUserId");
            // The player goes to KaAuthenticator, while the Google account data and the caller's
            // listener go into LocalPlayerSyncListener.
            KaAuthenticator.linkAuthWithGoogle(kaRequest, kaPlatformUser, new LocalPlayerSyncListener(googleAccountData, authenticationListener));
        }
    }

    public void linkPlayer(KaPlatformUser kaPlatformUser, boolean force, AuthenticationListener authenticationListener) {
        // Same null-token rule as login. The player and force are passed to GoogleLoginRetryListener
        // so the link can continue after the refresh.
        if (this.accessToken == null) {
            GoogleManagerV2.refreshAuthCode( new GoogleLoginRetryListener(kaPlatformUser, authenticationListener, this, force));
            return;
        }
        // GoogleErrorRetryListener is given the same player, force flag and this instance as the
        // refresh path's listener.
        linkGoogleAccount(this.accessToken, kaPlatformUser, force, GoogleManagerV2.getCurrentAccountData(), new GoogleErrorRetryListener(kaPlatformUser, authenticationListener, this, force));
    }

    /**
     * Follows the same pattern as create. A null token triggers an auth code refresh handled by
     * RetryingGoogleLoginListener; otherwise loginGoogleAccount runs with the current token and
     * account, and its result passes through GoogleAltErrorListener.
     */
    @Override
    public void login(AuthenticationListener authenticationListener) {
        if (this.accessToken == null) {
            GoogleManagerV2.refreshAuthCode( new RetryingGoogleLoginListener(this, authenticationListener));
        } else {
            loginGoogleAccount(this.accessToken, GoogleManagerV2.getCurrentAccountData(), new GoogleAltErrorListener(this,authenticationListener));
        }
    }

    /**
     * Asks the server for a new Google access token using only the app name, player id and auth
     * code. TokenRefreshListener holds this instance along with the caller's listener.
     */
    public void refreshAccessToken(String googlePlayerId, String googleAuthCode, AuthenticationListener authenticationListener) {
        KaRequest kaRequest = new KaRequest();
        kaRequest.addParameters("appName", this.mAppName);
        kaRequest.addParameters("googlePlayerId", googlePlayerId);
        kaRequest.addParameters("googleAuthCode", googleAuthCode);
        kaRequest.setKeyHash("googlePlayerId");
        kaRequest.setUrl("NDY1N0YyMzEwMzEwRDgzNzc2QUFBREVGRUExMEZCQUQyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n                                                                                  NjI5ODM3NUFGRTY4NENCQzhEMzZCRTgwODBBQTZEMzYzNDY0MDU0QUM1MTFERTg0MDBBOTg2MUVD\n                                                                                  N0NGMjMyN0EzRDg1NTE4NzM4NzdDNTU0OTBCODYyQzdERjgyMTJDMjVDNEFFNUQxNEIwRURBOEJB\n                                                                                  MjdGRTE1QzBENEZDRjY5ODg5OUY1");
        KaAuthenticator.getGoogleAccessToken(kaRequest, new TokenRefreshListener(this,authenticationListener));
    }

}
