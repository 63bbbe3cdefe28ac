/*
 * Converts SessionMan state to and from org.json objects for saveSessions and initialize.
 * toJSONObject writes the current session, the optional previous session, index, birth day and
 * session list under the KEY constants. getSession and getSessions rebuild Session objects from
 * that shape. sessionToJson rethrows any error unchecked through sneakyThrow.
 */
package com.miterix;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SessionManSerializer {

  public static final String KEY_CURRENT_SESSION = "currentSession";
  public static final String KEY_PREVIOUS_SESSION = "previousSession";
  public static final String KEY_INDEX_SESSION = "index";
  public static final String KEY_BIRTHDAY_SESSION = "birthDay";
  public static final String KEY_SESSION_SESSION = "sessions";


  public static SessionMan deserialize(LinkedTreeMap<String, Object> map) {

    SessionMan sessionMan = new SessionMan();
    return sessionMan;
  }

  /**
   * A null currentSession makes sessionToJson throw, which saveSessions catches and reports as
   * false. A null previousSession or session list simply leaves its key out.
   */
  public static JSONObject toJSONObject(Session currentSession, Session previousSession, int index, long birthDay, ArrayList<Session> sessions) throws Exception {
    JSONObject sessionMan = new JSONObject();
    JSONObject sessionObj = sessionToJson(currentSession);
    sessionMan.put(KEY_CURRENT_SESSION, sessionObj);
    if (previousSession != null) sessionMan.put(KEY_PREVIOUS_SESSION, sessionToJson(previousSession));
    sessionMan.put(KEY_INDEX_SESSION, index);
    sessionMan.put(KEY_BIRTHDAY_SESSION, birthDay);

    if (sessions != null) {
      JSONArray sessionList = new JSONArray();
      for (Session mSession : sessions) {
        sessionList.put(sessionToJson(mSession));
      }
      sessionMan.put(KEY_SESSION_SESSION, sessionList);
    }
    return sessionMan;

  }

  public static JSONObject sessionToJson(Session session) {
    try {
      JSONObject sessionJson = new JSONObject();
      sessionJson.put("ID", session.ID);
      sessionJson.put("previousID", session.previousID);
      sessionJson.put("index", session.index);
      // starts and pauses are written as JSON arrays of their elements, in list order.
      JSONArray startJsonArray = new JSONArray(session.starts);
      sessionJson.put("starts", startJsonArray);
      JSONArray pausesJsonArray = new JSONArray(session.pauses);
      sessionJson.put("pauses", pausesJsonArray);
      sessionJson.put("closed", session.closed);
      sessionJson.put("updated", session.updated);
      sessionJson.put("expiry", session.expiry);
      return sessionJson;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The Session is built from updated and index, and its other fields are then set from the JSON.
   * previousID is optional, but starts, pauses, closed and expiry must be present or the getters
   * throw.
   */
  public static Session getSession(JSONObject sessionJson) throws Exception {
    long updated = sessionJson.getLong("updated");
    int index = sessionJson.getInt("index");

    Session session = new Session(updated, index);
    session.ID = sessionJson.getString("ID");
    if (sessionJson.has("previousID"))session.previousID = sessionJson.getString("previousID");
    JSONArray dataArray = sessionJson.getJSONArray("starts");
    ArrayList<Long> startArray= new ArrayList<Long>();
    if(dataArray != null) {
      for (int i = 0; i < dataArray.length(); i++){
        startArray.add(dataArray.getLong(i));
      }
    }
    session.starts = startArray;
    dataArray =  sessionJson.getJSONArray("pauses");
    ArrayList<Long> pauseArray = new ArrayList<Long>();
    if(dataArray != null) {
      for (int i = 0; i < dataArray.length(); i++){
        pauseArray.add(dataArray.getLong(i));
      }
    }
    session.pauses = pauseArray;

    session.closed = sessionJson.getLong("closed");
    session.expiry = sessionJson.getLong("expiry");

    return session;
  }

  public static ArrayList<Session> getSessions(JSONArray sessionList) throws Exception{

    // A null array gives an empty list. A single bad entry throws, which makes initialize discard
    // the whole saved state.
    if(sessionList != null) {
      ArrayList<Session> sessionArray= new ArrayList<Session>();
      for (int i = 0; i < sessionList.length(); i++){
        sessionArray.add(getSession(sessionList.getJSONObject(i)));
      }
      return sessionArray;
    }
    return new ArrayList<Session>();
  }

  // rethrows a checked throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast lets the throwable escape as T without a throws clause; the RuntimeException return
    // type only lets callers write throw sneakyThrow(thrown), and the method never returns.
    throw (T) thrown;
  }
}
