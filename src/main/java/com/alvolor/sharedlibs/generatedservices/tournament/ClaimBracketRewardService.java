/*
 * Builds one claim-bracket-reward request by overriding Service hooks: the endpoint path, query
 * items from the constructor arguments plus app settings and current server time, and response
 * parsing. Responses go through TournamentServerResponseParser, and the callback form wraps the
 * caller's listener in ClaimBracketResultListener.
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

public class ClaimBracketRewardService extends Service
{
    /**
     * Static, so every instance of this service shares one KaHandlerThread, separate from those of
     * the other tournament services.
     */
    public static final KaHandlerThread backgroundThread = new KaHandlerThread("ClaimBracketRewardService");

    /**
     * appName and version are read from EagerPlayerSettings when the object is constructed, not
     * when the query is built.
     */
    public final String appName = EagerPlayerSettings.getAppName();
    public final String userId;
    public final String authToken;
    public final String flight;
    public final String version = EagerPlayerSettings.getVersionName();
    public final String region;
    public final String eventKey;
    public final int reward;

    public ClaimBracketRewardService(@NonNull String userId, @NonNull String authToken, @NonNull String flight, @NonNull String region, @NonNull String eventKey, int reward) {
        this.userId = userId;
        this.authToken = authToken;
        this.flight = flight;
        this.region = region;
        this.eventKey = eventKey;
        this.reward = reward;
    }

    /**
     * Returns as soon as the work is queued, and the inherited request logic then runs on
     * backgroundThread.
     */
    @Override
    public void executeOnBackground() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The qualified super reaches the inherited Service method. An unqualified
                // executeOnBackground() would resolve to this override and keep queuing itself.
                ClaimBracketRewardService.super.executeOnBackground();
            }
        };

        backgroundThread.doRunnable(runnable);
    }

    @Override
    public @NonNull String getPath() {
        return "gameEvents/claimBracketReward.php";
    }

    @Override
    public @NonNull ArrayList<QueryItem> getQueryItems() {

        // reward is sent as decimal text, for example 250 becomes "250". The timestamp is read
        // again on every call, so two builds can differ.
        ArrayList<QueryItem> qis = new HashedQueryItemsBuilder()
                .add(TournamentServiceKey.APP_NAME, appName)
                .add(TournamentServiceKey.KAUSERID, userId)
                .add(TournamentServiceKey.AUTH_TOKEN, authToken)
                .add(TournamentServiceKey.FLIGHT, flight)
                .add(TournamentServiceKey.VERSION, version)
                .add(TournamentServiceKey.REGION, region)
                .add(TournamentServiceKey.REWARD, Integer.toString(reward))
                .add(TournamentServiceKey.EVENT_KEY, eventKey)
                .add(TournamentServiceKey.TIMESTAMP, String.valueOf(EagerServerTimeHandler.currentTime()))
                .add("publicKey", "YOUR_PUBLIC_KEY")
                .build(TournamentServiceKey.KAUSERID);


        return qis;
    }

    /**
     * A server error is thrown here on the calling thread. JSON parsing and the listener call
     * happen later on the parser's response thread.
     */
    @Override
    public void getResultFromData(@NonNull byte[] data, @NonNull CompletionListener listener) throws Throwable {
        TournamentServerResponseParser serverResponseParser = new TournamentServerResponseParser(data);
        serverResponseParser.getResponse(new ClaimBracketResultListener(listener));
    }

    /**
     * Blocking form that throws on a server error or malformed JSON, so a returned QueryResult
     * always holds a non-null JSONObject.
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
