package com.alvolor.helpchatter;

import android.app.Activity;
import android.view.View;


/**
 * Focus listener whose target type depends on kind: an EditText array for 0, an EditProfileDialog
 * for 1, and a HelpchatterActivity otherwise.
 */
public final class FocusChangeDispatcher implements View.OnFocusChangeListener {

	public final int kind;

	public final Object target;

	public FocusChangeDispatcher(Object obj, int kind) {
		this.kind=kind;
		this.target=obj;
	}

	public final void onFocusChange(View view, boolean hasFocus) {
		int type=this.kind;
		Object value=target;
		// The kind on material internals, and EditProfileDialog's kind 1 (the dialog now registers a
		// method reference), are in FocusChangeDispatcherInternals, out of the build.
		switch (type) {
		default:
			Activity currentActivity = HelpchatterActivity.currentActivity;
			HelpchatterActivity helpchatterActivity=(HelpchatterActivity)value;
			// Only gaining focus scrolls. Losing focus changes nothing.
			if (hasFocus) {
				helpchatterActivity.scrollToLatest();
			} else {
				helpchatterActivity.getClass();
			}
			return;
		}
	}

}
