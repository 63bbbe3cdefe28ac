/*
 * Runs as a Task continuation in a Firebase Remote Config fetch, checking the installation ID and
 * auth-token tasks it was built with. A failed check becomes a failed Task wrapping a
 * FirebaseRemoteConfigClientException. Otherwise the ID, token, fetch time and custom parameters
 * go to ConfigFetchHandler.a. Its FetchResponse is returned at once when its status field is
 * non-zero, or first stored through fetchHandler.f when it is 0.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Date;
import java.util.HashMap;

public final class RemoteConfigFetchContinuation2 implements Continuation {

    public final ConfigFetchHandler fetchHandler;
    public final Task installationIdTask;
    public final Task installationAuthTokenTask;
    public final Date fetchTime;
    public final HashMap fetchParams;

    public RemoteConfigFetchContinuation2(ConfigFetchHandler configFetchHandler, Task installationIdTask, Task installationAuthTokenTask, Date fetchTime, HashMap fetchParams) {
        this.fetchHandler = configFetchHandler;
        this.installationIdTask = installationIdTask;
        this.installationAuthTokenTask = installationAuthTokenTask;
        this.fetchTime = fetchTime;
        this.fetchParams = fetchParams;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        ConfigFetchHandler fetchHandler = this.fetchHandler;
        Date fetchTime = this.fetchTime;
        HashMap fetchParams = this.fetchParams;
        int[] values = ConfigFetchHandler.j;
        Task installationIdTask = this.installationIdTask;
        // Checked before the token, so an ID failure is the one reported when both failed; the
        // task's own exception becomes the cause.
        if (!installationIdTask.isSuccessful()) {
            return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for fetch.",
                    installationIdTask.getException()));
        }
        Task installationAuthTokenTask = this.installationAuthTokenTask;
        if (!installationAuthTokenTask.isSuccessful()) {
            return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for fetch.",
                    installationAuthTokenTask.getException()));
        }
        // getResult is reached only after both isSuccessful checks have passed.
        String installationId = (String) installationIdTask.getResult();
        String token = ((InstallationTokenResult) installationAuthTokenTask.getResult()).getToken();
        try {
            ConfigFetchHandler.FetchResponse response = fetchHandler.a(installationId, token, fetchTime, fetchParams);
            // A non-zero status is returned as is, without storing configs
            if (response.a != 0) {
                return Tasks.forResult(response);
            }
            // The configs are stored first, and ResultSuccessContinuation with kind 8 then runs on
            // fetchHandler.c; onSuccessTask skips that step if storing fails, so the failure
            // reaches the returned task.
            return fetchHandler.f.put(response.getFetchedConfigs()).onSuccessTask(fetchHandler.c, new ResultSuccessContinuation(response, 8));
        } catch (FirebaseRemoteConfigException e) {
            return Tasks.forException(e);
        }
    }
}
