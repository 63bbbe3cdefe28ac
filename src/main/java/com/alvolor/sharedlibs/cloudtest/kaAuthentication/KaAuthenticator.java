/*
 * Static entry points that POST a KaRequest through KaHttpRequestLoopJ and route the reply. Each
 * call wraps a purpose-specific request listener in HttpResponseHandler2, which parses the body or
 * builds a KaServerError first. The inner listener then chooses which user to report. For login
 * and create, it also copies result fields onto the local player before the caller's
 * kaAuthenticatorListener runs.
 */
package com.alvolor.sharedlibs.cloudtest.kaAuthentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.Request.KaRequest;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.oldNetworking.KaHttpRequestLoopJ;

import org.json.JSONObject;

public class KaAuthenticator {
    /**
     * The reply's kaUserId, when present, is stored on the local player, and that player is
     * reported back.
     */
    public static void create(final KaRequest request, final kaAuthenticatorListener listener) {
        KaHttpRequestLoopJ.post(request.getUrl(), request.shouldDecrypt(), request.getParameters(), new HttpResponseHandler2(request.getUrl(), new UserIdResponseListener(listener)));
    }

    public static void getGoogleAccessToken(final KaRequest request, final kaAuthenticatorListener listener) {
        KaHttpRequestLoopJ.post(request.getUrl(), request.shouldDecrypt(), request.getParameters(), new HttpResponseHandler2(request.getUrl(), new GoogleAccessTokenListener(listener)));
    }

    /**
     * Unlike linkAuthWithUdid and getGoogleAccessToken, the caller supplies the user that is
     * echoed back to the listener.
     */
    public static void linkAuth(final KaRequest request, final KaPlatformUser user, final kaAuthenticatorListener listener) {
        KaHttpRequestLoopJ.post(request.getUrl(), request.shouldDecrypt(), request.getParameters(), new HttpResponseHandler2(request.getUrl(), new LinkAuthListener(listener, user)));
    }

    public static void linkAuthWithGoogle(final KaRequest request, final KaPlatformUser user, final kaAuthenticatorListener listener) {
        KaHttpRequestLoopJ.post(request.getUrl(), request.shouldDecrypt(), request.getParameters(), new HttpResponseHandler2(request.getUrl(), new LinkGoogleListener(listener, user)));
    }

    public static void linkAuthWithUdid(final KaRequest request, final kaAuthenticatorListener listener) {
        KaHttpRequestLoopJ.post(request.getUrl(), request.shouldDecrypt(), request.getParameters(), new HttpResponseHandler2(request.getUrl(), new LinkUdidListener(listener)));
    }

    /**
     * On a clean reply, the local player's id, token, expiry, name and global data are overwritten
     * before the listener runs.
     */
    public static void login(final KaRequest request, final kaAuthenticatorListener listener) {
        KaHttpRequestLoopJ.post(request.getUrl(), request.shouldDecrypt(), request.getParameters(), new HttpResponseHandler2(request.getUrl(), new LoginResponseListener(listener)));
    }

    /**
     * The response and any error are discarded by NoOpRequestListener, so the caller gets no
     * result.
     */
    public static void updateUserName(final KaRequest request) {
        KaHttpRequestLoopJ.post(request.getUrl(), request.shouldDecrypt(), request.getParameters(), new HttpResponseHandler2(request.getUrl(), new NoOpRequestListener()));
    }

    /**
     * The response may be null after a transport or JSON failure. The error is null when the reply
     * parsed and held no "error" member.
     */
    public interface kaAuthenticatorListener {
        void onAuthenticationComplete(JSONObject authenticationResponseJSONObject, KaPlatformUser user, KaServerError error);
    }
}
