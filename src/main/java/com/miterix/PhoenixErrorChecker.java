/*
 * Holds static flags showing which setup steps have run, plus the current session and a debug
 * session id, and passes problems to one optional PhoenixErrorListener. getDetails turns this
 * state into the summary text that reports carry; each check method returns at once when no
 * listener is set.
 */
package com.miterix;

import com.miterix.interfaces.PhoenixErrorListener;

/**
 * Checks session conditions and reports problems to the error listener.
 */
public class PhoenixErrorChecker {

    public static boolean initialized;
    public static Session currentSession;
    public static boolean sessionStarted;
    public static PhoenixErrorListener listener;
    public static boolean sessionManDeserialized;
    public static String debugSessionId = "";

    public static void initializePhoenixCalled() {
        initialized = true;
    }

    public static void startSessionCalled(Session session) {
        sessionStarted = true;
        currentSession = session;
    }

    public static void onException( String msg, String sessionData, Exception e ) {
        if ( listener != null ) {
            listener.onError(msg, sessionData, e);
        }
    }

    /**
     * Example: " init:true deserialized:false startedSession:true currentSession:abc" followed by
     * a newline and debugSessionId; a missing session shows as empty.
     */
    public static String getDetails() {
        String currentSessionId;
        if ( currentSession == null ) {
            currentSessionId = "";
        }
        else {
            currentSessionId = currentSession.ID;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(" init:");
        sb.append(initialized);

        sb.append(" deserialized:");
        sb.append(sessionManDeserialized);

        sb.append(" startedSession:");
        sb.append(sessionStarted);

        sb.append(" currentSession:");
        sb.append(currentSessionId);

        sb.append("\n");
        sb.append(debugSessionId);
        return sb.toString();
    }

    /**
     * Replaces any earlier listener; null turns reporting off.
     */
    public static void setListener( PhoenixErrorListener listener ) {
        PhoenixErrorChecker.listener = listener;
    }

    public static void checkBeforeMultitask(SessionMan smi) {

        if ( PhoenixErrorChecker.listener == null ) return;

        // Reports when the manager has no current session or an empty session list.
        if ( smi.getCurrentSession() == null ||  smi.getSessions().size() == 0 ) {
            PhoenixErrorChecker.listener.onError("pause error, no current session ", PhoenixErrorChecker.getDetails(), new Exception() );
        }
    }

    public static void checkAfterMultiTaskInSession ( Session session ) {

        if ( PhoenixErrorChecker.listener == null ) return;

        if ( session == null ) {
            PhoenixErrorChecker.listener.onError("start error, no current session", getDetails(), new Exception());
        }
    }


    public static void logErrorSessionManData(final long date, final int index) {

        if ( PhoenixErrorChecker.listener == null ) return;

        // The report text has the form "last:<date> index:<index>".
        PhoenixErrorChecker.listener.onError("SessionMan null current session", "last:" + date + " index:" + index, new Exception()  );
    }


    public static void sessionManDeserialized() {
        PhoenixErrorChecker.sessionManDeserialized = true;
    }

    public static void debugStartSession(final String id) {
        PhoenixErrorChecker.debugSessionId = id;
    }
}
