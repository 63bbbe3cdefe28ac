/*
 * Checks a redeem reply for a server error and parses the whole body as one JSON object. Both
 * forms throw a built server error on the caller's thread before any parsing. The synchronous form
 * then parses in place and lets a JSONException escape, while the callback form hands the text and
 * listener to JsonCompletionTask on a shared parser thread.
 */
package com.alvolor.sharedlibs.generatedservices.redeemcredits;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.CompletionListener;
import com.alvolor.sharedlibs.core.ServerResponseParser;
import com.alvolor.sharedlibs.utils.KaHandlerThread;
import com.alvolor.sharedlibs.utils.ServerErrorBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemCreditsResponseParser extends ServerResponseParser<JSONObject> {
    public static final KaHandlerThread parserThread = new KaHandlerThread("RedeemCreditsResponseParserThread");

    public RedeemCreditsResponseParser(@NonNull byte[] data) {
        super(data);
    }

    @NonNull
    @Override
    public JSONObject getResponse() throws Throwable {
        // Decodes with the platform default charset.
        String strData = new String(data) ;

        com.alvolor.sharedlibs.core.Error error = new ServerErrorBuilder(strData).build();
        if(error != null){
            throw error ;
        }

        try {
            return new JSONObject(strData) ;
        } catch (JSONException e) {
            throw e ;
        }
    }

    @Override
    public void getResponse(@NonNull final CompletionListener<JSONObject> completionListener) throws Throwable {

        String strData = new String(data) ;

        com.alvolor.sharedlibs.core.Error error = new ServerErrorBuilder(strData).build() ;
        if(error != null){
            throw error ;
        }

        parserThread.doRunnable(new JsonCompletionTask(strData, completionListener));
    }
}
