/*
 * Requests a user's bracket scores for one event. It supplies the endpoint path and query items
 * built from constructor arguments and app settings, and it converts response bytes into a
 * QueryResult either by blocking or through a listener wrapped in GetBracketScoreResultListener.
 * Request execution is moved onto this class's own background thread.
 */
package com.alvolor.sharedlibs.generatedservices.tournament;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.CompletionListener;
import com.alvolor.sharedlibs.core.EagerPlayerSettings;
import com.alvolor.sharedlibs.service.QueryItem;
import com.alvolor.sharedlibs.service.QueryResult;
import com.alvolor.sharedlibs.service.Service;
import com.alvolor.sharedlibs.utils.HashedQueryItemsBuilder;
import com.alvolor.sharedlibs.utils.KaHandlerThread;

import org.json.JSONObject;

import java.util.ArrayList;

public class GetBracketScoreService extends Service
{
    /**
     * One static thread is shared by all GetBracketScoreService instances.
     */
    public static final KaHandlerThread backgroundThread = new KaHandlerThread("GetBracketScoreServiceThread");

    /**
     * appName and version are fixed at construction time from EagerPlayerSettings.
     */
    public final String appName = EagerPlayerSettings.getAppName();
    public final String userId;
    public final String authToken;
    public final String flight;
    public final String version = EagerPlayerSettings.getVersionName();
    public final String region;
    public final String eventKey;

    public GetBracketScoreService(@NonNull String userId, @NonNull String authToken, @NonNull String flight, @NonNull String region, @NonNull String eventKey) {
        this.userId = userId;
        this.authToken = authToken;
        this.flight = flight;
        this.region = region;
        this.eventKey = eventKey;
    }

    /**
     * Queues the inherited execution on backgroundThread and returns at once.
     */
    @Override
    public void executeOnBackground() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Qualified super is required: an unqualified call would re-enter this override
                // and queue again without end.
                GetBracketScoreService.super.executeOnBackground();
            }
        };

        backgroundThread.doRunnable(runnable);
    }

    @Override
    public @NonNull String getPath() {
        return "gameEvents/getBracketScoresByUserId.php";
    }

    @Override
    public @NonNull ArrayList<QueryItem> getQueryItems() {

        // Unlike the other tournament requests shown, this one adds no timestamp item. isTeam is
        // always sent as the literal "0".
        ArrayList<QueryItem> qis = new HashedQueryItemsBuilder()
                .add(TournamentServiceKey.APP_NAME, appName)
                .add(TournamentServiceKey.KAUSERID, userId)
                .add(TournamentServiceKey.AUTH_TOKEN, authToken)
                .add(TournamentServiceKey.FLIGHT, flight)
                .add(TournamentServiceKey.VERSION, version)
                .add(TournamentServiceKey.REGION, region)
                .add(TournamentServiceKey.EVENT_KEY, eventKey)
                .add(TournamentServiceKey.ISTEAM, "0")
                .add("publicKey", "YOUR_PUBLIC_KEY")
                .build(TournamentServiceKey.KAUSERID);


        return qis;
    }

    /**
     * Runs on the calling thread and throws on a server error or unparsable body, so the returned
     * resultObject is never null.
     */
    @Override
    public @NonNull QueryResult getResultFromData(@NonNull byte[] data) throws Throwable {
        TournamentServerResponseParser jsonObjectParser = new TournamentServerResponseParser(data);
        JSONObject jsonObject = jsonObjectParser.getResponse();

        QueryResult result = new QueryResult();
        result.resultObject = jsonObject;
        return result;
    }

    /**
     * Server errors escape synchronously from this call. Parse results and failures arrive later
     * through the wrapped listener on the response thread.
     */
    @Override
    public void getResultFromData(@NonNull byte[] data, @NonNull CompletionListener listener) throws Throwable {
        TournamentServerResponseParser serverResponseParser = new TournamentServerResponseParser(data);
        serverResponseParser.getResponse(new GetBracketScoreResultListener(listener));
    }
}
