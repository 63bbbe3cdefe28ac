/*
 * Turns a consume request's outcome into events: a failure event with the exception, or a
 * completion event carrying the purchase token passed to the constructor.
 */
package com.alvolor.sharedlibs.billing;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.EmptyRequestListener;

public class ConsumeListener extends EmptyRequestListener<Object> {

	/**
	 * Kept only to be copied into ConsumeCompleteEvent.
	 */
	public String purchaseToken;

	public ConsumeListener(String token) {
		purchaseToken = token;
	}

	@Override
	public void onError(int response, @Nonnull Exception e) {
		super.onError(response, e);
		EagerEventDispatcher.dispatch(new ConsumeFailedEvent(this, e));
	}

	@Override
	public void onSuccess(@Nonnull Object consume) {
		super.onSuccess(consume);
		EagerEventDispatcher.dispatch(new ConsumeCompleteEvent(null, purchaseToken));
	}
}
