/*
 * Captures a CollectionItemShareDialog and its CustomEditTextView, and on each click passes both,
 * plus the clicked view, to a static dialog handler.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.customviews.CustomEditTextView;
import com.alvolor.wordxbeachandroid.dialogs.CollectionItemShareDialog;

// Click listener that forwards to one of two CollectionItemShareDialog handlers, chosen by mode.
public final class ShareDialogClickListener implements View.OnClickListener {
	public ShareDialogClickListener(CollectionItemShareDialog dialog, CustomEditTextView textView, int mode) {
		this.mode = mode;
		this.dialog = dialog;
		// The edit view is fixed at construction, so each listener always passes the same field.
		this.editView = textView;
	}

	@Override
	public void onClick(View view) {
		// Mode 0 goes to onShareDialogRootClick; every other value, including negatives, goes to
		// onShareDialogSharePressed.
		if (this.mode != 0) {
			CollectionItemShareDialog.onShareDialogSharePressed(
				this.dialog,
				this.editView,
				view
			);
		} else {
			CollectionItemShareDialog.onShareDialogRootClick(
				this.dialog,
				this.editView,
				view
			);
		}
	}

	public final int mode;
	public final CollectionItemShareDialog dialog;
	public final CustomEditTextView editView;
}
