/*
 * Static factories that wrap constructors of Android credential-manager and ad-selection framework
 * types, plus parameterless methods that do nothing. Each factory returns a new object built
 * straight from its arguments with no checks of its own. Any validation comes from the framework
 * constructors.
 */
package com.alvolor.helpchatter;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;
import android.content.pm.SigningInfo;
import android.credentials.ClearCredentialStateException;
import android.credentials.ClearCredentialStateRequest;
import android.credentials.CreateCredentialException;
import android.credentials.CreateCredentialResponse;
import android.credentials.Credential;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialResponse;
import android.os.Bundle;
import android.service.credentials.BeginCreateCredentialRequest;
import android.service.credentials.BeginGetCredentialOption;
import android.service.credentials.CallingAppInfo;

public abstract class CredentialObjectFactory {

    /**
     * The android.credentials and android.service.credentials types exist only on newer Android
     * releases, so callers need an SDK-level check before reaching these factories.
     */
    public static ClearCredentialStateException createClearCredentialStateException(String type, String message) {
        return new ClearCredentialStateException(type, message);
    }

    public static ClearCredentialStateRequest createClearCredentialStateRequest(Bundle data) {
        return new ClearCredentialStateRequest(data);
    }

    public static CreateCredentialException createCreateCredentialException(String type, String message) {
        return new CreateCredentialException(type, message);
    }

    public static CreateCredentialResponse createCredentialResponse(Bundle data) {
        return new CreateCredentialResponse(data);
    }

    /**
     * Mind the parameter order: data comes first here, but the Credential constructor takes type
     * first.
     */
    public static Credential createCredential(Bundle data, String type) {
        return new Credential(type, data);
    }

    public static GetCredentialException createGetCredentialException(String type, String message) {
        return new GetCredentialException(type, message);
    }

    /**
     * The response wraps the single credential passed in.
     */
    public static GetCredentialResponse createGetCredentialResponse(Credential credential) {
        return new GetCredentialResponse(credential);
    }

    /**
     * adSelectionId identifies the earlier ad selection whose impression is being reported. The
     * config is passed through as given.
     */
    public static ReportImpressionRequest createReportImpressionRequest(long adSelectionId, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }

    /**
     * credentialData is the bundle for the requested credential type, and callingAppInfo
     * identifies the requesting app.
     */
    public static BeginCreateCredentialRequest createBeginCreateCredentialRequest(String type, Bundle credentialData, CallingAppInfo callingAppInfo) {
        return new BeginCreateCredentialRequest(type, credentialData, callingAppInfo);
    }

    /**
     * id, type and candidateQueryData reach the constructor in that same order.
     */
    public static BeginGetCredentialOption createBeginGetCredentialOption(String id, String type, Bundle candidateQueryData) {
        return new BeginGetCredentialOption(id, type, candidateQueryData);
    }

    /**
     * origin is the third argument, after the package name and the signing info.
     */
    public static CallingAppInfo createCallingAppInfo(String packageName, SigningInfo signingInfo, String origin) {
        return new CallingAppInfo(packageName, signingInfo, origin);
    }

    // The following methods are intentionally empty.
    public static void stubReportImpressionRequest() {
    }

    /**
     * None of these takes arguments or returns a value, so calling one has no effect on any state.
     */
    public static void stubClearCredentialStateException() {
    }

    public static void stubClearCredentialStateRequest() {
    }

    public static void stubCreateCredentialException() {
    }

    public static void stubCreateCredentialResponse() {
    }

    public static void stubCredential() {
    }

    public static void stubGetCredentialException() {
    }

    public static void stubGetCredentialResponse() {
    }

    public static void stubBeginCreateCredentialRequest() {
    }

    public static void stubBeginGetCredentialOption() {
    }

    public static void stubCallingAppInfo() {
    }
}
