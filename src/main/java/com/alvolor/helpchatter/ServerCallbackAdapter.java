/*
 * Receives a server response and routes it by type. Type 0 downloads new messages into a
 * conversation screen, and any other type passes the result to a survey holder. owner and argument
 * are untyped and cast per type, so they must match the type given at construction.
 */
package com.alvolor.helpchatter;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;

public final class ServerCallbackAdapter implements ServerApiHelper.ResponseCallback {
    public final int type;
    public final Object owner;
    public final Object argument;

    public ServerCallbackAdapter(int type, Object owner, Object argument) {
        this.type = type;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onResult(boolean isSuccess, String data) {
        int i = type;
        Object argument = this.argument;
        Object owner = this.owner;
        switch (i) {
            case 0: {
                HelpchatterActivity helpchatterActivity = (HelpchatterActivity) owner;
                ConversationManager conversationManager = (ConversationManager) argument;
                Activity activity = HelpchatterActivity.currentActivity;
                // The debug log runs first, so the raw result is recorded even when data is null
                // or not a JSON array.
                try {
                    Helpchatter.getInstance().debugLog("downloadNewMessages: isSuccess=" + isSuccess + ",data=" + data);
                    if (isSuccess && data != null) {
                        // Parses data as a JSON array and starts downloading from index 0. A
                        // MultiCallback2 with id 6 carries the activity and conversation manager
                        // on to the next step.
                        helpchatterActivity.downloadMessage(new JSONArray(data), 0, new MultiCallback2(6, helpchatterActivity, conversationManager));
                        return;
                    }
                    // A failed request or null data ends here with no further call and no error
                    // logged.
                    return;
                } catch (JSONException e) {
                    Helpchatter.getInstance().logError("HelpchatterActivity.downloadNewMessages: error=" + e);
                    return;
                }
            }
            default:
                ((MessageListAdapter.ChatSurveyHolder) owner).handleNewConversationResult((ChatMessage) argument, isSuccess, data);
                return;
        }
    }
}
