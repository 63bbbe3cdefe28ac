/*
 * Submits one score for an event to alvolorEvents/submitScore.php. The constructor fixes the
 * score, event key, caller-supplied JSON text and user values, and reads the app name and version
 * from EagerPlayerSettings. getQueryItems adds these with a fresh timestamp and a fixed team
 * value, and executeOnBackground runs the base request on a shared handler thread. Both
 * getResultFromData overloads wrap the output of TournamentServerResponseParser in a QueryResult.
 */
package com.alvolor.sharedlibs.generatedservices.dailyPuzzle;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.CompletionListener;
import com.alvolor.sharedlibs.core.EagerPlayerSettings;
import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.sharedlibs.generatedservices.tournament.TournamentServerResponseParser;
import com.alvolor.sharedlibs.service.QueryItem;
import com.alvolor.sharedlibs.service.QueryResult;
import com.alvolor.sharedlibs.service.Service;
import com.alvolor.sharedlibs.utils.HashedQueryItemsBuilder;
import com.alvolor.sharedlibs.utils.KaHandlerThread;

import org.json.JSONObject;

import java.util.ArrayList;

public class SubmitScoreService extends Service {
    /**
     * Shared by every SubmitScoreService, and named AddScoreServiceThread rather than after this
     * class.
     */
    public static final KaHandlerThread handlerThread = new KaHandlerThread("AddScoreServiceThread");

    //region Query params
    public final String appName;
    public final String userId;
    public final String authToken;
    public final String flight;
    public final String version;
    public final String region;
    public final int score;
    public final String eventKey;
    public final String jsonData;
    //endregion

    public SubmitScoreService(@NonNull String userId,
                              @NonNull String authToken,
                              @NonNull String flight,
                              @NonNull String region,
                              int score,
                              @NonNull String eventKey,
                              @NonNull String jsonData) {
        // App name and version come from EagerPlayerSettings at construction, so a submission
        // carries the values current when it was created.
        this.appName = EagerPlayerSettings.getAppName();
        this.userId = userId;
        this.authToken = authToken;
        this.flight = flight;
        this.version = EagerPlayerSettings.getVersionName();
        this.region = region;
        this.score = score;
        this.eventKey = eventKey;
        this.jsonData = jsonData;
    }

    //region Service
    @Override
    @NonNull
    public String getPath() {
        return "alvolorEvents/submitScore.php";
    }

    @Override
    @NonNull
    public ArrayList<QueryItem> getQueryItems() {
        // The score is sent as a decimal string, so 1500 becomes "1500"; jsonData is passed as
        // given without being parsed here, and team is always "none".
        return new HashedQueryItemsBuilder()
                .add("appName", appName)
                .add("kaUserId", userId)
                .add("authToken", authToken)
                .add("flight", flight)
                .add("version", version)
                .add("region", region)
                .add("timestamp", "" + EagerServerTimeHandler.currentTime())
                .add("score", "" + score)
                .add("eventKey", eventKey)
                .add("jsonData", jsonData)
                .add("team", "none")
                .add("publicKey", "wordxbeachandroid")
                .build("kaUserId");
    }

    @Override
    public void executeOnBackground() {
        // Passes the inherited executeOnBackground as a runnable to the shared handlerThread,
        // reusing the base request flow.
        handlerThread.doRunnable(super::executeOnBackground);
    }

    @NonNull
    @Override
    public QueryResult getResultFromData(@NonNull byte[] responseData) throws Throwable {
        QueryResult result = new QueryResult();
        // Returns the parser's result directly; a throw from the parser propagates to the caller.
        result.resultObject = new TournamentServerResponseParser(responseData).getResponse();
        return result;
    }

    @Override
    public void getResultFromData(@NonNull byte[] responseData, @NonNull CompletionListener listener) throws Throwable {
        // On failure the listener gets the error together with a QueryResult holding the
        // JSONObject the parser passed.
        new TournamentServerResponseParser(responseData).getResponse(new CompletionListener<JSONObject>(){
            @Override
            public void onComplete(JSONObject jsonObject) throws Throwable {
                QueryResult result = new QueryResult();
                result.resultObject = jsonObject;
                listener.onComplete(result);
            }

            @Override
            public void onFail(Throwable e, JSONObject jsonObject) {
                QueryResult result = new QueryResult();
                result.resultObject = jsonObject;
                listener.onFail(e, result);
            }
        });
    }
    //endregion
}
