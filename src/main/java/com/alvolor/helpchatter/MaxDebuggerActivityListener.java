/*
 * Callback for the AppLovin debugger that receives an opened Activity and passes it, with three
 * stored SDK objects, to a static p helper.
 */
package com.alvolor.helpchatter;

import android.app.Activity;

import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.applovin.mediation.MaxDebuggerWaterfallSegmentsActivity;

public final class MaxDebuggerActivityListener implements com.applovin.impl.d.b_2 {
	public final int kind;
	public final com.applovin.impl.n primary;
	public final com.applovin.impl.l2 secondary;
	public final com.applovin.impl.sdk.l sdk;

	public MaxDebuggerActivityListener(com.applovin.impl.n primary, com.applovin.impl.l2 secondary, com.applovin.impl.sdk.l sdk, int kind) {
		this.kind=kind;
		this.primary=primary;
		this.secondary=secondary;
		this.sdk=sdk;
	}

	@Override
	public final void a(Activity activity) {
		// kind 0 casts the activity to MaxDebuggerAdUnitDetailActivity and calls b, and any other
		// kind casts it to MaxDebuggerWaterfallSegmentsActivity and calls c; a mismatched activity
		// type throws ClassCastException.
		switch (this.kind) {
		case 0:
			com.applovin.impl.p.b(this.primary, this.secondary, this.sdk, (MaxDebuggerAdUnitDetailActivity)activity);
			return;
		default:
			com.applovin.impl.p.c(this.primary, this.secondary, this.sdk, (MaxDebuggerWaterfallSegmentsActivity)activity);
			return;
		}
	}
}
