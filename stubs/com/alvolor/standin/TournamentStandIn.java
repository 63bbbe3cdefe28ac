// Stand-in for the tournament server (generatedservices.tournament, gameEvents/...), part of PlatformStandInServer.
// A player joins a bracket of an event with its first score (submitBracketScore.php): the event's last bracket while
// it has room for BRACKET_SIZE players, else a new one. A score replaces the player's last one, with the metaData it
// comes with. A bracket is answered ranked, highest score first, as {"kaUserId", "score", "metaData"} rows (the game
// fills the rest of its list with its own dummy players): to a submit as {"status":"ok","result":{"listBracketScores":
// [...]}}, to getBracketScoresByUserId.php as {"status":"ok","result":[...]}, to getEventBracketsAndRewards.php as the
// brackets of each event the player is in, by event key. A player who has not joined the event gets the error code
// 01000012 the game reads as "not joined". claimBracketReward.php claims the player's ranking reward of an event once:
// the first claim is "ok", a later one an error.
package com.alvolor.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class TournamentStandIn extends ServiceStandIn {
    static final int BRACKET_SIZE = 50;

    /** An event's brackets, each a list of players' rows (kaUserId, score, metaData). */
    final ConcurrentHashMap<String, List<List<JSONObject>>> brackets = new ConcurrentHashMap<>();
    /** The events and players ("eventKey kaUserId") whose reward was claimed. */
    final Set<String> claims = ConcurrentHashMap.newKeySet();

    @Override
    synchronized String answer(String path, Map<String, String> params) throws Exception {
        String player = params.get("kaUserId");
        String event = params.get("eventKey");
        switch (path) {
            case "submitBracketScore.php": {
                List<JSONObject> bracket = bracketOf(event, player);
                if (bracket == null) {
                    List<List<JSONObject>> all = brackets.computeIfAbsent(event, e -> new ArrayList<>());
                    if (all.isEmpty() || all.get(all.size() - 1).size() >= BRACKET_SIZE) {
                        all.add(new ArrayList<>());
                    }
                    bracket = all.get(all.size() - 1);
                    bracket.add(new JSONObject().put("kaUserId", player));
                }
                for (JSONObject row : bracket) {
                    if (row.getString("kaUserId").equals(player)) {
                        row.put("score", Integer.parseInt(params.get("score"))).put("metaData", params.get("metaData"));
                    }
                }
                return ok(new JSONObject().put("listBracketScores", ranked(bracket)));
            }
            case "getBracketScoresByUserId.php": {
                List<JSONObject> bracket = bracketOf(event, player);
                return bracket == null ? notJoined() : ok(ranked(bracket));
            }
            case "getEventBracketsAndRewards.php": {
                JSONObject events = new JSONObject();
                for (String key : brackets.keySet()) {
                    List<JSONObject> bracket = bracketOf(key, player);
                    if (bracket != null) {
                        events.put(key, new JSONObject().put("listBracketScores", ranked(bracket)));
                    }
                }
                return ok(events);
            }
            case "claimBracketReward.php": {
                if (bracketOf(event, player) == null) {
                    return notJoined();
                }
                if (!claims.add(event + " " + player)) {
                    return new JSONObject().put("status", "error").put("error", new JSONObject().put("message", "reward already claimed")).toString();
                }
                return ok(new JSONObject().put("reward", Integer.parseInt(params.get("reward"))));
            }
            default:
                return null;
        }
    }

    private List<JSONObject> bracketOf(String event, String player) throws Exception {
        for (List<JSONObject> bracket : brackets.getOrDefault(event, List.of())) {
            for (JSONObject row : bracket) {
                if (row.getString("kaUserId").equals(player)) {
                    return bracket;
                }
            }
        }
        return null;
    }

    private static JSONArray ranked(List<JSONObject> bracket) {
        List<JSONObject> rows = new ArrayList<>(bracket);
        rows.sort((a, b) -> Integer.compare(b.optInt("score"), a.optInt("score")));
        return new JSONArray(rows);
    }

    static String ok(Object result) throws Exception {
        return new JSONObject().put("status", "ok").put("result", result).toString();
    }

    static String notJoined() throws Exception {
        return new JSONObject().put("status", "error")
                .put("error", new JSONObject().put("code", "01000012").put("message", "the player has not joined the event")).toString();
    }
}
