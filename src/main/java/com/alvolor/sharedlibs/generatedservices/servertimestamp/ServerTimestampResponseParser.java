package com.alvolor.sharedlibs.generatedservices.servertimestamp;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.CompletionListener;
import com.alvolor.sharedlibs.core.ServerResponseParser;
import com.alvolor.sharedlibs.utils.ServerErrorBuilder;

import org.json.JSONObject;

/**
 * Parses {@link ServerTimestampService} response.
 */
public class ServerTimestampResponseParser extends ServerResponseParser<Long>
{
    /**
     * Constructor.
     *
     * @param data raw data which is to be parsed
     */
    public ServerTimestampResponseParser(@NonNull final byte[] data) {
        super(data);
    }

    @Override
    public void getResponse(@NonNull final CompletionListener<JSONObject> completionListener)
            throws Throwable {
        // NO-OP
    }

    @Override
    @NonNull
    public Long getResponse() throws Throwable {
        //The timestamp follows ";;;" in the response as a key=value pair;
        //retrieve it and return the timestamp value.
        final String response = new String(this.data);

        // Test for errors
        final com.alvolor.sharedlibs.core.Error error = new ServerErrorBuilder(response).build();
        if (error != null) {
            throw error;
        } else {
            final String[] result = response.split(";;;");
            final String[] timestampInfo = result[1].split("=");
            final long timestampValue = Long.parseLong(timestampInfo[1]);
            return new Long(timestampValue);
        }
    }
}
