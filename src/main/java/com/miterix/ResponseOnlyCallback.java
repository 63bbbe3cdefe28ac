/*
 * Passes an OkHttp result to a ResponseListener without the body. Transport failures report code
 * -1, 2xx responses go to onSuccess with a null body, and other statuses go to onFailure with
 * their code. The response is closed after the listener runs.
 */
package com.miterix;

import com.cynovik.Konsole;
import com.miterix.interfaces.ResponseListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ResponseOnlyCallback implements Callback
{
    public final ResponseListener listener;

    public ResponseOnlyCallback(ResponseListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        this.listener.onFailure(-1, null, e);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // In debug mode the body is read here only for logging.
        if (PhoenixCloud.isDebug())
            Konsole.debugResponse(response.code(), response.body().bytes(), null);

        if (response.isSuccessful()) {
            this.listener.onSuccess(response.code(), null);
        } else {
            this.listener.onFailure(response.code(), null, new Exception());
        }

        try {
            response.close();
        } catch (Exception ignored) { }
    }

}
