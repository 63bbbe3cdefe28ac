/*
 * Turns a line-based server reply into checked JSON. Each getResponse first builds a server error
 * from the decoded text and throws it if one exists. The synchronous form then parses in place,
 * while the callback form hands parsing to FlightParseTask on a shared thread. parseFlightData
 * groups data lines into named arrays and stores the flight number on the instance, so
 * getFlightNum is meaningful only after a successful parse.
 */
package com.alvolor.sharedlibs.generatedservices.flights;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.CompletionListener;
import com.alvolor.sharedlibs.core.ServerResponseParser;
import com.alvolor.sharedlibs.utils.KaHandlerThread;
import com.alvolor.sharedlibs.utils.ServerErrorBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlightResponseParser extends ServerResponseParser<JSONObject> {

    /**
     * Shared by every parser instance; callback-style parses run here rather than on the caller's
     * thread.
     */
    public static final KaHandlerThread parserThread = new KaHandlerThread("FlightResponseParserThread");
    /**
     * Written only by a successful parseFlightData; until then it holds 0.
     */
    public int flightNum;

    public FlightResponseParser(byte[] data) {
        super(data);
    }

    @NonNull
    @Override
    public JSONObject getResponse() throws Throwable {
        // Decodes with the platform default charset.
        String strData = new String(data);

        com.alvolor.sharedlibs.core.Error error = new ServerErrorBuilder(strData).build();
        if (error != null) {
            throw error;
        }

        try {
            return parseFlightData(strData);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void getResponse(@NonNull CompletionListener<JSONObject> completionListener) throws Throwable {
        String strData = new String(data);

        com.alvolor.sharedlibs.core.Error error = new ServerErrorBuilder(strData).build();
        if (error != null) {
            throw error;
        }

        parserThread.doRunnable(new FlightParseTask(this, strData, completionListener));
    }

    /**
     * For the lines status=ok, flight=7, flight=7 and
     * dataType=seats;;;dataValue=row=4;col=2;;;end, the result is
     * {"seats":[{"row":"4","col":"2"}]} and flightNum becomes 7; every value is stored as a
     * string.
     */
    public final JSONObject parseFlightData(String strData) throws JSONException {
        try {
            JSONObject json = new JSONObject();
            JSONArray data = null;
            ArrayList<Integer> flightIds = new ArrayList<>();
            Boolean isStatus = false;
            for (String line : strData.split("\n")) {
                if (line.contains("dataType") && line.contains("dataValue")) {
                    String[] dataElems = line.split(";;;");
                    // Java's split drops trailing empty pieces, so a line needs non-empty text
                    // after its second ;;; to reach three parts.
                    if (dataElems.length == 3) {
                        // The array name is the text after the first = of the first part; repeated
                        // names append to the same array.
                        String currentArrName = dataElems[0].split("=")[1];
                        data = json.optJSONArray(currentArrName);
                        if (data == null) {
                            data = new JSONArray();
                            json.put(currentArrName, data);
                        }

                        String params = dataElems[1];
                        params = params.replace("dataValue=", "");
                        JSONObject currentDataObj = new JSONObject();
                        for (String param : params.split(";")) {
                            String[] paramElems = param.split("=");
                            // Pieces without exactly one =, such as a bare flag or a=b=c, are
                            // dropped.
                            if (paramElems.length == 2) {
                                currentDataObj.put(paramElems[0], paramElems[1]);
                            }
                        }
                        data.put(currentDataObj);
                    }
                } else if (!line.contains("dataType") && !line.contains("dataValue")) {
                    line = line.replace(";;;","");
                    String[] elems = line.split("=");
                    if (elems.length == 2) {
                        String key = elems[0];
                        String value = elems[1];
                        if (key.equals("status")) {
                            if (value.equals("ok")) {
                                isStatus = true;
                            }else{
                                // Any status other than ok ends parsing at once with null, even if
                                // later lines are valid.
                                return null;
                            }
                        }else if (key.equals("flight")){
                            // A non-numeric flight value throws NumberFormatException out of this
                            // method.
                            flightIds.add(Integer.parseInt(value));
                        }
                    }
                }
            }

            if(!isStatus){
                return null;
            }

            // The flight number must appear at least twice and its first two values must match;
            // flight=7 then flight=8 gives null, and a third value is never compared.
            if(flightIds.size() < 2){
                return null;
            }

            if(!flightIds.get(0).equals(flightIds.get(1))){
                return null;
            }

            flightNum = flightIds.get(0);

            return json;
        } catch (Throwable e) {
            throw e ;
        }
    }

    public int getFlightNum(){
        return flightNum;
    }
}
