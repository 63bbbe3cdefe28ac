/*
 * Static entry points for the multiplayer share-data calls: each posts the request's parameters
 * with a fixed token and hands the reply to a handler that reports to the given listener.
 */
package com.alvolor.sharedlibs.cloudtest.kaMultiplayer;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.Request.KaRequest;
import com.alvolor.sharedlibs.oldNetworking.KaHttpRequestLoopJ;

import org.json.JSONObject;

public class KaMultiplayer {

    /**
     * Receives the outcome of either call; which data argument is set depends on the "api" value
     * in the reply, and error is null when none was found.
     */
    public interface kaMultiplayerListener {
        void onFinish(JSONObject smallData,JSONObject largeData, KaServerError error);
    }

    public static void getUserShareData(KaRequest request, kaMultiplayerListener callback){
        // Built from the concatenated literal, embedded newlines and indentation included, and
        // passed to post unchanged.
        String token = "NDY1N0YyMzEwMzEwRDgzNzc2QUFBREVGRUExMEZCQUQyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n" +
                "                                                                      NjI5ODM3NTFCQTlBRkY0Q0YyMERBMkNBNTY5RUJCODgyMzFFQkIwNDE4MjNBQkEyMjI5MjlCRjA4\n" +
                "                                                                      NDUxQjc3OTJFNDNDQUE1RkE3RUUwMzVDOUQwOEJCOEE4NzI0RjU0NTAyMzhENQ==";
        KaHttpRequestLoopJ.post(token, true,request.getParameters(),new GetUserShareDataHandler(callback));
    }

    /**
     * Same flow as getUserShareData with its own token, but the reply goes to
     * UpdateUserShareDataHandler, which does not report a malformed result as an error.
     */
    public static void updateUserShareDataLarge(KaRequest request, kaMultiplayerListener callback){
        String token = "NDY1N0YyMzEwMzEwRDgzNzc2QUFBREVGRUExMEZCQUQyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n" +
                "                                                                      NjI5ODM3NTFCQTlBRkY0Q0YyMERBMkNBNTY5RUJCODgyMzFFQkIwMUYyRUVFMDUwQjk5RTFCRjhF\n" +
                "                                                                      OUM0MzFCRkIzOUM4NkE5NERCMzdCRUM5ODY0N0IzRjM5QTRFRTNDRUM3QTdCRA==";
        KaHttpRequestLoopJ.post(token,true,request.getParameters(),new UpdateUserShareDataHandler(callback));
    }

}
