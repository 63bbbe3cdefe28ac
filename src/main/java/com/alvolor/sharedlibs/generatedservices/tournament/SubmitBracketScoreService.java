/*
 * Submits a user's score and free-form metadata for an event. It provides the endpoint path and
 * query items built from constructor arguments, app settings and current server time, and it turns
 * response bytes into a QueryResult by blocking or through a SubmitBracketScoreResultListener.
 * Execution is moved onto a thread owned by this class.
 */
package com.alvolor.sharedlibs.generatedservices.tournament;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.CompletionListener;
import com.alvolor.sharedlibs.core.EagerPlayerSettings;
import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.sharedlibs.service.QueryItem;
import com.alvolor.sharedlibs.service.QueryResult;
import com.alvolor.sharedlibs.service.Service;
import com.alvolor.sharedlibs.utils.HashedQueryItemsBuilder;
import com.alvolor.sharedlibs.utils.KaHandlerThread;

import org.json.JSONObject;

import java.util.ArrayList;

public class SubmitBracketScoreService extends Service
{
    /**
     * A single static thread serves every SubmitBracketScoreService instance.
     */
    public static final KaHandlerThread backgroundThread = new KaHandlerThread("SubmitBracketScoreServiceThread");

    /**
     * appName and version are taken from EagerPlayerSettings when the service object is
     * constructed.
     */
    public final String appName = EagerPlayerSettings.getAppName();
    public final String userId;
    public final String authToken;
    public final String flight;
    public final String version = EagerPlayerSettings.getVersionName();
    public final String region;
    public final int score;
    public final String eventKey;
    public final String metaData;

    public SubmitBracketScoreService(@NonNull String userId, @NonNull String authToken, @NonNull String flight, @NonNull String region, int score, @NonNull String eventKey, @NonNull String metaData) {
        this.userId = userId;
        this.authToken = authToken;
        this.flight = flight;
        this.region = region;
        this.score = score;
        this.eventKey = eventKey;
        this.metaData = metaData;
    }

    /**
     * Hands the inherited execution to backgroundThread; this method does not wait for the
     * request.
     */
    @Override
    public void executeOnBackground() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The class-qualified super is what reaches Service's implementation; an
                // unqualified call would recurse into this override through the queue.
                SubmitBracketScoreService.super.executeOnBackground();
            }
        };

        backgroundThread.doRunnable(runnable);
    }

    @Override
    public @NonNull String getPath() {
        return "gameEvents/submitBracketScore.php";
    }

    @Override
    public @NonNull ArrayList<QueryItem> getQueryItems() {

        // score is sent in decimal form, for example -5 becomes "-5". metaData is passed as given,
        // and the timestamp is fetched fresh on every build.
        ArrayList<QueryItem> qis = new HashedQueryItemsBuilder()
                .add(TournamentServiceKey.APP_NAME, appName)
                .add(TournamentServiceKey.KAUSERID, userId)
                .add(TournamentServiceKey.AUTH_TOKEN, authToken)
                .add(TournamentServiceKey.FLIGHT, flight)
                .add(TournamentServiceKey.VERSION, version)
                .add(TournamentServiceKey.REGION, region)
                .add(TournamentServiceKey.TIMESTAMP, String.valueOf(EagerServerTimeHandler.currentTime()))
                .add(TournamentServiceKey.SCORE, Integer.toString(score))
                .add(TournamentServiceKey.EVENT_KEY, eventKey)
                .add(TournamentServiceKey.METADATA, metaData)
                .add("publicKey", "YOUR_PUBLIC_KEY")
                .build(TournamentServiceKey.KAUSERID);


        return qis;
    }

    /**
     * A server error throws here before anything is queued. Otherwise the outcome reaches the
     * listener later on the parser's response thread.
     */
    @Override
    public void getResultFromData(@NonNull byte[] data, @NonNull CompletionListener listener) throws Throwable {
        TournamentServerResponseParser serverResponseParser = new TournamentServerResponseParser(data);
        serverResponseParser.getResponse(new SubmitBracketScoreResultListener(listener));
    }

    /**
     * Blocks on the calling thread and throws on a server error or bad JSON, so a returned result
     * always carries a JSONObject.
     */
    @Override
    public @NonNull QueryResult getResultFromData(@NonNull byte[] data) throws Throwable {
        TournamentServerResponseParser jsonObjectParser = new TournamentServerResponseParser(data);
        JSONObject jsonObject = jsonObjectParser.getResponse();

        QueryResult result = new QueryResult();
        result.resultObject = jsonObject;
        return result;
    }
}
