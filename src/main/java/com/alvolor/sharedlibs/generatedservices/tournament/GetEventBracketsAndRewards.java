/*
 * Fetches the event brackets and rewards for a user, scoped only by user, auth, flight, region,
 * app name and version, with no event key. It overrides Service hooks for the path, query items
 * and response parsing, runs execution on its own thread and wraps callback listeners in
 * GetEventBracketsResultListener.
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

public class GetEventBracketsAndRewards extends Service
{
    /**
     * Static and shared across instances, and distinct from the threads of the other tournament
     * services.
     */
    public static final KaHandlerThread backgroundThread = new KaHandlerThread("GetEventBracketsAndRewardsServiceThread");

    /**
     * Captured from EagerPlayerSettings once per instance, when it is created.
     */
    public final String appName = EagerPlayerSettings.getAppName();
    public final String userId;
    public final String authToken;
    public final String flight;
    public final String version = EagerPlayerSettings.getVersionName();
    public final String region;

    public GetEventBracketsAndRewards(@NonNull String userId, @NonNull String authToken, @NonNull String flight, @NonNull String region) {
        this.userId = userId;
        this.authToken = authToken;
        this.flight = flight;
        this.region = region;
    }

    /**
     * Moves the inherited request execution onto backgroundThread; the caller returns before it
     * runs.
     */
    @Override
    public void executeOnBackground() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Naming the enclosing class reaches Service's method; a bare call would hit this
                // override and loop by re-queuing.
                GetEventBracketsAndRewards.super.executeOnBackground();
            }
        };

        backgroundThread.doRunnable(runnable);
    }

    @Override
    public @NonNull String getPath() {
        return "gameEvents/getEventBracketsAndRewards.php";
    }

    @Override
    public @NonNull ArrayList<QueryItem> getQueryItems() {

        // The timestamp comes from EagerServerTimeHandler at build time, so items built twice may
        // carry different timestamps.
        ArrayList<QueryItem> qis = new HashedQueryItemsBuilder()
                .add(TournamentServiceKey.APP_NAME, appName)
                .add(TournamentServiceKey.KAUSERID, userId)
                .add(TournamentServiceKey.AUTH_TOKEN, authToken)
                .add(TournamentServiceKey.FLIGHT, flight)
                .add(TournamentServiceKey.VERSION, version)
                .add(TournamentServiceKey.REGION, region)
                .add(TournamentServiceKey.TIMESTAMP, String.valueOf(EagerServerTimeHandler.currentTime()))
                .add("publicKey", "YOUR_PUBLIC_KEY")
                .build(TournamentServiceKey.KAUSERID);


        return qis;
    }

    /**
     * Parses synchronously and throws on a server error or malformed JSON; on success resultObject
     * always holds the parsed object.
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
     * Only the server-error check happens here and throws to the caller. Parsing and the listener
     * callback are queued on the parser's response thread.
     */
    @Override
    public void getResultFromData(@NonNull byte[] data, @NonNull CompletionListener listener) throws Throwable {
        TournamentServerResponseParser serverResponseParser = new TournamentServerResponseParser(data);
        serverResponseParser.getResponse(new GetEventBracketsResultListener(listener));
    }
}
