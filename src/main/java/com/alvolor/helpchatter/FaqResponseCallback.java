/*
 * Handles a server response made of a success flag and a data string. The type routes it to one of
 * four receivers, and each branch casts the target object to the class it expects.
 */
package com.alvolor.helpchatter;

import android.content.Context;

import com.alvolor.helpchatter.faq.FaqMainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FaqResponseCallback implements ServerApiHelper.ResponseCallback {
   public final int type;
   public final Object target;

   public FaqResponseCallback(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onResult(boolean success, String data) {
      switch (this.type) {
         case 0: {
            FaqMainActivity activity = (FaqMainActivity)this.target;
            Helpchatter.getInstance().debugLog("getFaqInfo: isSuccess=" + success + ",data=" + data);
            // A failed request or null data skips parsing entirely.
            if (success && data != null) {
               try {
                  // The data must be a JSON array of objects, and each object is added to the FAQ
                  // store in order. A parse error stops at that entry and keeps the entries
                  // already added.
                  JSONArray array = new JSONArray(data);
                  for (int index = 0; index < array.length(); index++) {
                     JSONObject jsonObject = array.getJSONObject(index);
                     FaqManager.getInstance().addFromJson(jsonObject);
                  }
               } catch (JSONException e) {
                  Helpchatter.getInstance().logError("FaqMainActivity.getFaqInfo: error=" + e);
               }
               // The list updater is posted even after a parse error, using runOnUiThread so the
               // views are updated on the UI thread.
               activity.runOnUiThread(new FaqListUpdater(activity, 0));
            } else if (!ServerApiHelper.getInstance().isConnected()) {
               // With no connection, updater type 1 is posted instead. A failure while still
               // connected updates nothing.
               activity.runOnUiThread(new FaqListUpdater(activity, 1));
            }
            return;
         }
         case 1:
            Helpchatter.onServerResult((Context)this.target, success, data);
            return;
         case 2:
            MessageListAdapter.ChatSurveyHolder.logStarListenerFailure((ChatMessage)this.target, success, data);
            return;
         // Any type other than 0, 1 or 2 goes to the YouTube thumbnail parser, so the target must
         // be a ResultCallback.
         default:
            YoutubeUrlHelper.parseThumbnail((ResultCallback)this.target, success, data);
            return;
      }
   }
}
