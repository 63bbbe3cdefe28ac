/*
 * Handles a successful app set id request: stores the id under "deviceSpyIDFV" when preferences
 * exist, caches it in DeviceInfo.idfv and clears the pending task.
 */
package com.cynovik;

import android.content.SharedPreferences;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

class AppSetIdSuccessListener implements OnSuccessListener<AppSetIdInfo> {
	@Override
	public final void onSuccess(AppSetIdInfo appSetIdInfo) {
		String idfv = appSetIdInfo.getId();
		SharedPreferences prefs = DeviceInfo.getSharedPreferences();
		if(prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("deviceSpyIDFV", idfv);
			editor.apply();
		}
		// Assigned directly rather than through LittleBirdie.setIDFV, so property listeners are
		// not notified of this value.
		DeviceInfo.idfv = idfv;
		DeviceInfo.pendingIdfvTask = null;
	}
}
