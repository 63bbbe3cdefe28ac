/*
 * Sends KaRequest through OkHttp to a local JDK HttpServer, then checks the signed form body the
 * server received and the parsing of the reply into a KaServerError. A second test points the
 * request at a port that cannot be reached. send attaches a listener that completes a future, so
 * each test blocks for up to ten seconds for the outcome.
 */
package com.alvolor.androidsharedlibs.karequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvolor.androidsharedlibs.karequest.parsers.ParseJSONResult;
import com.alvolor.androidsharedlibs.karequesterokhttp.HttpRequesterOkHttp;
import com.alvolor.androidsharedlibs.kaserverutils.KaServerError;
import com.alvolor.androidsharedlibs.kore.KaServerutils;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Platform requests: parameters signed with the platform hash, posted as a form through OkHttp, and the
 * answer parsed into JSON and platform errors.
 */
@RunWith(RobolectricTestRunner.class)
public class KaRequestTest {

    /**
     * Success and failure both complete the future with the request itself. Callers therefore tell
     * the outcome apart through getRequestResult, and onRequestSent is ignored.
     */
    private static CompletableFuture<KaRequest> send(KaRequest.Builder builder, String url) {
        CompletableFuture<KaRequest> done = new CompletableFuture<>();
        builder.setHttpRequester(new HttpRequesterOkHttp()).setListener(new KaRequest.Listener() {
            public void onRequestSent(KaRequest sender) {
            }

            public void onRequestSuccess(KaRequest sender) {
                done.complete(sender);
            }

            public void onRequestFail(KaRequest sender, Throwable error) {
                done.complete(sender);
            }
        }).buildAndSend(url);
        return done;
    }

    @Test
    public void signedFormIsPostedAndTheAnswerParsed() throws Exception {
        StringBuilder received = new StringBuilder();
        // Port 0 lets the system pick a free port, which the test reads back through getAddress
        // when it builds the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/platform2/getUser.php", exchange -> {
            // The handler records the raw body on the server's thread. The test reads it only
            // after the future completes.
            received.append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The reply uses HTTP 200 while the JSON carries an error code, so the error has to
            // come from parsing the body, not from the status.
            byte[] body = "{\"code\":500009,\"message\":\"auth token expired\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            KaRequest.Builder builder = KaRequest.builder().setKeyHash("udid")
                    .addParameters("appName", "wordbeach").addParameters("udid", "device-1");
            KaRequest request = send(builder, "http://127.0.0.1:" + server.getAddress().getPort() + "/platform2/getUser.php")
                    .get(10, TimeUnit.SECONDS);

            // Insertion order matches the addParameters order, and the key name passed matches
            // setKeyHash. This lets generateHash rebuild the same hash the request sent.
            LinkedHashMap<String, String> signed = new LinkedHashMap<>();
            signed.put("appName", "wordbeach");
            signed.put("udid", "device-1");
            String hash = KaServerutils.generateHash(signed, "udid");
            // Looks for the form part named "hash": its Content-Length header equals the hash
            // length, followed by a blank line and then the hash itself.
            assertTrue(received.toString().contains("name=\"hash\"\r\nContent-Length: " + hash.length() + "\r\n\r\n" + hash));
            assertTrue(received.toString().contains("device-1"));

            assertEquals(200, request.getRequestResult().statusCode);
            JSONObject answer = new ParseJSONResult(request.getRequestResult()).parseResult();
            KaServerError error = KaServerError.getKaServerError(answer);
            // Code 500009 in the body maps to KAAuthTokenExpired.
            assertEquals(KaServerError.KAAuthTokenExpired, error.errorCode);
            // The error message ends with the server's own message text and may carry a prefix
            // before it.
            assertTrue(error.getErrorMessage().endsWith("auth token expired"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void unreachableServerFailsWithNoAnswer() throws Exception {
        // The connection to port 9 fails in this test, so the listener's failure path completes
        // the future.
        KaRequest request = send(KaRequest.builder().addParameters("appName", "wordbeach"), "http://127.0.0.1:9/x.php")
                .get(10, TimeUnit.SECONDS);
        // A request with no HTTP response gets status -1, a null body and a non-null error.
        assertEquals(-1, request.getRequestResult().statusCode);
        assertNull(request.getRequestResult().responseBody);
        assertTrue(request.getRequestResult().error != null);
    }
}
