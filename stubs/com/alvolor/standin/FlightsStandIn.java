// Stand-in for the flights server (generatedservices.flights.FlightsService, flights/getData.php), part of
// PlatformStandInServer: it answers an app's data in the line format FlightResponseParser reads ("status=ok", the
// device's flight twice, and one "dataType=<section>;;;dataValue=<key>=<value>;...;;;dataIndex=<row>" line a row of
// each section). The data is the app's own: for the game (its appName, the package name) its bundled config, the
// small and the main half (src/main/assets/json), so a refresh serves the config that ships with the game; for
// KADeals ("platform.kaDeals") this stand-in's deals file (kaDeals.json beside it). A section with no rows is left out,
// as the format has no empty list; a value holding the format's separators (';', '=', a line break) goes URL-encoded,
// as the game's URLs do, which their readers decode. Each device (udid) of an app is given a flight when it first
// asks, the next number, and keeps it.
package com.alvolor.standin;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class FlightsStandIn extends ServiceStandIn {
    /** The data files of each app, read from the project's folder (the build's working directory). */
    static final Map<String, String[]> DATA = Map.of(
            "com.alvolor.wordxbeachandroid", new String[] {"src/main/assets/json/smallWordBeachAndroidConfig.json",
                    "src/main/assets/json/wordBeachAndroidConfig.json"},
            "platform.kaDeals", new String[] {"stubs/com/alvolor/standin/kaDeals.json"});

    /** The flight of each device, by app name and udid. */
    final ConcurrentHashMap<String, Integer> flights = new ConcurrentHashMap<>();

    @Override
    String answer(String path, Map<String, String> params) throws Exception {
        String[] files = DATA.get(params.get("appName"));
        if (!path.equals("getData.php") || files == null || params.get("udid") == null) {
            return null;
        }
        String device = params.get("appName") + " " + params.get("udid");
        int flight = flights.computeIfAbsent(device, d -> (int) flights.keySet().stream()
                .filter(other -> other.startsWith(params.get("appName") + " ")).count() + 1);
        StringBuilder lines = new StringBuilder("status=ok;;;\nflight=" + flight + ";;;\n");
        for (String file : files) {
            lines.append(sections(new JSONObject(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8))));
        }
        return lines.append("flight=").append(flight).append(";;;\n").toString();
    }

    /** The rows of each section of the data, a line each. */
    static String sections(JSONObject data) throws Exception {
        StringBuilder lines = new StringBuilder();
        for (Iterator<String> names = data.keys(); names.hasNext(); ) {
            String name = names.next();
            JSONArray rows = data.optJSONArray(name);
            for (int i = 0; rows != null && i < rows.length(); i++) {
                StringBuilder values = new StringBuilder();
                JSONObject row = rows.getJSONObject(i);
                for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    String value = String.valueOf(row.get(key));
                    if (value.contains(";") || value.contains("=") || value.contains("\n")) {
                        value = URLEncoder.encode(value, StandardCharsets.UTF_8);
                    }
                    values.append(values.length() == 0 ? "" : ";").append(key).append('=').append(value);
                }
                lines.append("dataType=").append(name).append(";;;dataValue=").append(values).append(";;;dataIndex=").append(i).append('\n');
            }
        }
        return lines.toString();
    }
}
