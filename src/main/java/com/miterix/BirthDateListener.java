/*
 * Handles the reply to the birth-date request that SessionMan.start sends on a fresh start. A 200
 * reply's birth_date, in seconds, is stored on the session manager and in PhoenixTime, then passed
 * to a background task.
 */
package com.miterix;

import com.miterix.interfaces.ResponseListener;

import org.json.JSONObject;

class BirthDateListener implements ResponseListener {

  public final SessionMan sessionMan;

  public BirthDateListener(SessionMan sessionMan) {
    this.sessionMan = sessionMan;
  }

  @Override
  public final void onSuccess(int statusCode, String response) {
    if (statusCode != 200) return;
    try {
      JSONObject obj = new JSONObject(response);
      final long birthDate = obj.getLong("birth_date");
      // birthTime is kept in milliseconds, so a reply of 1700000000 becomes 1700000000000 here.
      sessionMan.birthTime = birthDate * 1000;
      PhoenixTime.setBirthDay(birthDate);

      PhoenixThread.execute(new BirthDateUpdateTask(this, birthDate));
    } catch (Exception e) {
      e.getMessage();
    }
  }

  @Override
  public final void onFailure(int statusCode, String response, Throwable exception) {
  }

  @Override
  public final void onQueued() {
  }
}
