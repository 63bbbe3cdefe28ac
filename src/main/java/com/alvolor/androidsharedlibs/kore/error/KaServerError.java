/*
 * Carries a numeric code from the server beside the message, built from a JSON "error" object by
 * getKaServerError. The constants name known codes for callers to compare against getErrorCode().
 * Nothing here checks a parsed code against them, so any integer the server sends is kept. Both
 * text methods add the code to the inherited message.
 */
package com.alvolor.androidsharedlibs.kore.error;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class KaServerError extends KaError {
    /**
     * Some values are shared by two names (800007, 800019), so a switch cannot list both names
     * as cases.
     */
    public static final int UnknownError = 1;
    public static final int NoInternetError = 0;
    public static final int JsonParsingError = 2;
    public static final int GCRepeatCallError = 3;
    public static final int InvalidSaveVersionCodeError = 10003;
    public static final int InvalidUserError = 10002;
    public static final int GoogleNotLoggedIn = 10001;
    public static final int UserCancelledError = 4;

    public static final int KAAuthTokenExpired = 500009;
    public static final int KAInvalidAuthToken = 500011;

    public static final int KAUserIdExpiredAuthToken = 500008;
    public static final int KAAuthenticationInvalidAppName = 500001;
    public static final int KAAuthenticationInvalidFbId = 500002;

    public static final int KAAuthenticationGCIdAlreadyExistsError = 500017;
    public static final int KAAuthenticationInvalidGCIdError = 500018;

    public static final int KAAuthenticationInvalidGCPublicKeyError = 500015;
    public static final int KAAuthenticationInvalidGCSignatureError = 500016;
    public static final int KAAuthenticationInvalidGCCertError = 500014;
    public static final int KAAuthenticationInvalidUdidError = 500024;
    public static final int KAAuthenticationBrokenAccountError = 500022;
    public static final int KAGoogleVerificationFake = 310003;

    public static final int KAGroupsNameTooLong = 800001;
    public static final int KAGroupsGroupDataTooLong = 800002;
    public static final int KAGroupsGroupNameAlreadyExist = 800003;
    public static final int KAGroupsGroupIDDoesNotExist = 800004;
    public static final int KAGroupsGroupTypeDoesNotExist = 800005;

    public static final int KAGroupsOnlyAdminCanInviteMembers = 800006;
    public static final int KAGroupsMemberHasPendingInvite = 800007;
    public static final int KAAuthenticationAlreadyHasPendingInvite = 800007;
    public static final int KAGroupsInviteDoesNotExist = 800008;
    public static final int KAGroupsOnlyAdminCanOnlyAcceptRejectRequest = 800009;
    public static final int KAAuthenticationGroupAlreadyReachedMaxMember = 800010;
    public static final int KAAuthenticationActionIsOnlyForAdmin = 800011;
    public static final int KAGroupsGroupsSharedDataAccessError = 800012;
    public static final int KAGroupsCantPerformActionWithInviteTypeError = 800013;
    public static final int KAGroupsUserIsNotAnAdminError = 800015;
    public static final int KAAuthenticationUserIsNotAMember = 800014;
    public static final int KAGroupsTypeCannotBeEmptyError = 800017;
    public static final int KAAuthenticationAlreadyInExistingGroup = 800016;
    public static final int KAGroupsTypeIsTooLongError = 800018;
    public static final int KAAuthenticationLeaderCannotLeave = 800019;
    public static final int KAGroupsLeaderCannotLeave = 800019;

    public static final int KAAuthenticationGoogleIdAlreadyExits = 500029;
    public static final int KAAuthenticationGoogleInvalidId = 500030;
    public static final int KAAuthenticationGoogleAuthIdMismatch = 500031;
    public static final int KAAuthenticationGoogleInvalidAuth = 500032;
    public static final int KAAuthenticationGoogleInvalidToken = 500033;
    public static final int KAAuthenticationGoogleLinkFailedAuthAlreadyExist = 500034;
    public static final int KAAuthenticationGoogleLinkFailedAuthAlreadyExistNew = 500043;



    /**
     * The value getErrorCode() returns and both text methods print; set once in each constructor.
     */
    public final int code;

    /**
     * Reads "code" and then "message", and reads the message only when a code is present. Without
     * "code" the result has code 0 and message "unknown error". If getInt fails, the code stays 0
     * and the JSONException becomes the cause; if only getString fails, the parsed code is kept.
     * For {"code":800007,"message":"pending"} the result has code 800007 and message "pending".
     */
    public static KaServerError getKaServerError(JSONObject errorJSON) {
        JSONException error = null;
        String errorMessage = null;
        int errorCode = 0;

        try {
            if (errorJSON.has("code")) {
                errorCode = errorJSON.getInt("code");

                if (errorJSON.has("message")) {
                    errorMessage = errorJSON.getString("message");
                }
            }
        } catch (JSONException jsonError) {
            error = jsonError;
        }

        // The result is never null; a parse failure is returned inside it rather than thrown.
        KaServerError androidPlayError = new KaServerError(errorCode, errorMessage, error);
        return androidPlayError;
    }


    /**
     * A null or empty message becomes "unknown error" through the superclass constructor.
     */
    public KaServerError(int errorCode, String errorMessage) {
        super(errorMessage);
        this.code = errorCode;
    }

    public KaServerError(int errorCode, String errorMessage, Exception exception) {
        super(errorMessage, exception);
        this.code = errorCode;
    }

    public int getErrorCode() {
        return code;
    }

    @NonNull
    @Override
    public String getErrorMessage() {
        // Example: code 500011 with message "Bad token" gives "errorCode : 500011message : Bad
        // token".
        return "errorCode : " + code + "message : " + super.getErrorMessage();
    }

    @NonNull
    @Override
    public String toString() {
        // Builds on KaError.toString(), which uses the raw message, so the code appears only once,
        // e.g. "Bad token\nerrorCode : 500011" when there is no cause.
        return super.toString() + "\nerrorCode : " + code;
    }
}
