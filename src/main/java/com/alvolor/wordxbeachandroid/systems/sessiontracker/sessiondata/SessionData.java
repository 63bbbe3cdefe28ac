/*
 * Plain holder of session counts and dates; both dates start at creation time.
 */
package com.alvolor.wordxbeachandroid.systems.sessiontracker.sessiondata;

import java.util.Date;

public class SessionData {
    public int numberOfSessions = 0;
    public Date lastSessionDate = new Date();
    public long currentSessionDuration = 0;
    public Date lastOpenDate = new Date();
}
