/*
 * Defines the literal query-parameter names used by the tournament requests, so every service
 * spells a parameter the same way.
 */
package com.alvolor.sharedlibs.generatedservices.tournament;

public class TournamentServiceKey {

    /**
     * Besides naming the user-id parameter, this is the key every service here passes to
     * HashedQueryItemsBuilder.build.
     */
    public static final String KAUSERID = "kaUserId";
    public static final String AUTH_TOKEN = "authToken";
    public static final String APP_NAME = "appName";
    public static final String FLIGHT = "flight";
    public static final String VERSION = "version";
    public static final String REGION = "region";
    public static final String TIMESTAMP = "timestamp";
    public static final String EVENT_KEY = "eventKey";
    public static final String SCORE = "score";
    public static final String REWARD = "reward";
    public static final String METADATA = "metaData";
    public static final String JSONDATA = "jsonData";
    public static final String EVENT_ID = "eventId";
    public static final String MIN_SCORE = "minScore";
    public static final String TOPN = "topN";
    public static final String ISTEAM = "isTeam";
}
