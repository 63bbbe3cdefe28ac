/*
 * Carries one error as an integer code plus an optional message. It is built either directly from
 * a code and message, or by reading a JSON object's "code" and "message" entries. The static
 * constants name the known codes. Both instance fields are final, so an instance never changes
 * after construction.
 */
package com.alvolor.sharedlibs.cloudtest;

import com.alvolor.sharedlibs.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class KaServerError
{
    /**
     * The small codes (0 to 4 and 10001 to 10003) sit apart from the 5000xx range. The 5000xx
     * values are neither declared in numeric order nor contiguous (500017 follows 500018), so
     * match on named constants, not on ranges.
     */
    public final static int NoInternetError                 = 0;
    public final static int UnknownError                    = 1;
    public final static int UserCancelledError              = 4;
    public final static int JsonParsingError                = 2;
    public final static int GCRepeatCallError               = 3;
    public final static int GoogleNotLoggedIn               = 10001;
    public final static int InvalidUserError                = 10002;
    public final static int FacebookNotLoggedIn             = 10003;

    public final static int KAAuthenticationInvalidAppName                             = 500001;
    public final static int KAAuthenticationInvalidFbId                                = 500002;
    public final static int KAAuthenticationInvalidGCCertError                         = 500014;
    public final static int KAAuthenticationInvalidGCPublicKeyError                    = 500015;
    public final static int KAAuthenticationInvalidGCSignatureError                    = 500016;
    public final static int KAAuthenticationInvalidGCIdError                           = 500018;
    public final static int KAAuthenticationGCIdAlreadyExistsError                     = 500017;
    public final static int KAInvalidAuthToken                                         = 500011;
    public final static int KAUserIdExpiredAuthToken                                   = 500008;
    public final static int KAAuthTokenExpired                                         = 500009;
    public final static int KAAuthenticationBrokenAccountError                         = 500022;
    public final static int KAAuthenticationInvalidUdidError                           = 500024;

    public final static int KAAuthenticationFacebookAuthAlreadyExist                   = 500025;
    
    public final static int KAAuthenticationGoogleIdAlreadyExits                       = 500029;
    public final static int KAAuthenticationGoogleInvalidId                            = 500030;
    public final static int KAAuthenticationGoogleAuthIdMismatch                       = 500031;
    public final static int KAAuthenticationGoogleInvalidAuth                          = 500032;
    public final static int KAAuthenticationGoogleInvalidToken                         = 500033;
    public final static int KAAuthenticationGoogleLinkFailedAuthAlreadyExist           = 500034;
    
    public final static int KAAuthenticationGoogleLinkFailedAuthAlreadyExistNew        = 500043;
    public final static int KAAuthenticationFacebookLinkFailedAuthAlreadyExistNew      = 500044;

    /**
     * Public and final, so it can be read directly as well as through getErrorCode, and both give
     * the same value.
     */
    public final int errorCode;
    public final String errorMessage;

    public KaServerError(int inCode, String inMessage)
    {
        errorCode = inCode;
        errorMessage = inMessage;
    }

    /**
     * A message is read only when "code" is present. So {"message":"m"} yields code 0 and a null
     * message, while {"code":500009,"message":"m"} yields 500009 and "m". Code 0 is also the value
     * of NoInternetError, so a missing or unreadable code cannot be told apart from that error by
     * errorCode alone. A null inJSON throws a NullPointerException at the first has call, which
     * the catch does not cover.
     */
    public KaServerError(JSONObject inJSON)
    {
        int decodedCode = 0;
        String decodedMessage = null;

        try
        {
            if (inJSON.has("code"))
            {
                // If "code" exists but cannot be read as an int, getInt throws and the catch
                // leaves both values at 0 and null. If the message read throws after this line,
                // the code already decoded is kept.
                decodedCode = inJSON.getInt("code");
                if (inJSON.has("message"))
                {
                    decodedMessage = inJSON.getString("message");
                }
            }
        }
        catch(JSONException jsonex)
        {
            Log.e("KaServerError","Error : "+jsonex.getMessage()+"\n"+inJSON.toString());
        }
        // The final fields are assigned once, after the try, so that both the normal path and the
        // exception path reach here and each field gets exactly one value.
        errorCode = decodedCode;
        errorMessage = decodedMessage;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
