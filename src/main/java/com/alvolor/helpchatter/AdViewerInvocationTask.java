/*
 * Packages an ad object, a HandleInvocationsFromAdViewer instance and a kind code as a Kotlin
 * Function0. Calling invoke forwards both objects to one of sixteen static methods on
 * HandleInvocationsFromAdViewer and returns whatever that method returns. The kind alone decides
 * which method runs. The two constructors differ only in argument order and in whether the kind is
 * supplied or fixed.
 */
package com.alvolor.helpchatter;

import com.unity3d.ads.core.data.model.AdObject;
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer;

import kotlin.jvm.functions.Function0;

public final class AdViewerInvocationTask implements Function0 {
    public final AdObject adObject;
    public final int kind;
    public final HandleInvocationsFromAdViewer viewer;

    // Always uses kind 14.
    public AdViewerInvocationTask(AdObject adObject, HandleInvocationsFromAdViewer handleInvocationsFromAdViewer) {
        this.kind = 14;
        this.adObject = adObject;
        this.viewer = handleInvocationsFromAdViewer;
    }

    /**
     * Here the viewer comes before the ad object and the kind is explicit, which keeps this
     * overload apart from the two-argument one. Both constructors fill the same fields, so invoke
     * behaves the same for equal kinds.
     */
    public AdViewerInvocationTask(HandleInvocationsFromAdViewer handleInvocationsFromAdViewer, AdObject adObject, int kind) {
        this.kind = kind;
        this.viewer = handleInvocationsFromAdViewer;
        this.adObject = adObject;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        HandleInvocationsFromAdViewer handleInvocationsFromAdViewer = this.viewer;
        AdObject adObject = this.adObject;
        // Every case passes the ad object first and the viewer second, the reverse of this
        // constructor's order. Kinds 0 to 14 each select their own method; for example, kind 14
        // calls e. Any other value, such as 15 or -1, reaches A through the default branch.
        switch (this.kind) {
            case 0:
                return HandleInvocationsFromAdViewer.g(adObject, handleInvocationsFromAdViewer);
            case 1:
                return HandleInvocationsFromAdViewer.O(adObject, handleInvocationsFromAdViewer);
            case 2:
                return HandleInvocationsFromAdViewer.l(adObject, handleInvocationsFromAdViewer);
            case 3:
                return HandleInvocationsFromAdViewer.m(adObject, handleInvocationsFromAdViewer);
            case 4:
                return HandleInvocationsFromAdViewer.G(adObject, handleInvocationsFromAdViewer);
            case 5:
                return HandleInvocationsFromAdViewer.t(adObject, handleInvocationsFromAdViewer);
            case 6:
                return HandleInvocationsFromAdViewer.d(adObject, handleInvocationsFromAdViewer);
            case 7:
                return HandleInvocationsFromAdViewer.j(adObject, handleInvocationsFromAdViewer);
            case 8:
                return HandleInvocationsFromAdViewer.p(adObject, handleInvocationsFromAdViewer);
            case 9:
                return HandleInvocationsFromAdViewer.W(adObject, handleInvocationsFromAdViewer);
            case 10:
                return HandleInvocationsFromAdViewer.M(adObject, handleInvocationsFromAdViewer);
            case 11:
                return HandleInvocationsFromAdViewer.a(adObject, handleInvocationsFromAdViewer);
            case 12:
                return HandleInvocationsFromAdViewer.L(adObject, handleInvocationsFromAdViewer);
            case 13:
                return HandleInvocationsFromAdViewer.D(adObject, handleInvocationsFromAdViewer);
            case 14:
                return HandleInvocationsFromAdViewer.e(adObject, handleInvocationsFromAdViewer);
            default:
                return HandleInvocationsFromAdViewer.A(adObject, handleInvocationsFromAdViewer);
        }
    }
}
