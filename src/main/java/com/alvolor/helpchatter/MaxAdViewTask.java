package com.alvolor.helpchatter;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;

// Runnable that calls one of two MaxAdViewImpl handlers with the given ad, chosen by kind.
public final class MaxAdViewTask implements Runnable {
	public MaxAdViewTask(MaxAdViewImpl adView, com.applovin.impl.d3 adEvent, int i) {
		this.kind = i;
		this.adView = adView;
		this.adEvent = adEvent;
	}

	@Override
	public void run() {
		// Kind 0 calls the first handler; every other kind, negatives included, calls the second.
		// Both get the same ad event.
		switch (this.kind) {
			case 0:
				MaxAdViewImpl.c(this.adView, this.adEvent);
				break;
			default:
				MaxAdViewImpl.m(this.adView, this.adEvent);
		}
	}

	public final int kind;
	public final MaxAdViewImpl adView;
	public final com.applovin.impl.d3 adEvent;
}
