/*
 * Keeps the app's session history: a list of Session objects, an index pointing at the active one,
 * and the install's birth time. initialize must run first; it loads the saved state, keeps at most
 * four sessions and opens the shared preferences. start either opens a new session after the one
 * at index, or on a fresh start resets the list and asks the backend for the birth date. pause and
 * close act on the session at index and save through saveSessions. onActivityPause records a time
 * that the next start applies as a pause.
 */
package com.miterix;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.cynovik.DeviceInfo;
import com.cynovik.Konsole;
import com.cynovik.KoreHashMap;
import com.cynovik.SaveFileHelper;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SessionMan {
  /**
   * These keys name the entries of the maps returned by start and close; start fills start and
   * prev, and close fills closed and prev.
   */
  public static final String KEY_PREV = "prev";
  public static final String KEY_START = "start";
  public static final String KEY_CLOSED = "closed";

  /**
   * Created lazily by getInstance, which is how DispatchTask reaches it.
   */
  public static SessionMan instance;

  /**
   * Position of the active session in sessions. start moves it forward, and initialize sets it to
   * 3 when it trims the list.
   */
  public int index = 0;
  public Session currentSession;
  public Session previousSession;
  public ArrayList sessions = new ArrayList();

  /**
   * Birth time in milliseconds; getBirthDay and isBornToday fall back to it when PhoenixTime holds
   * no birth day.
   */
  public long birthTime;
  public boolean bornToday;
  public boolean existingSession = false; // for generating new sessions during fresh startup

  // track events over the timeline
  public int eventCount;

  public static KoreHashMap createSessionMap(Session start, Session prev) {
    KoreHashMap<String, Object> sessionMap = InternalPools.getMap();
    sessionMap.put(KEY_START, start);
    sessionMap.put(KEY_PREV, prev);

    return sessionMap;
  }

  public static SessionMan getInstance() {
    if (instance == null)instance = new SessionMan();

    return instance;
  }

  public Context context;

  // persist the sessions to disk
  public final boolean saveSessions() {
    PhoenixCloud.getInstance().getClientVersion();
    if (sessions.isEmpty()) {
      sessions = new ArrayList();
    }
    // Wraps index into range before saving. For example, index 5 with four sessions is saved as 1,
    // and an empty list is saved as 0.
    index = sessions.isEmpty() ? 0 : index % sessions.size(); // keep cycle for ring of sessions

    try {
      // Any serialization or write error makes this return false, which pause and close report in
      // the log.
      JSONObject obj = SessionManSerializer.toJSONObject(currentSession, previousSession, index, birthTime, sessions);
      return SaveFileHelper.save(context, "sessionmanv2", obj);
    } catch (Exception e) {
      e.getMessage();
    }

    return false;
  }

  public static SharedPreferences prefs;
  /**
   * Reads the state that saveSessions writes under the same save name. A missing file, or any
   * parse error before the fields are assigned, leaves them unchanged and sets existingSession
   * false, so the next start does a fresh start.
   */
  public void initialize(Context context, String path) {
    this.context = context;

    try {
      JSONObject obj = SaveFileHelper.loadDataAsJSONObject(context, "sessionmanv2");
      if (obj != null) {
        Session currentSession = SessionManSerializer.getSession(obj.getJSONObject(SessionManSerializer.KEY_CURRENT_SESSION));
        Session previousSession = null;
        // previousSession is optional because toJSONObject leaves it out when it is null.
        if (obj.has(SessionManSerializer.KEY_PREVIOUS_SESSION)) {
          previousSession = SessionManSerializer.getSession(obj.getJSONObject(SessionManSerializer.KEY_PREVIOUS_SESSION));
        }
        int index = obj.getInt(SessionManSerializer.KEY_INDEX_SESSION);
        long birthday = obj.getLong(SessionManSerializer.KEY_BIRTHDAY_SESSION);
        ArrayList<Session> sessionList = SessionManSerializer.getSessions(obj.getJSONArray(SessionManSerializer.KEY_SESSION_SESSION));

        this.currentSession = currentSession;
        this.previousSession = previousSession;
        this.index = index;
        this.birthTime = birthday;
        sessions = sessionList;

        // Keeps only the last four sessions. For example, six loaded sessions lose the first two,
        // and index becomes 3, the last entry, whatever value was saved.
        while (sessions.size() >4) {
          sessions.remove(0);
          this.index = 3;
        }

        existingSession = true;
      } else {
        existingSession = false;
      }
    } catch (Exception e) {
      e.getMessage();
      existingSession = false;
    }

    PhoenixErrorChecker.sessionManDeserialized();
    // The preferences open even when loading failed; start and onActivityPause skip the pause
    // record while prefs is null.
    prefs = context.getSharedPreferences("SessionMan", 0); // 0 - for private mode
  }

  /**
   * Closes the session at index, saves, and returns a pooled map whose closed and prev entries
   * hold the currentSession and previousSession fields. These fields may differ from the session
   * just closed.
   */
  public KoreHashMap<String, Object> close() {
    if (index >= 0 && index < sessions.size()) {
      long closeTime = PhoenixTime.getTimeNow();
      Konsole.e("SessionMan", "session closing : " + closeTime);
      Session session = (Session)sessions.get(index);
      // A failed tryClose only logs a warning; the save and the returned map still follow.
      if (session.tryClose(closeTime) == false) {
        Konsole.w("SessionMan", "(state error) FNX tried to double Close() a session.");
      } else {
        Konsole.e("SessionMan", "Session Closed");
      }

      if (saveSessions() == false) {
        Konsole.e("SessionMan", "(on Close) FNX failed to serialize sessions via Kore.Filesystem :(");
      } else {
        Konsole.e("SessionMan", "Session Saved");
      }

      Session currentSess = currentSession;
      Session prevSess = previousSession;

      KoreHashMap<String, Object> sessionMap = InternalPools.getMap();
      sessionMap.put(KEY_CLOSED, currentSess);
      sessionMap.put(KEY_PREV, prevSess);
      return sessionMap;
    } else {
      // An index outside the list clears both stored sessions and returns null, so callers must
      // handle a null map.
      PhoenixErrorChecker.onException("detectInitError",index + " " + sessions.size(), new Exception());
      Konsole.v("SessionMan","(init error) we're still seeing the code stripping issue...");
      currentSession = null;
      previousSession = null;
      return null;
    }
  }

  public boolean find(int uptime) {
    // Returns true when any stored session's index field equals uptime.
    for (int i=0;i< (sessions.size()); i++) {
      int sessionDebugTime = ((Session) sessions.get(i)).index;
      if (sessionDebugTime == uptime) return true;
    }
    new Session(PhoenixTime.getTimeNow(), uptime);
    return false;
  }

  public long getBirthDay() {
    // Prefers PhoenixTime's birth day in seconds. When that is zero or negative, birthTime is
    // converted from milliseconds, so 1700000000000 gives 1700000000.
    return PhoenixTime.getBirthDay() <= 0 ? birthTime / 1000: PhoenixTime.getBirthDay();
  }

  public Session getCurrentSession() {
    // An empty list yields a placeholder Session(0, 0) instead of an element.
    if (sessions.size() == 0 || sessions.size() < index)return new Session(0,0);

    return (Session) sessions.get(index);
  }

  public int getEventCount() {
    return eventCount;
  }

  /**
   * Index 0 yields a placeholder. Otherwise the session before index in the list is returned; only
   * an index past the list falls back to the stored previousSession, or a placeholder when it is null.
   */
  public Session getPreviousSession() {
    if (index == 0) {
      return new Session(0, 0);
    } else {
      if ((index - 1) < sessions.size()) {
        return (Session) sessions.get(index - 1);
      } else {
        return previousSession != null ? previousSession : new Session(0, 0);
      }
    }
  }

  public ArrayList<Session> getSessions() {
    return sessions;
  }

  public int incrementEventCount() {
    eventCount++;

    return eventCount;
  }

  public boolean isBornToday() {
    // PhoenixTime keeps the birth day in seconds, so it is scaled to milliseconds here; a result
    // below 1 falls back to birthTime. The outcome is also cached in bornToday for toString.
    long birthDay = PhoenixTime.getBirthDay() * 1000L;
    birthDay = birthDay < 1 ? birthTime : birthDay;
    bornToday = PhoenixTime.isSameDay(birthDay, PhoenixTime.getLocalTime());
    return bornToday;
  }

  /**
   * Not written by saveSessions. Once true in this process, a later start may resume the session
   * at index instead of opening a new one.
   */
  public transient boolean alreadyStarted = false;
  public KoreHashMap<String, Object> start() {
    long startTime = PhoenixTime.getTimeNow();
    Session prevSession;
    String debugStatus = "existingSession:" + existingSession + " alreadyStarted" + alreadyStarted + " session size:" + sessions.size() + " mIndex:" + index;
    // With saved sessions the chain continues from the one at index; otherwise the fresh-start
    // branch below runs.
    if (existingSession == true && sessions.size() != 0) {
      prevSession = (Session)sessions.get(index);
      // On a repeated start while the session at index is neither closed nor expired, it is
      // resumed and returned as both start and prev. If the resume fails, the stored
      // currentSession is returned as both.
      if (alreadyStarted && !prevSession.isClosedOrExpired(startTime)) {
        if (prevSession.tryResume(startTime)) {
          Konsole.e("SessionMan","Session Resumed " + sessions.size());
          PhoenixErrorChecker.debugStartSession(debugStatus +" session resumed:" + prevSession + " " + sessions.size());
          return createSessionMap(prevSession, prevSession);
        }

        Konsole.w("SessionMan", "(state error) FNX tried to double Start() a session. " + sessions.size());
        Session currentSess = currentSession;
        currentSession = currentSess;
        previousSession = currentSess;
        PhoenixErrorChecker.debugStartSession(debugStatus +" session double start:"+ currentSession + " " + sessions.size());

        return createSessionMap(currentSess, currentSess);
      }

      alreadyStarted = true;

      // For an open session with no pause for its latest start (no pauses, or fewer pauses than
      // starts), the time saved by onActivityPause is applied once. The stored time is then reset
      // to 0 so it is never applied twice.
      if (prefs != null && prevSession.closed == 0 && (prevSession.pauses.size() == 0 || prevSession.pauses.size() < prevSession.starts.size())) {
        final long pauseTime = prefs.getLong("lastActivityPause", 0);
        // apply the last recorded activity pause and clear it
        if (pauseTime > 0) {
          prefs.edit().putLong("lastActivityPause", 0).apply();
          prevSession.tryPause(pauseTime);
        }
      }

      // tryCloseAtPause runs with the new start time before the new session is created with the
      // previous session's ID.
      prevSession.tryCloseAtPause(startTime);

      Session newSession = new Session(startTime, sessions.size(), prevSession.ID);
      sessions.add(newSession);
      // index lands on the new entry when it was at the old end. For example, index 3 with four
      // sessions gives (3 + 1) % 5 = 4. The list is not trimmed here; initialize trims it on the
      // next load.
      index = (index + 1) % sessions.size();

      Konsole.e("SessionMan","Session Started " + sessions.size());
      PhoenixErrorChecker.debugStartSession(debugStatus +" session started:"+ newSession + " " + sessions.size());
      return createSessionMap(newSession, prevSession);
    } else {
      existingSession = true;

      // On a fresh start birthTime is the local time now, and PhoenixTime's birth day is set from
      // it only when none is stored. For example, 1700000000123 ms gives 1700000000 seconds.
      birthTime = PhoenixTime.getLocalTime();
      long birthDay = PhoenixTime.getBirthDay();
      if (birthDay <= 0) {
        birthDay = birthTime / 1000;
        PhoenixTime.setBirthDay(birthDay);
      }

      // ask the backend for the device's birth date
      EndPoints endPoints = PhoenixCloud.getEndpoints();
      String udid = DeviceInfo.getUDID();
      BirthDateListener listener = new BirthDateListener(SessionMan.this);
      // The body carries the UDID and the birth day in seconds. The call is enqueued through the
      // Firebase Performance wrapper for OkHttp, so start returns before BirthDateListener may
      // later overwrite birthTime.
      RequestBody body = RequestBody.create("{\"device_uuid\":\"" + udid + "\",\"birth_date\":" + birthDay + "}", EndPoints.JSON);
      Request request = new Request.Builder().url(endPoints.birthDateUrl).post(body)
          .addHeader("x-phoenix-cloud-api-key", endPoints.apiKey).build();
      FirebasePerfOkHttpClient.enqueue(endPoints.httpClient.newCall(request), new StringBodyCallback(listener));

      // The list restarts with a single session at index 0, which is also stored as
      // currentSession; the returned map has no prev.
      index = 0;
      sessions = new ArrayList();
      currentSession = new Session(startTime, sessions.size());
      sessions.add(currentSession);
      alreadyStarted = true;

      Konsole.e("SessionMan", "doFreshStart " + sessions.size());

      alreadyStarted = true;
      PhoenixErrorChecker.debugStartSession(debugStatus+" doFreshStart:["+currentSession+"] s:["+sessions.size()+"]");

      return createSessionMap(currentSession, null);
    }
  }

  @Override
  @NonNull
  public String toString() {
    // Compact debug form; bt shows bornToday as last cached by isBornToday, not recomputed.
    String sessionCurrent = currentSession != null ? currentSession.toString(): "null current";
    String sessionPrevious = previousSession != null ? previousSession.toString(): "null prev";
    int sz = sessions != null ? sessions.size(): 0;
    StringBuilder sb = new StringBuilder(" c:").append(sessionCurrent).append(" p:").append(sessionPrevious).append(" bt:");
    sb.append(bornToday);
    sb.append(" bd:");
    sb.append(birthTime);
    sb.append(" ec:");
    sb.append(eventCount);
    sb.append(" i:");
    sb.append(index);
    sb.append(" ss:");
    sb.append(sz);
    sb.append(" hes");
    sb.append(existingSession).append(" as:").append(alreadyStarted);
    return sb.toString();
  }

  public Session pause() {
    return pause(true);
  }

  /**
   * Pauses the session at index, which must lie within sessions. With callPhoenixSer false the
   * pause is not written to disk.
   */
  public Session pause(boolean callPhoenixSer) {
    long resumeOrPauseTime = PhoenixTime.getTimeNow();
    Konsole.v("SessionMan", "session pausing : " + resumeOrPauseTime);
    Session session = (Session) sessions.get(index);
    if (session.tryPause(resumeOrPauseTime) == false) {
      Konsole.w("SessionMan", "(state error) FNX tried to double Pause() a session.");
    } else {
      Konsole.e("SessionMan", "Session Paused");
    }

    if (callPhoenixSer) {
      if (saveSessions() == false) {
        Konsole.e("SessionMan", "(on Pause) FNX failed to serialize sessions via Kore.Filesystem :(");
      } else {
        Konsole.e("SessionMan", "Session Saved");
      }
    }

    return (Session) sessions.get(index);
  }

  public void save() {
    saveSessions();
  }

  public void onActivityPause() {
    // Only records the time in preferences; the next start applies it to the open session and then
    // resets it.
    if (prefs == null) return; // not initialized
    long pauseResumeTime = PhoenixTime.getTimeNow();

    prefs.edit().putLong("lastActivityPause", pauseResumeTime).apply();
  }
}
