// Stand-in for the game's platform and analytics servers (api.server.example, api.telemetry.example, not rebuilt):
// an HTTP server on this machine that answers the calls the shared libraries make, at the address of the setting
// "alvolor.server.url". Served: the server timestamp (alvolorPlatform/getServersideTimestamp.php), from this
// machine's clock; the Phoenix analytics posts (analytics/sendRawData, analytics/sendRawDataBatch), kept in order;
// a device's birth date (analytics/getBirthdate): the first one a device reports is kept and answered from then on;
// the country of an IP address (platform2/getCountryWithIP.php): this machine's country, for every address. The support
// chat's stand-in (SupportChatStandIn) holds the setting's port and hands this server the requests that are not its socket's.
package com.alvolor.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlatformStandInServer {
    public final HttpServer server;
    /** The bodies of the analytics posts received, oldest first. */
    public final List<String> analyticsPosts = new CopyOnWriteArrayList<>();
    /** Birth date in seconds by device id. */
    public final ConcurrentHashMap<String, Long> birthDates = new ConcurrentHashMap<>();
    /** The support chat's server, at the setting's port. */
    public final SupportChatStandIn supportChat;

    public PlatformStandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/alvolorPlatform/getServersideTimestamp.php",
                exchange -> answer(exchange, "Success;;;unixstamp=" + System.currentTimeMillis() / 1000));
        for (String path : new String[]{"/analytics/sendRawData", "/analytics/sendRawDataBatch"}) {
            server.createContext(path, exchange -> {
                analyticsPosts.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                answer(exchange, "{}");
            });
        }
        server.createContext("/analytics/getBirthdate", exchange -> {
            try {
                JSONObject device = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                long birthDate = birthDates.computeIfAbsent(device.getString("device_uuid"), id -> device.optLong("birth_date"));
                answer(exchange, new JSONObject().put("birth_date", birthDate).toString());
            } catch (JSONException e) {
                exchange.sendResponseHeaders(400, -1);
                exchange.close();
            }
        });
        server.createContext("/platform2/getCountryWithIP.php", exchange -> {
            String country = Locale.getDefault().getCountry().isEmpty() ? "us" : Locale.getDefault().getCountry();
            answer(exchange, "{\"result\":{\"countryCode\":\"" + country.toLowerCase(Locale.US) + "\"}}");
        });
        server.createContext("/flights/", new FlightsStandIn());
        server.createContext("/gameEvents/", new TournamentStandIn());
        server.createContext("/alvolorEvents/", new DailyPuzzleLeaderboardStandIn());
        server.createContext("/platform2/redeemCredits.php", new RedeemCreditsStandIn());
        server.createContext("/tournamentPictures/", new PicturesStandIn());
        server.start();
        supportChat = new SupportChatStandIn(server, port);
    }

    /**
     * Starts the server at the port of the setting "alvolor.server.url".
     */
    public static PlatformStandInServer startAtSetting() throws IOException {
        return new PlatformStandInServer(URI.create(System.getProperty("alvolor.server.url")).getPort());
    }

    public void stop() {
        supportChat.stop();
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
