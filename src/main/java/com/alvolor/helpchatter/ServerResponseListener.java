/*
 * One callback class handles four Help Chatter server responses for a HelpchatterActivity, with
 * the action choosing which. Action 0 loads old messages, 1 reacts to a failure while offline, 2
 * stores app info and then loads new messages, and any other value finishes a socket setup
 * attempt. UI updates go through runOnUiThread.
 */
package com.alvolor.helpchatter;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONException;

public final class ServerResponseListener implements ServerApiHelper.ResponseCallback {
    // Selects which server response this listener handles
    public final int action;
    public final HelpchatterActivity activity;

    public ServerResponseListener(HelpchatterActivity helpchatterActivity, int action) {
        this.action = action;
        this.activity = helpchatterActivity;
    }

    @Override // com.alvolor.helpchatter.ServerApiHelper.ResponseCallback
    public final void onResult(boolean isSuccess, String data) {
        HelpchatterActivity helpchatterActivity = this.activity;
        switch (this.action) {
            case 0:
                try {
                    Helpchatter.getInstance().debugLog("downloadOldMessages: isSuccess=" + isSuccess + ",data=" + data);
                    // Only a successful, non-null, non-empty body is parsed. Otherwise, or if
                    // parsing throws JSONException, the activity runs a HelpchatterRunnable on the
                    // UI thread: code 6 for missing data and 7 for a parse error.
                    if (isSuccess && data != null && !data.isEmpty()) {
                        JSONArray jsonArray = new JSONArray(data);
                        // Insertion starts from the last array index; for a three-element array,
                        // that index is 2.
                        helpchatterActivity.insertMessage(jsonArray, jsonArray.length() - 1, new AttachmentSendTask(helpchatterActivity, 4));
                        break;
                    } else {
                        helpchatterActivity.runOnUiThread(new HelpchatterRunnable(helpchatterActivity, 6));
                        break;
                    }
                } catch (JSONException e) {
                    Helpchatter.getInstance().logError("HelpchatterActivity.downloadOldMessages: error=" + e);
                    helpchatterActivity.runOnUiThread(new HelpchatterRunnable(helpchatterActivity, 7));
                    break;
                }
            case 1:
                // Nothing happens on success or while still connected; only a failure with no
                // connection posts code 5.
                if (!isSuccess && !ServerApiHelper.getInstance().isConnected()) {
                    helpchatterActivity.runOnUiThread(new HelpchatterRunnable(helpchatterActivity, 5));
                    break;
                }
                break;
            case 2:
                helpchatterActivity.getClass();
                Helpchatter.getInstance().debugLog("getAppInfo: isSuccess=" + isSuccess + ",data=" + data);
                if (isSuccess && data != null && !data.isEmpty()) {
                    Helpchatter.getInstance().setAppInfo(data);
                    helpchatterActivity.loadNewMessages();
                    break;
                }
                break;
            default:
                if (isSuccess) {
                    helpchatterActivity.registerSocketListeners();
                    break;
                } else if (!helpchatterActivity.hasPendingMessage) {
                    // Retry after five seconds
                    Handler handler = new Handler();
                    handler.postDelayed(new HelpchatterTask(helpchatterActivity, handler, 1), 5000L);
                    helpchatterActivity.pendingHandlers.add(handler);
                    break;
                }
                break;
        }
    }
}
