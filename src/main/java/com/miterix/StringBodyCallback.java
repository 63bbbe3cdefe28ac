/*
 * Passes an OkHttp result to a ResponseListener along with the body decoded as UTF-8. Every
 * response goes to onSuccess whatever its status, so the listener must check the code; transport
 * failures go to onFailure with code -1.
 */
package com.miterix;

import com.cynovik.Konsole;
import com.miterix.interfaces.ResponseListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class StringBodyCallback implements Callback {
    public final ResponseListener listener;

    public StringBodyCallback(ResponseListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        this.listener.onFailure(-1, null, e);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        String body;
        try {
            // A body that cannot be read or decoded becomes null rather than failing the callback.
            body = new String(response.body().bytes(), "UTF-8");
        } catch (Exception e) {
            body = null;
        }

        if (PhoenixCloud.isDebug())
            Konsole.debugResponse(response.code(), body, null);

        this.listener.onSuccess(response.code(), body);

        try {
            response.close();
        } catch (Exception ignored) { }
    }

}
