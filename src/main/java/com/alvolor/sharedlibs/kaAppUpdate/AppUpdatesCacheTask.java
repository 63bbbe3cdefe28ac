/*
 * Writes the current KaAppUpdates state, its applications and config wrapped by JSONValue, to a
 * cache file on a background thread and logs whether the save succeeded.
 */
package com.alvolor.sharedlibs.kaAppUpdate;

import android.os.AsyncTask;

import com.alvolor.sharedlibs.SaveFileHelper;
import com.alvolor.sharedlibs.utils.Log;

import org.json.JSONObject;

public final class AppUpdatesCacheTask extends AsyncTask<Void, Void, Void> {
    public final KaAppUpdates updates;

    public AppUpdatesCacheTask(KaAppUpdates updates) {
        this.updates = updates;
    }

    @Override
    public final Void doInBackground(Void... params) {
        JSONObject configJSON = updates.JSONValue();
        // Same file name that KaAppUpdates.loadFromCache reads back.
        boolean saveStatus = SaveFileHelper.save(updates.context, "appUpdateAppUpdate.json", configJSON.toString(), null, true);
        Log.d("AppUpdate", "Caching config  " + saveStatus);
        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
    }
}
