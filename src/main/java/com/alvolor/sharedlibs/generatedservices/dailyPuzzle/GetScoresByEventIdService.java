/*
 * Requests scores for one event from alvolorEvents/getScoresByEventId.php, limited by topN and
 * minScore. Query items come from the constructor's values plus a fresh timestamp, and
 * executeOnBackground runs postQuery(getQuery()) on a shared handler thread. postQuery checks
 * isBusy, sets the inherited mIsBusy flag and posts the built URI. It then feeds the response
 * bytes through the asynchronous getResultFromData, whose callbacks hand the QueryResult or error
 * to the captured resultHandler before clearing mIsBusy.
 */
package com.alvolor.sharedlibs.generatedservices.dailyPuzzle;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.CompletionListener;
import com.alvolor.sharedlibs.core.EagerPlayerSettings;
import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.sharedlibs.generatedservices.tournament.TournamentServerResponseParser;
import com.alvolor.sharedlibs.networking.HttpRequest;
import com.alvolor.sharedlibs.networking.HttpResponse;
import com.alvolor.sharedlibs.networking.HttpResponseHandler;
import com.alvolor.sharedlibs.service.Query;
import com.alvolor.sharedlibs.service.QueryItem;
import com.alvolor.sharedlibs.service.QueryResult;
import com.alvolor.sharedlibs.service.Service;
import com.alvolor.sharedlibs.service.ServiceConfig;
import com.alvolor.sharedlibs.service.ServiceQueryResultHandler;
import com.alvolor.sharedlibs.service.UriBuilder;
import com.alvolor.sharedlibs.utils.HashedQueryItemsBuilder;
import com.alvolor.sharedlibs.utils.KaHandlerThread;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fetches scores for one event, using its own request path through postQuery rather than the
 * base one.
 */
public class GetScoresByEventIdService extends Service {
    /**
     * Static and shared by all instances of this service; its thread name differs from the class
     * name, so look for it as GetAllTimeScoresServiceThread.
     */
    public static final KaHandlerThread handlerThread = new KaHandlerThread("GetAllTimeScoresServiceThread");

    //region Query params
    public final String appName;
    public final String userId;
    public final String authToken;
    public final String eventId;
    public final int topN;
    public final int minScore;
    //endregion

    public GetScoresByEventIdService(@NonNull String userId,
                                                 @NonNull String authToken,
                                                 @NonNull String eventId,
                                                 int topN,
                                                 int minScore) {
        this.appName = EagerPlayerSettings.getAppName();
        this.userId = userId;
        this.authToken = authToken;
        this.eventId = eventId;
        this.topN = topN;
        this.minScore = minScore;
    }

    //region Service
    @Override
    @NonNull
    public String getPath() {
        return "alvolorEvents/getScoresByEventId.php";
    }

    @Override
    @NonNull
    public ArrayList<QueryItem> getQueryItems() {
        // Both numbers become decimal strings, so topN 10 and minScore 0 send "10" and "0"; the
        // timestamp is read at call time.
        return new HashedQueryItemsBuilder()
                .add("appName", appName)
                .add("kaUserId", userId)
                .add("authToken", authToken)
                .add("eventId", eventId)
                .add("topN", String.valueOf(topN))
                .add("minScore", "" + minScore)
                .add("timestamp", "" + EagerServerTimeHandler.currentTime())
                .add("publicKey", "wordxbeachandroid")
                .build("kaUserId");
    }

    @Override
    public void executeOnBackground() {
        // Calls this class's postQuery rather than the base executeOnBackground, so the busy guard
        // and POST below decide how the request is sent.
        handlerThread.doRunnable(() -> {
            postQuery(getQuery());
        });
    }

    @NonNull
    @Override
    public QueryResult getResultFromData(@NonNull byte[] responseData) throws Throwable {
        QueryResult result = new QueryResult();
        // postQuery below uses the asynchronous overload, not this one.
        result.resultObject = new TournamentServerResponseParser(responseData).getResponse();
        return result;
    }

    @Override
    public void getResultFromData(@NonNull byte[] responseData, @NonNull CompletionListener listener) throws Throwable {
        // Success and failure both wrap the parser's JSONObject in a new QueryResult before
        // reaching the listener.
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

    public final void postQuery(Query query) {
        // The call is dropped while isBusy reports true: nothing is queued or reported, so the
        // caller must retry after the earlier result arrives.
        if (isBusy()) {
            return;
        }

        // Set before the request starts; each callback path below clears it, whether parsing
        // succeeds, fails or throws, or no handler is set.
        mIsBusy = true;

        ServiceConfig config = getConfig();

        UriBuilder uriBuilder = new UriBuilder(config, query);

        // Captured into a final local so the handler in place when the request starts receives its
        // result, even if this.resultHandler is replaced before the response arrives.
        final ServiceQueryResultHandler resultHandler = this.resultHandler;

        HttpRequest.post(uriBuilder.build(), new HttpResponseHandler() {
            @Override
            public void onSuccess(HttpResponse response) {
                if (resultHandler != null) {
                    try {
                        getResultFromData(response.responseData, new CompletionListener<QueryResult>() {
                            @Override
                            public void onComplete(QueryResult queryResult) {
                                // The handler runs before the flag is cleared, so mIsBusy is still
                                // true while onComplete executes.
                                resultHandler.onComplete(queryResult);
                                mIsBusy = false;
                            }

                            @Override
                            public void onFail(Throwable e, QueryResult queryResult) {
                                // A failure with a null error reaches no handler callback; the
                                // service only becomes free again.
                                if (e != null) {
                                    resultHandler.onError(e);
                                }
                                mIsBusy = false;
                            }
                        });
                    } catch (Throwable throwable) {
                        // Parser errors thrown synchronously land here and are reported through
                        // onError, and the busy flag is reset so the service can be used again.
                        throwable.printStackTrace();
                        resultHandler.onError(throwable);
                        mIsBusy = false;
                    }
                } else {
                    // With no handler the response is not parsed at all, and the flag is simply
                    // cleared.
                    mIsBusy = false;
                }
            }

            @Override
            public void onFailure(HttpResponse response, Throwable error) {
                if (resultHandler != null) {
                    // Transport failures skip parsing and pass the HTTP error straight to onError.
                    resultHandler.onError(error);
                }
                mIsBusy = false;
            }
        });
    }
    //endregion
}
