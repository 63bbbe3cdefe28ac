/*
 * Function1 that feeds a diagnostic event to one of three static methods on a held
 * AndroidDiagnosticEventRepository and returns whatever that method returns. The kind set at
 * construction picks the method.
 */
package com.alvolor.helpchatter;

import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository;

import gatewayprotocol.v1.DiagnosticEventRequestOuterClass;

import kotlin.jvm.functions.Function1;

public final class DiagnosticEventAdapter implements Function1 {

    public final int kind;
    public final AndroidDiagnosticEventRepository repository;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 uses d, 1 uses c and any other value uses e; each branch casts the argument to
        // DiagnosticEvent, so any other type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return AndroidDiagnosticEventRepository.d(this.repository, (DiagnosticEventRequestOuterClass.DiagnosticEvent) obj);
            case 1:
                return AndroidDiagnosticEventRepository.c(this.repository, (DiagnosticEventRequestOuterClass.DiagnosticEvent) obj);
            default:
                return AndroidDiagnosticEventRepository.e(this.repository, (DiagnosticEventRequestOuterClass.DiagnosticEvent) obj);
        }
    }

    public DiagnosticEventAdapter(AndroidDiagnosticEventRepository androidDiagnosticEventRepository, int i) {
        this.kind = i;
        this.repository = androidDiagnosticEventRepository;
    }
}
