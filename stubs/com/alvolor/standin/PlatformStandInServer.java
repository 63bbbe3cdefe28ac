// Stand-in for the game's platform server (api.server.example, not rebuilt): an HTTP server on this machine that
// answers the platform calls the shared libraries make, at the address of the setting "alvolor.server.url".
// Served: the server timestamp (alvolorPlatform/getServersideTimestamp.php), from this machine's clock.
package com.alvolor.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

public final class PlatformStandInServer {
    public final HttpServer server;

    public PlatformStandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/alvolorPlatform/getServersideTimestamp.php",
                exchange -> answer(exchange, "Success;;;unixstamp=" + System.currentTimeMillis() / 1000));
        server.start();
    }

    /**
     * Starts the server at the port of the setting "alvolor.server.url".
     */
    public static PlatformStandInServer startAtSetting() throws IOException {
        return new PlatformStandInServer(URI.create(System.getProperty("alvolor.server.url")).getPort());
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
