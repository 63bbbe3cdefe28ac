/*
 * Adapts a HandleInvocationsFromAdViewer to Kotlin's no-argument Function0. invoke() reads the
 * kind fixed at construction and returns the result of exactly one static method, passing the
 * stored viewer as its only argument. Each instance therefore always makes the same call, so a
 * caller needs one instance per kind.
 */
package com.alvolor.helpchatter;

import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer;

import kotlin.jvm.functions.Function0;

// Function0 that calls one of HandleInvocationsFromAdViewer's handlers, chosen by kind.
public final class AdViewerInvocation implements Function0 {
	/**
	 * No validation is done: any int is accepted, and values outside 0 to 21 take the default
	 * case.
	 */
	public AdViewerInvocation(HandleInvocationsFromAdViewer adViewer, int i) {
		this.kind = i;
		this.viewer = adViewer;
	}

	@Override
	public Object invoke() {
		// Kinds 0 to 21 each map to a different static method. The result is returned unchanged,
		// so its type is whatever that method yields.
		switch (this.kind) {
			case 0:
				return HandleInvocationsFromAdViewer.V(this.viewer);
			case 1:
				return HandleInvocationsFromAdViewer.x(this.viewer);
			case 2:
				return HandleInvocationsFromAdViewer.i(this.viewer);
			case 3:
				return HandleInvocationsFromAdViewer.v(this.viewer);
			case 4:
				return HandleInvocationsFromAdViewer.S(this.viewer);
			case 5:
				return HandleInvocationsFromAdViewer.H(this.viewer);
			case 6:
				return HandleInvocationsFromAdViewer.Y(this.viewer);
			case 7:
				return HandleInvocationsFromAdViewer.X(this.viewer);
			case 8:
				return HandleInvocationsFromAdViewer.P(this.viewer);
			case 9:
				return HandleInvocationsFromAdViewer.E(this.viewer);
			case 10:
				return HandleInvocationsFromAdViewer.U(this.viewer);
			case 11:
				return HandleInvocationsFromAdViewer.K(this.viewer);
			case 12:
				return HandleInvocationsFromAdViewer.T(this.viewer);
			case 13:
				return HandleInvocationsFromAdViewer.q(this.viewer);
			case 14:
				return HandleInvocationsFromAdViewer.y(this.viewer);
			case 15:
				return HandleInvocationsFromAdViewer.k(this.viewer);
			case 16:
				return HandleInvocationsFromAdViewer.b(this.viewer);
			case 17:
				return HandleInvocationsFromAdViewer.F(this.viewer);
			case 18:
				return HandleInvocationsFromAdViewer.s(this.viewer);
			case 19:
				return HandleInvocationsFromAdViewer.w(this.viewer);
			case 20:
				return HandleInvocationsFromAdViewer.z(this.viewer);
			case 21:
				return HandleInvocationsFromAdViewer.I(this.viewer);
			// Any other kind, including negative values, reaches o.
			default:
				return HandleInvocationsFromAdViewer.o(this.viewer);
		}
	}

	public final int kind;
	public final HandleInvocationsFromAdViewer viewer;
}
