/*
 * Saves one JsonIO object's state to a keyed save file and restores it. load reads the file
 * through SaveFileHelper, can check the stored hash, strips the "udid" and "hash" fields and
 * passes the result to update, or passes null when nothing is read. saveState starts a
 * SaveLoadRunnable with 0 on a new thread, while resetSaveFile runs one with 1 on the caller's
 * thread. The saving flag and the two queued flags, changed inside synchronized methods, hold back
 * a request that arrives during a save until saved runs. setJsonIO must be called before load,
 * because load calls update on jsonIO without a null check.
 */
package com.alvolor.sharedlibs.saveload;

import android.content.Context;
import android.util.Log;

import com.alvolor.helpchatter.SaveLoadRunnable;
import com.alvolor.sharedlibs.SaveFileHelper;
import com.alvolor.sharedlibs.core.EagerPlayerSettings;
import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;
import com.alvolor.sharedlibs.kaServerUtils.KaServerUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveLoadManager<T extends JsonIO> {

    private Context context;
    /**
     * saving is set when a save or reset starts and cleared in saved. Each queued flag holds at
     * most one pending request, so repeated calls during one save lead to a single follow-up.
     */
    private boolean saving = false;
    private boolean saveQueued = false;
    private boolean resetQueued = false;

    private String fileName = "";
    private String key = null;

    private T jsonIO;

    public SaveLoadManager(Context context, String fileName, String key) {
        this.context = context;
        this.fileName = fileName;
        this.key = key;
    }

    public void setJsonIO(T jsonIO) {
        this.jsonIO = jsonIO;
    }

    public void load() {
        load(true);
    }

    /**
     * The flag (feature "shouldLogHashMismatchError" for the auth data) decides whether a hash
     * mismatch is logged.
     */
    public void load(boolean shouldLogHashMismatchError) {
        String result = SaveFileHelper.loadDataAsString(this.context, this.fileName, this.key);

        JSONObject jsonObject = null;

        // If parsing fails, jsonObject stays null and update still receives null.
        if (result != null) {
            try {
                jsonObject = new JSONObject(result);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            if (shouldLogHashMismatchError) {
                this.verifyHash(jsonObject);
            }

            if (jsonObject != null) {
                // saveData adds these two fields, and they are removed so update only sees the
                // object's own data.
                if (jsonObject.has("udid")) {
                    jsonObject.remove("udid");
                }
                if (jsonObject.has("hash")) {
                    jsonObject.remove("hash");
                }
            }

            this.jsonIO.update(jsonObject);
        }
        else {
            this.jsonIO.update(null);
        }
    }

    private void verifyHash(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        JSONObject original;
        String hash;
        try {
            // The copy without "hash" matches what saveData hashed: JSON that already had "udid"
            // but not yet "hash". If "hash" is missing, getString throws JSONException, which is
            // ignored, so nothing is logged.
            original = new JSONObject(jsonObject.toString());
            hash = jsonObject.getString("hash");

            if (hash != null) {
                original.remove("hash");

                String generatedHash = KaServerUtils.generateHash(original, "udid");

                if (!hash.equals(generatedHash)) {
                    KaErrorLog.getSharedInstance().logError("Load Game Data Error", "Hash mismatch! " + this.fileName);
                }
            }
        }
        catch (JSONException e) {

        }
    }

    public synchronized void resetSaveFile() {
        if (!this.saving) {
            this.resetSaving();
        } else {
            this.resetQueued = true;
        }
    }


    public synchronized void saveState() {
        if (!this.saving) {
            this.saving();
        }
        else {
            this.saveQueued = true;
        }
    }

    protected void saving() {
        this.saving = true;

        new Thread(new SaveLoadRunnable(this, 0)).start();
    }

    public void saveData() {
        // Without a jsonIO nothing is written and saved is not called, so the flag is cleared
        // here.
        if (this.jsonIO == null) {
            if (this.saving) {
                this.saving = false;
            }

            return;
        }

        final JSONObject json = this.jsonIO.getJSON();
        String jsonString = null;

        try {
            // "udid" is put before the hash is made, so the hash covers it. "hash" is added last,
            // so it is not part of its own input.
            json.put("udid", EagerPlayerSettings.getUniqueDeviceIdentifier());
            json.put("hash", KaServerUtils.generateHash(json, "udid"));

            jsonString = json.toString();
            boolean res = SaveFileHelper.save(context, fileName, jsonString, key, true);

            this.saved(res);
        }
        catch (JSONException e) {

        }
    }

    protected  void resetSaving() {
        this.saving = true;

        // On the caller's thread: GameHandler.resetGame loads the files again right after it
        // resets them.
        new SaveLoadRunnable(this, 1).run();
    }

    public void saveEmptyFile() {
        final JSONObject jsonObject = new JSONObject();
        String jsonString = jsonObject.toString();
        boolean res = SaveFileHelper.save(context, fileName, jsonString, key, true);

        this.saved(res);
    }

    /**
     * A queued reset runs before a queued save; if both are queued, the save flag stays set until
     * the reset's own saved call. Calling saveState here works because synchronized locks are
     * reentrant.
     */
    protected synchronized void saved(boolean saved) {
        this.saving = false;

        if (this.resetQueued) {
            this.resetQueued = false;

            this.resetSaving();
        }
        else if (this.saveQueued) {
            Log.v("User","A save process was queued. Saving...");
            this.saveQueued = false;

            this.saveState();
        }
    }
}
