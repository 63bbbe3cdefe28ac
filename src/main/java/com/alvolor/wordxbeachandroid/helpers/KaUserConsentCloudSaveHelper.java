/*
 * Cloud-save entry stored under "userConsent". Saving writes the current consent, inverted, as
 * "hasOptedOut", and loading hands the received JSON to a DelegatingRunnable on a new thread.
 */
package com.alvolor.wordxbeachandroid.helpers;

import com.alvolor.helpchatter.DelegatingRunnable;
import com.alvolor.sharedlibs.userConsent.KaUserConsentManager;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;

import org.json.JSONException;
import org.json.JSONObject;

public class KaUserConsentCloudSaveHelper implements CloudSaveIO {
    private static final String kDataIdentifier = "userConsent";

    @Override
    public String getDataIdentifier() {
        return kDataIdentifier;
    }

    @Override
    public JSONObject getSaveDataForCloud() {
        JSONObject result = new JSONObject();

        try {
            // Inverted on purpose: consent true is saved as hasOptedOut false. If put throws, the
            // empty object is returned.
            result.put("hasOptedOut", !KaUserConsentManager.getInstance().getUserConsent());
        } catch (JSONException e) {
        }

        return result;
    }

    /**
     * Applied on a new thread: an opted-out user is opted out again, anyone else gets the default
     * consent.
     */
    @Override
    public void loadDataFromCloud(JSONObject jsonObject) {
        // The thread is started and never joined, so this returns before the loaded data has been
        // applied.
        Thread mSaveStateThread = new Thread(new DelegatingRunnable(jsonObject, 4));
        mSaveStateThread.start();
    }
}
