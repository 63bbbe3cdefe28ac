/*
 * Requests flight data for one app, device and version, and parses the reply with
 * FlightResponseParser. executeOnBackground posts a FlightsServiceTask to a shared service thread,
 * and that task calls the base Service execution through the static and private helpers. Both
 * getResultFromData forms add the parsed flight number to the JSON under the flight key. The
 * synchronous form does this here; the callback form does it through FlightParseListener.
 */
package com.alvolor.sharedlibs.generatedservices.flights;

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

public final class FlightsService extends Service<JSONObject> {

    public static final KaHandlerThread serviceThread = new KaHandlerThread("FlightsServiceThread");
    @NonNull
    public final String appName;
    @NonNull
    public final String udid;
    @NonNull
    public final String version;
    public FlightMode flight = FlightMode.LIVE;

    /**
     * Reads app name, device identifier and version from EagerPlayerSettings when the object is
     * built, so later changes there are not seen.
     */
    public FlightsService(FlightMode flight) {
        this.appName = EagerPlayerSettings.getAppName();
        this.udid = EagerPlayerSettings.getUniqueDeviceIdentifier();
        this.version = EagerPlayerSettings.getVersionName();
        this.flight = flight;
    }

    public FlightsService(@NonNull String appName, @NonNull String udid, @NonNull String version, FlightMode flight) {
        this.appName = appName;
        this.udid = udid;
        this.version = version;
        this.flight = flight;
    }

    // Lets the background task run the base implementation on the service thread.
    public static void runSuperExecuteOnBackground(FlightsService service) {
        service.superExecuteOnBackground();
    }

    @Override
    public void executeOnBackground() {
        serviceThread.doRunnable(new FlightsServiceTask(this));
    }

    /**
     * Calling super here, not executeOnBackground, keeps the task from posting itself to the
     * service thread again.
     */
    private void superExecuteOnBackground(){
        super.executeOnBackground();
    }

    @NonNull
    @Override
    public QueryResult<JSONObject> getResultFromData(@NonNull byte[] data) throws Throwable {
        final QueryResult<JSONObject> result = new QueryResult<>();
        FlightResponseParser parser = new FlightResponseParser(data);
        JSONObject resultJson = parser.getResponse();
        // A reply that fails the status or flight checks yields null, and the result then carries
        // a null object.
        if(resultJson != null){
            resultJson.put(FlightsServiceKey.FLIGHT,parser.getFlightNum());
        }
        result.resultObject = resultJson;
        return result;
    }

    @Override
    public void getResultFromData(@NonNull byte[] data, @NonNull CompletionListener<QueryResult<JSONObject>> listener) throws Throwable {
        FlightResponseParser parser = new FlightResponseParser(data);
        // The same parser instance goes to the listener so that it can read the flight number once
        // the parser thread has parsed.
        parser.getResponse(new FlightParseListener(parser, listener));
    }

    @NonNull
    @Override
    public String getPath() {
        return "flights/getData.php";
    }

    @Override
    @NonNull
    public ArrayList<QueryItem> getQueryItems() {
        // The flight mode is sent as the lowercase string from FlightMode.toString.
        return new HashedQueryItemsBuilder()
                .add(FlightsServiceKey.APP_NAME, appName)
                .add(FlightsServiceKey.UDID, udid)
                .add(FlightsServiceKey.VERSION, version)
                .add(FlightsServiceKey.FLIGHT, flight.toString())
                .add("publicKey", "YOUR_PUBLIC_KEY")
                .build(FlightsServiceKey.UDID);
    }
}
