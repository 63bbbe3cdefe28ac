/*
 * Clears the pending app set id task on failure, letting getIDFV retry.
 */
package com.cynovik;

import com.google.android.gms.tasks.OnFailureListener;

class AppSetIdFailureListener implements OnFailureListener {
	@Override
	public final void onFailure(Exception e) {
		DeviceInfo.pendingIdfvTask = null;
	}
}
