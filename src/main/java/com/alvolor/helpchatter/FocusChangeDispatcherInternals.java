package com.alvolor.helpchatter;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.internal.ViewUtils;
import com.alvolor.wordxbeachandroid.dialogs.EditProfileDialog;

// Out of the build: the kind of FocusChangeDispatcher that calls material's internal ViewUtils.hideKeyboard(View,
// boolean), of a newer material than the one served here, and EditProfileDialog's kind, whose handler the dialog
// now registers as a method reference. Nothing in the program builds it; it was moved here
// unchanged from FocusChangeDispatcher.java.

/**
 * Focus listener whose target type depends on kind: an EditText array for 0, an EditProfileDialog
 * for 1, and a HelpchatterActivity otherwise.
 */
public final class FocusChangeDispatcherInternals implements View.OnFocusChangeListener {

	public final int kind;

	public final Object target;

	public FocusChangeDispatcherInternals(Object obj, int kind) {
		this.kind=kind;
		this.target=obj;
	}

	public final void onFocusChange(View view, boolean hasFocus) {
		int type=this.kind;
		Object value=target;
		switch (type) {
		case 0:
			// The keyboard stays up while any listed field still has focus, so moving between them
			// keeps it open. An empty array always hides it.
			for (EditText editText : (EditText[])value) {
				if (editText.hasFocus()) {
					return;
				}
			}
			ViewUtils.hideKeyboard(view, false);
			return;
		case 1:
			EditProfileDialog.onInputFocusChange((EditProfileDialog)value, view, hasFocus);
			return;
		}
	}

}
