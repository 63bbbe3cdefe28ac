/*
 * Turns tournament response bytes into a JSONObject after checking the decoded text with
 * ServerErrorBuilder and throwing any error it builds. The blocking getResponse parses on the
 * calling thread. The listener form does only the error check in place and queues parsing and the
 * callback on one static response thread that all instances share.
 */
package com.alvolor.sharedlibs.generatedservices.tournament;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.CompletionListener;
import com.alvolor.sharedlibs.core.ServerResponseParser;
import com.alvolor.sharedlibs.utils.KaHandlerThread;
import com.alvolor.sharedlibs.utils.ServerErrorBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class TournamentServerResponseParser extends ServerResponseParser
{
    public static final KaHandlerThread responseThread = new KaHandlerThread("TournamentServerResponseThread");

    public TournamentServerResponseParser(@NonNull byte[] data) {
        super(data);
    }

    @Override
    public @NonNull JSONObject getResponse() throws Throwable {
        // Decoded with the platform default charset.
        String dataString = new String(data);
        com.alvolor.sharedlibs.core.Error error = new ServerErrorBuilder(dataString).build();

        if (error != null) {
            throw error;
        } else {
            JSONObject json = null;

            try {
                // A body that is not a JSON object makes this throw, and the parse error is passed on.
                json = new JSONObject(dataString);
            } catch (JSONException e) {
                throw e;
            }

            return json;
        }
    }

    @Override
    public void getResponse(@NonNull CompletionListener listener) throws Throwable {
        String dataString = new String(data);
        com.alvolor.sharedlibs.core.Error error = new ServerErrorBuilder(dataString).build();

        // Server errors are thrown to the caller rather than sent to the listener, so callers must
        // handle both a synchronous throw and a later onFail.
        if (error != null) {
            throw error;
        } else {
            responseThread.doRunnable(new JsonResponseRunnable(dataString, listener));
        }
    }
}
