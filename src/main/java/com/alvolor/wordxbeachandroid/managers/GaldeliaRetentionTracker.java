/*
 * Reports retention milestones to analytics once each. It compares the app install time with the
 * server clock and, for every day threshold reached, logs that day and saves it so it is not
 * logged again. initialize must run first: it registers for timestamp events, creates the save
 * manager, loads earlier logged days and seeds the thresholds before the first check. Each later
 * TimestampUpdatedEvent refreshes both times and repeats the check, and the same logged-day list
 * is saved locally and exchanged with cloud save as JSON.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.sharedlibs.core.TimestampUpdatedEvent;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.sharedlibs.utils.TimeUtil;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.analytics.AnalyticsManager;
import com.alvolor.wordxbeachandroid.helpers.InstallDateHelper;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GaldeliaRetentionTracker implements JsonIO, EventListener<TimestampUpdatedEvent>, CloudSaveIO {

  public final ArrayList<Integer> dayThresholds = new ArrayList<>();
  /**
   * Days already reported. update and loadDataFromCloud replace the whole list, so it must be
   * loaded before logRetentionDays runs or a day would be reported twice.
   */
  public ArrayList<Integer> datesLogged = new ArrayList<>();
  public com.alvolor.sharedlibs.saveload.SaveLoadManager saveLoadManager;
  public AnalyticsManager analyticsManager;
  public Context context;
  /**
   * Milliseconds; zero means not yet known and blocks any logging.
   */
  public long installTime;
  /**
   * Milliseconds like installTime; zero means not yet known.
   */
  public long serverTime;

  public void initialize(Context context, AnalyticsManager analyticsManager){
    this.context = context;
    EagerEventDispatcher.addListener(R.string.event_timestamp_updated, this);

    // read install and server times
    Date install = InstallDateHelper.getInstallDate();
    if (install != null) {
      this.installTime = install.getTime();
    }
    if (EagerServerTimeHandler.currentTime() != -1) {
      // The handler's value is multiplied by 1000, so it is taken as seconds and stored as
      // milliseconds; a -1 result leaves the previous value in place.
      this.serverTime = new Date(EagerServerTimeHandler.currentTime() * 1000L).getTime();
    }

    this.analyticsManager = analyticsManager;

    this.saveLoadManager = new com.alvolor.sharedlibs.saveload.SaveLoadManager(this.context, getDataIdentifier(), null);
    this.saveLoadManager.setJsonIO(this);
    // Loading happens before the thresholds are checked, so previously logged days are already in
    // datesLogged.
    this.saveLoadManager.load();

    // Thresholds are added in ascending order: 1, 3, 7.
    int iteration = 1;
    dayThresholds.add(iteration);
    iteration = 3;
    dayThresholds.add(iteration);
    iteration = 7;
    dayThresholds.add(iteration);

    // immediately log what days you can
    logRetentionDays(dayThresholds);
  }

  public final void logRetentionDays(ArrayList<Integer> days){
    // check install and server times are valid
    if (installTime != 0 && serverTime != 0) {
      boolean saveNeeded = false;
      for (int day : days) {
        // With install five days before the server time, days 1 and 3 are logged, and 7 waits for
        // a later timestamp event.
        long difference = TimeUtil.getDaysBetweenTime(installTime, serverTime);
        if (difference >= day && !datesLogged.contains(day)) {
            // log threshold
            analyticsManager.logRetentionDay(day, this.context);
            this.datesLogged.add(day);
            saveNeeded = true;
        }
      }
      // save changes if needed
      if (saveNeeded){
        this.saveLoadManager.saveState();
      }
    }
  }

  @Override
  public String getDataIdentifier() {
    return "galdeliaRetentionDatesLogged";
  }

  @Override
  public JSONObject getJSON() {
    JSONObject json = new JSONObject();
    JSONArray datesLoggedArray = new JSONArray();

    for (int date : this.datesLogged){
      datesLoggedArray.put(date);
    }

    try {
      json.put("datesLogged", datesLoggedArray);
    } catch (JSONException e) {
      return null;
    }
    return json;
  }

  @Override
  public void update(JSONObject json) {
    if (json != null) {
      // The list is replaced before parsing, so a missing or malformed array leaves it empty or
      // holding only the entries read before the error.
      this.datesLogged = new ArrayList<>();
      try {
        JSONArray datesLoggedArray = json.getJSONArray("datesLogged");
        for (int i = 0; i < datesLoggedArray.length(); i++){
          this.datesLogged.add(datesLoggedArray.getInt(i));
        }
      } catch (JSONException e) { }
    }
  }

  @Override
  public JSONObject getSaveDataForCloud() {
    return getJSON();
  }

  @Override
  public void loadDataFromCloud(JSONObject jsonData) {
    // A null cloud payload clears and saves the local record, so any threshold already passed is
    // logged again on the next check.
    if (null == jsonData) {
      this.datesLogged = new ArrayList<>();
      saveLoadManager.saveState();
      return;
    }
    update(jsonData);
    saveLoadManager.saveState();
  }

  @Override
  public void onEvent(@NonNull TimestampUpdatedEvent event) {
    // handle timestamp updates
    Date install = InstallDateHelper.getInstallDate();
    if (install != null) {
      this.installTime = install.getTime();
    }
    if (EagerServerTimeHandler.currentTime() != -1) {
      this.serverTime = new Date(EagerServerTimeHandler.currentTime() * 1000L).getTime();
    }

    logRetentionDays(dayThresholds);
  }
}
