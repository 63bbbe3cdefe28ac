/*
 * Sends a redeem-credits request for this app and device and parses the reply with
 * RedeemCreditsResponseParser. As in FlightsService, executeOnBackground posts a
 * RedeemCreditsServiceTask to a shared service thread, and the base Service execution runs from
 * there through the static and private helpers. The callback result path wraps the caller's
 * listener in QueryResultListenerAdapter.
 */
package com.alvolor.sharedlibs.generatedservices.redeemcredits;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.CompletionListener;
import com.alvolor.sharedlibs.core.EagerPlayerSettings;
import com.alvolor.sharedlibs.service.QueryItem;
import com.alvolor.sharedlibs.service.QueryResult;
import com.alvolor.sharedlibs.service.Service;
import com.alvolor.sharedlibs.utils.HashedQueryItemsBuilder;
import com.alvolor.sharedlibs.utils.KaHandlerThread;

import java.util.ArrayList;

import org.json.JSONObject;

public final class RedeemCreditsService extends Service<JSONObject> {

    public static final KaHandlerThread serviceThread = new KaHandlerThread("RedeemCreditsServiceThread");
    /**
     * Both identifiers are read from EagerPlayerSettings when the service is built;
     * RedeemCreditsChecker builds it once, in its constructor.
     */
    @NonNull
    public final String appName = EagerPlayerSettings.getAppName();
    @NonNull
    public final String udid = EagerPlayerSettings.getUniqueDeviceIdentifier();

    // Lets the background task run the base implementation on the service thread.
    public static void runSuperExecuteOnBackground(RedeemCreditsService service) {
        service.superExecuteOnBackground();
    }

    @Override
    public void executeOnBackground() {
        serviceThread.doRunnable(new RedeemCreditsServiceTask(this));
    }

    /**
     * Calling super here, not executeOnBackground, keeps the task from posting itself to the
     * service thread again.
     */
    private void superExecuteOnBackground() {
        super.executeOnBackground();
    }

    @NonNull
    @Override
    public QueryResult<JSONObject> getResultFromData(@NonNull byte[] data) throws Throwable {
        final QueryResult<JSONObject> result = new QueryResult<>();
        // A body that is not valid JSON throws, and the parse error is passed on.
        result.resultObject = new RedeemCreditsResponseParser(data).getResponse();
        return result;
    }

    @Override
    public void getResultFromData(@NonNull byte[] data, @NonNull CompletionListener<QueryResult<JSONObject>> listener) throws Throwable {
        new RedeemCreditsResponseParser(data).getResponse(new QueryResultListenerAdapter(listener));
    }

    @NonNull
    @Override
    public String getPath() {
        return "platform2/redeemCredits.php";
    }

    @Override
    @NonNull
    public ArrayList<QueryItem> getQueryItems() {
        // The device identifier is sent under the key uid, as RedeemCreditsServiceKey defines it.
        return new HashedQueryItemsBuilder()
                .add(RedeemCreditsServiceKey.APP_NAME, appName)
                .add(RedeemCreditsServiceKey.UDID, udid)
                .add("publicKey", "YOUR_PUBLIC_KEY")
                .build(RedeemCreditsServiceKey.UDID);
    }
}
