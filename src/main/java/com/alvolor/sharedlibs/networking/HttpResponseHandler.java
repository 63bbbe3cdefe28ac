/*
 * Callback pair that receives the wrapped result of each GET or POST started through HttpRequest.
 */
package com.alvolor.sharedlibs.networking;

import androidx.annotation.NonNull;

public interface HttpResponseHandler {
    public void onFailure(@NonNull HttpResponse httpResponse, Throwable error);
    public void onSuccess(@NonNull HttpResponse httpResponse);
}
