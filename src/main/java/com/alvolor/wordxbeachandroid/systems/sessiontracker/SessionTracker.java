/*
 * Measures app sessions. Background and termination events end the current session, and a return
 * from true background starts a new one. Counts, durations and dates live in one SessionData,
 * which a SaveLoadManager saves as JSON with a password built from the Android ID. The timer
 * started in startSession is read by endSession, and the most recently constructed instance is
 * kept in a static field for sharedInstance().
 */
package com.alvolor.wordxbeachandroid.systems.sessiontracker;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.core.Udid;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.KWBTimer;
import com.alvolor.wordxbeachandroid.helpers.PasswordGenerator;
import com.alvolor.wordxbeachandroid.interfaces.SaveLoadSessionData;
import com.alvolor.wordxbeachandroid.systems.sessiontracker.sessiondata.SessionData;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionTracker implements JsonIO, EventListener {
    public final KWBTimer timer;
    public final SaveLoadManager saveLoadManager;
    public final SessionData sessionData;
    public static SessionTracker instance;
    public final Context context;

    public SessionTracker(Context context) {
        this.context = context;
        String androidID = Udid.getAndroidId();
        String password = PasswordGenerator.generatePassword(context, androidID);

        EagerEventDispatcher.addListener(R.string.event_app_will_terminate, this);

        this.timer = new KWBTimer();
        this.sessionData = new SessionData();
        this.saveLoadManager = new SaveLoadManager(context, "wordbeach_sessions.sav", password);
        this.saveLoadManager.setJsonIO(this);
        // Overwritten by each new SessionTracker, so sharedInstance() returns the latest one, or
        // null before any is built.
        instance = this;

        EagerEventDispatcher.addListener(R.string.event_app_entered_foreground_from_true_background, this);
        EagerEventDispatcher.addListener(R.string.event_app_entered_background, this);
    }

    public static SessionTracker sharedInstance() {
        return instance;
    }

    public long currentSessionDuration() {
        return this.sessionData.currentSessionDuration;
    }

    public void endSession() {
        // Elapsed time counts from the last startSession; the duration and end date are written
        // straight to the save file.
        long sessionDuration = this.timer.elapsedTime();
        this.sessionData.currentSessionDuration = sessionDuration;
        this.sessionData.lastSessionDate = new Date();
        this.saveLoadManager.saveState();
    }

    @Override
    public JSONObject getJSON() {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("numberOfSessions", sessionData.numberOfSessions);
            jsonObject.put("currentSessionDuration", sessionData.currentSessionDuration);
            // Dates are stored as epoch milliseconds, and update rebuilds them with new
            // Date(long).
            jsonObject.put("lastSessionDateTime", sessionData.lastSessionDate.getTime());
            jsonObject.put("lastOpenDateTime", sessionData.lastOpenDate.getTime());

            return jsonObject;
        } catch (JSONException e) {
            Log.e("SessionTracker", "getJSON", e);
            return null;
        }
    }

    public SessionData getUserSessionData() {
        return this.sessionData;
    }

    public void loadSessionData(SaveLoadSessionData listener) {
        try {
            this.saveLoadManager.load();
        } catch (Exception e) {
            Log.e("SessionTracker", "loadSessionData", e);
        } finally {
            // The listener is called in finally, so it runs whether the load succeeded or threw,
            // and it cannot tell which.
            if (listener != null) {
                listener.onLoadSessionData();
            }
        }
    }

    public long minutesSinceLastSession() {
        long currentTime = System.currentTimeMillis();
        // Integer division drops partial minutes: 150,000 ms since the last session end gives 2.
        return (currentTime - this.sessionData.lastSessionDate.getTime()) / DateUtils.MINUTE_IN_MILLIS;
    }

    @Override
    public void onEvent(@NonNull Event event) {
        if (event.getId() == R.string.event_app_entered_background || event.getId() == R.string.event_app_will_terminate) {
            // endSession saves before setLastOpenDateTime runs, so the new open date stays in
            // memory until the next save.
            this.endSession();
            this.setLastOpenDateTime();
        } else if (event.getId() == R.string.event_app_entered_foreground_from_true_background) {
            this.startSession();
        }
    }

    public void resetSessions() {
        // Clears the stored file; the in-memory SessionData is not touched here.
        this.saveLoadManager.resetSaveFile();
    }

    public void saveSessionData(SaveLoadSessionData listener) {
        try {
            this.saveLoadManager.saveState();
        } catch (Exception e) {
            Log.e("SessionTracker", "saveSessionData", e);
        } finally {
            if (listener != null) {
                listener.onSaveSessionData();
            }
        }
    }

    public void setLastOpenDateTime() {
        Date currentDate = new Date();
        this.sessionData.lastOpenDate = currentDate;
        Log.e("SessionTracker", "Last Open Date: " + this.sessionData.lastOpenDate);
    }

    public void startSession() {
        try {
            // The incremented count is saved right away, before any end event arrives.
            this.sessionData.numberOfSessions++;
            this.timer.startTimer();
            this.saveLoadManager.saveState();
        } catch (Exception e) {
            Log.e("SessionTracker", "startSession", e);
        }
    }

    @Override
    public void update(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            // Keys are read in order and an exception stops reading, so a bad count leaves every
            // field as it was, while a bad session date keeps the count and duration already read.
            sessionData.numberOfSessions = jsonObject.getInt("numberOfSessions");
            sessionData.currentSessionDuration = jsonObject.getLong("currentSessionDuration");
            sessionData.lastSessionDate = new Date(jsonObject.getLong("lastSessionDateTime"));
            // The open date is optional; without that key the in-memory lastOpenDate, which
            // defaults to construction time, is kept.
            if (jsonObject.has("lastOpenDateTime")) {
                sessionData.lastOpenDate = new Date(jsonObject.getLong("lastOpenDateTime"));
            }
        } catch (JSONException e) {
            Log.e("SessionTracker", "update", e);
        }
    }

    public long daysSinceLastOpenDate() {
        long currentTime = System.currentTimeMillis();
        long days;
        long diff = currentTime - this.sessionData.lastOpenDate.getTime();

        // convert truncates toward zero: 47 hours gives 1 day, and a clock set backwards gives
        // zero or a negative count.
        days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        Log.e("SessionTracker", "Days Since Last Open: " + days);
        // Reading the count also resets the open date to now, so a second call right after returns
        // 0.
        this.setLastOpenDateTime();
        return days;
    }
}
