package com.alvolor.sharedlibs.generatedservices.servertimestamp;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.CompletionListener;
import com.alvolor.sharedlibs.service.QueryItem;
import com.alvolor.sharedlibs.service.QueryResult;
import com.alvolor.sharedlibs.service.Service;

import java.util.ArrayList;

/**
 * <p>
 * Gets the current timestamp on the server.
 * </p>
 * <p>
 * You can customize the returned timestamp via the {@link #format} parameter.
 * If you select the {@link ServerTimestampFormat#UNIX} parameter, this API will expect the unix
 * format - a timestamp in Seconds (for example: 1541081921).
 * </p>
 */
public class ServerTimestampService extends Service<ServerTimestamp>
{
    /**
     * Format of the returned timestamp.
     * The default value is {@link ServerTimestampFormat#UNIX}.
     */
    public ServerTimestampFormat format = ServerTimestampFormat.UNIX;

    @NonNull
    @Override
    public String getPath() {
        return "alvolorPlatform/getServersideTimestamp.php";
    }

    @NonNull
    @Override
    public ArrayList<QueryItem> getQueryItems() {
        ArrayList<QueryItem> queryItems = new ArrayList<QueryItem>();

        queryItems.add(new QueryItem("format", format.toString()));

        return queryItems;
    }

    @Override
    public void getResultFromData(@NonNull byte[] data,
            @NonNull CompletionListener<QueryResult<ServerTimestamp>> completionListener) throws Throwable {
        // does nothing.
    }

    @NonNull
    @Override
    public QueryResult<ServerTimestamp> getResultFromData(@NonNull byte[] data) throws Throwable {
        final ServerTimestampResponseParser parser = new ServerTimestampResponseParser(data);
        final long response = parser.getResponse().longValue();

        final QueryResult<ServerTimestamp> result = new QueryResult<>();
        final ServerTimestamp resultObject = new ServerTimestamp(response);

        result.resultObject = resultObject;
        return result;
    }
}
