/*
 * Receives the Unity Ads token callback and forwards the token, together with the captured
 * SignalCallbacks, to one of two static UnityMediationAdapter methods chosen by caseId at
 * construction.
 */
package com.alvolor.helpchatter;

import com.google.ads.mediation.unity.UnityMediationAdapter;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.unity3d.ads.IUnityAdsTokenListener;

public final class TokenReadyListener implements IUnityAdsTokenListener {
    public final int caseId;
    public final SignalCallbacks callbacks;

    public TokenReadyListener(SignalCallbacks signalCallbacks, int caseId) {
        this.caseId = caseId;
        this.callbacks = signalCallbacks;
    }

    @Override
    public final void onUnityAdsTokenReady(String token) {
        int caseId = this.caseId;
        SignalCallbacks signalCallbacks = this.callbacks;
        switch (caseId) {
            case 0:
                UnityMediationAdapter.b(signalCallbacks, token);
                return;
            // Every caseId except 0 reaches a, including 1 and negative values.
            default:
                UnityMediationAdapter.a(signalCallbacks, token);
                return;
        }
    }
}
