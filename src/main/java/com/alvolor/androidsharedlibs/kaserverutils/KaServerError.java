/*
 * Extends the base error with an integer code, which is either one of the constants below or a
 * value read from a server JSON reply. getKaServerError builds an instance from an object with
 * optional "code" and "message" fields, and getErrorMessage prefixes the base text with that code.
 * The constants are plain ints, so callers compare errorCode against them directly.
 */
package com.alvolor.androidsharedlibs.kaserverutils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class KaServerError extends KaError {

    /**
     * Zero is also the code getKaServerError returns when the JSON has no "code" field or getInt
     * fails, so that case cannot be told apart from NoInternetError by code alone.
     */
    public static final int NoInternetError = 0;
    public static final int UnknownError = 1;
    public static final int UserCancelledError = 4;

    public static final int JsonParsingError = 2;
    public static final int GCRepeatCallError = 3;

    public static final int KAGoogleVerificationFake = 310003;

    public static final int KAAuthenticationInvalidAppName = 500001;
    public static final int KAAuthenticationInvalidFbId = 500002;
    public static final int KAUserIdExpiredAuthToken = 500008;
    public static final int KAAuthTokenExpired = 500009;
    public static final int KAInvalidAuthToken = 500011;
    public static final int KAAuthenticationInvalidGCCertError = 500014;
    public static final int KAAuthenticationInvalidGCPublicKeyError = 500015;
    public static final int KAAuthenticationInvalidGCSignatureError = 500016;
    public static final int KAAuthenticationGCIdAlreadyExistsError = 500017;
    public static final int KAAuthenticationInvalidGCIdError = 500018;
    public static final int KAAuthenticationInvalidUdidError = 500024;
    public static final int KAAuthenticationBrokenAccountError = 500022;
    public static final int KAAuthenticationGoogleAuthIdMismatch = 500031;
    public static final int KAAuthenticationGoogleIdAlreadyExits = 500029;
    public static final int KAAuthenticationGoogleInvalidId = 500030;
    public static final int KAAuthenticationGoogleInvalidAuth = 500032;
    public static final int KAAuthenticationGoogleInvalidToken = 500033;
    public static final int KAAuthenticationGoogleLinkFailedAuthAlreadyExist = 500034;
    public static final int KAAuthenticationGoogleLinkFailedAuthAlreadyExistNew = 500043;

    public static final int KAGroupsNameTooLong  = 800001;
    public static final int KAGroupsGroupDataTooLong = 800002;
    public static final int KAGroupsGroupNameAlreadyExist = 800003;
    public static final int KAGroupsGroupIDDoesNotExist  =  800004;
    public static final int KAGroupsGroupTypeDoesNotExist = 800005;
    public static final int KAGroupsOnlyAdminCanInviteMembers = 800006;
    public static final int KAGroupsMemberHasPendingInvite = 800007;
    public static final int KAGroupsInviteDoesNotExist = 800008;
    public static final int KAGroupsOnlyAdminCanOnlyAcceptRejectRequest = 800009;
    public static final int KAAuthenticationGroupAlreadyReachedMaxMember = 800010;
    /**
     * Shares value 800007 with KAGroupsMemberHasPendingInvite, so both names match the same server
     * code and cannot both be case labels in one switch.
     */
    public static final int KAAuthenticationAlreadyHasPendingInvite = 800007;
    public static final int KAAuthenticationActionIsOnlyForAdmin = 800011;
    public static final int KAGroupsGroupsSharedDataAccessError = 800012;
    public static final int KAGroupsCantPerformActionWithInviteTypeError = 800013;
    public static final int KAAuthenticationUserIsNotAMember = 800014;
    public static final int KAGroupsUserIsNotAnAdminError = 800015;
    public static final int KAAuthenticationAlreadyInExistingGroup = 800016;
    public static final int KAGroupsTypeCannotBeEmptyError = 800017;
    public static final int KAGroupsTypeIsTooLongError = 800018;
    public static final int KAGroupsLeaderCannotLeave = 800019;
    /**
     * Same value 800019 as KAGroupsLeaderCannotLeave; either name matches that code.
     */
    public static final int KAAuthenticationLeaderCannotLeave = 800019;

    public static final int GoogleNotLoggedIn = 10001;
    public static final int InvalidUserError = 10002;
    public static final int InvalidSaveVersionCodeError = 10003;

    /**
     * Set once in the constructors; getKaServerError derives it from the "code" field.
     */
    public final int errorCode;

    public KaServerError(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    /**
     * Unlike the Throwable constructor of the base class, this takes only an Exception as cause,
     * which is what getKaServerError passes.
     */
    public KaServerError(int errorCode, String errorMessage, Exception exception) {
        super(errorMessage, exception);
        this.errorCode = errorCode;
    }

    /**
     * A JSONException, for example from a non-integer "code", is kept as the cause rather than
     * thrown. The code then keeps whatever was read before the failure, or 0 if getInt itself
     * failed, and a null message falls back to "unknown error" in the base constructor.
     */
    public static KaServerError getKaServerError(JSONObject jsonObject) {
        String message = null;
        int code = 0;
        Exception exception = null;

        try {
            if (jsonObject.has("code")) {
                code = jsonObject.getInt("code");

                // The message is only read when a code is present
                if (jsonObject.has("message")) {
                    message = jsonObject.getString("message");
                }
            }
        }catch (JSONException e) {
            exception = e;
        }

        return new KaServerError(code, message, exception);
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    @NonNull
    public String getErrorMessage() {
        // Prefixes the stored text with the code: code 500009 and text "x" give "statusCode :
        // 500009message : x".
        return "statusCode : " + errorCode + "message : " + super.getErrorMessage();
    }
}
