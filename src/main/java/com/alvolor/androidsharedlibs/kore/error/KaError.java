/*
 * Represents a failure as a non-empty message plus an optional cause, and turns an HTTP status and
 * JSON body into either an error or null. Every constructor falls back to "unknown error" when no
 * usable text is given, so the stored message is never null or empty. getErrorResponse passes a
 * body's "error" object to KaServerError, so a server-reported error arrives as that subclass.
 */
package com.alvolor.androidsharedlibs.kore.error;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.helpchatter.HelperUtils;
import com.alvolor.helpchatter.StringHelpers;

import org.json.JSONException;
import org.json.JSONObject;

public class KaError {

    protected int errorCode;
    @NonNull
    protected final String errorMessage;

    @Nullable
    protected final Throwable exception;

    public KaError() {
        errorMessage = "unknown error";
        exception = null;
    }

    public KaError(String errorMessage) {
        this(errorMessage, null);
    }

    /**
     * A null or empty message is replaced, but the cause is kept as given, so new KaError("", e)
     * still carries e.
     */
    public KaError(String errorMessage, Throwable exception) {
        if (errorMessage == null || errorMessage.isEmpty()) {
            this.errorMessage = "unknown error";
        } else {
            this.errorMessage = errorMessage;
        }
        this.exception = exception;
    }

    /**
     * The message comes from the cause; a null cause, or one whose getMessage() is null or empty,
     * yields "unknown error".
     */
    public KaError(@Nullable Throwable exception) {
        this.exception = exception;
        if (exception == null) {
            this.errorMessage = "unknown error";
        } else {
            final String exceptionMessage = exception.getMessage();
            if (exceptionMessage == null || exceptionMessage.isEmpty()) {
                errorMessage = "unknown error";
            } else {
                errorMessage = exceptionMessage;
            }
        }
    }

    /**
     * Returns null only for status 200 with a body that parses and has no "error" key; every other
     * path returns an error. For example {"error":{"code":500009}} gives a KaServerError with code
     * 500009, while {"ok":true} gives null.
     */
    @Nullable
    public static KaError getErrorResponse(final int responseCode,
                                           final String responseString,
                                           final String requestTag) {
        KaError androidPlayError;
        if (responseCode == 200 && responseString != null) {
            final JSONObject responseJSON;

            try {
                responseJSON = new JSONObject(responseString);
            } catch (JSONException error) {
                androidPlayError = new KaError(new StringBuilder().append("getErrorResponse parseJson error source:").append(requestTag).append(" ").append(error.getMessage()).toString(), error);
                return androidPlayError;
            } catch (Exception error) {
                androidPlayError = new KaError(StringHelpers.appendExceptionMessage(error, new StringBuilder().append("getErrorResponse exception error source:").append(requestTag).append(" ")), error);
                return androidPlayError;
            }

            // Check if the response is an error or not.
            try {
                if (responseJSON.has("error")) {
                    final JSONObject errorJSON = responseJSON.getJSONObject("error");
                    androidPlayError = KaServerError.getKaServerError(errorJSON);
                } else {
                    androidPlayError = null;
                }
            } catch (Exception error) {
                // Only the failure's message is kept here, not the exception itself, so
                // getException() returns null for this error.
                return new KaError(error.getMessage());
            }
        } else {
            // Also reached for status 200 with a null body; status 404 with tag "login" gives
            // "statusCode not ok : 404 source:login".
            return new KaError(new StringBuilder().append("statusCode not ok : ").append(responseCode)
                    .append(" source:").append(requestTag).toString());
        }
        return androidPlayError;
    }

    @NonNull
    public String getErrorMessage() {
        return errorMessage;
    }

    @Nullable
    public Throwable getException() {
        return exception;
    }

    /**
     * Reads the field directly rather than calling getErrorMessage(), so a subclass override of
     * that getter does not change this text.
     */
    @NonNull
    @Override
    public String toString() {
        if (exception == null) {
            return errorMessage;
        }

        StringBuilder errorBuilder = new StringBuilder();
        errorBuilder.append(errorMessage).append(" ");
        return HelperUtils.appendMessage(exception, errorBuilder);
    }
}
