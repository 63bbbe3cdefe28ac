// Stand-in for the daily puzzle leaderboard server (generatedservices.dailyPuzzle, alvolorEvents/...), part of
// PlatformStandInServer. The events are the server events (ServerEvent rows) of the config the flights stand-in serves
// the game; an event's leaderboard is its run, with the id "<eventKey>-<startTimeUnix>". getEventsAndRewards.php answers
// each event's id as {"status":"ok","result":{"<eventKey>":{"metaData":{"eventId":...}}}}; submitScore.php adds the
// score sent (the points won since the last submit) to the player's total in the event's leaderboard and keeps the
// jsonData (name, picture) it comes with; getScoresByEventId.php answers the leaderboard ranked, highest first, the
// first topN rows of at least minScore, as {"status":"ok","result":[{"kaUserId","score","jsonData"}, ...]}.
package com.alvolor.standin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class DailyPuzzleLeaderboardStandIn extends ServiceStandIn {
    /** Each leaderboard's rows (kaUserId, score, jsonData) by player, by event id. */
    final ConcurrentHashMap<String, Map<String, JSONObject>> leaderboards = new ConcurrentHashMap<>();

    @Override
    synchronized String answer(String path, Map<String, String> params) throws Exception {
        switch (path) {
            case "getEventsAndRewards.php": {
                JSONObject events = new JSONObject();
                JSONArray rows = events();
                for (int i = 0; i < rows.length(); i++) {
                    events.put(rows.getJSONObject(i).getString("eventKey"),
                            new JSONObject().put("metaData", new JSONObject().put("eventId", eventId(rows.getJSONObject(i)))));
                }
                return TournamentStandIn.ok(events);
            }
            case "submitScore.php": {
                JSONArray rows = events();
                for (int i = 0; i < rows.length(); i++) {
                    if (rows.getJSONObject(i).getString("eventKey").equals(params.get("eventKey"))) {
                        JSONObject row = leaderboards.computeIfAbsent(eventId(rows.getJSONObject(i)), id -> new ConcurrentHashMap<>())
                                .computeIfAbsent(params.get("kaUserId"), player -> new JSONObject());
                        row.put("kaUserId", params.get("kaUserId")).put("jsonData", params.get("jsonData"))
                                .put("score", row.optInt("score") + Integer.parseInt(params.get("score")));
                        return TournamentStandIn.ok(row);
                    }
                }
                return new JSONObject().put("status", "error").put("error", new JSONObject().put("message", "no such event")).toString();
            }
            case "getScoresByEventId.php": {
                List<JSONObject> rows = new ArrayList<>(leaderboards.getOrDefault(params.get("eventId"), Map.of()).values());
                rows.removeIf(row -> row.optInt("score") < Integer.parseInt(params.get("minScore")));
                rows.sort((a, b) -> Integer.compare(b.optInt("score"), a.optInt("score")));
                return TournamentStandIn.ok(new JSONArray(rows.subList(0, Math.min(rows.size(), Integer.parseInt(params.get("topN"))))));
            }
            default:
                return null;
        }
    }

    /** The server events of the game's config. */
    private static JSONArray events() throws Exception {
        String config = FlightsStandIn.DATA.get("com.alvolor.wordxbeachandroid")[1];
        return new JSONObject(new String(Files.readAllBytes(new File(config).toPath()), StandardCharsets.UTF_8)).getJSONArray("ServerEvent");
    }

    private static String eventId(JSONObject event) throws Exception {
        return event.getString("eventKey") + "-" + event.getLong("startTimeUnix");
    }
}
