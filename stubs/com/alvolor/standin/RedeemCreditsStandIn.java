// Stand-in for the redeem credits server (generatedservices.redeemcredits, platform2/redeemCredits.php), part of
// PlatformStandInServer: it answers the credits granted to the device (uid) of the app asking, in the JSON that
// RedeemCreditsResultHandler reads ({"status":"ok","result":[credits]}). The game's support, which grants credits, is
// not on this machine: grants are the rows of a data file, read when a device asks, each with the device's "uid", the
// credit's "type" (RedeemCreditType's value) and "amount". The file is the setting "alvolor.redeem.credits", by
// default redeemCredits.json beside this stand-in (shipped with no rows). A device gets its unclaimed credits, each
// with the time it was first answered and the verifyRedeemHash the handler checks; a credit answered once is kept
// claimed and is not answered again, so it pays once.
package com.alvolor.standin;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

final class RedeemCreditsStandIn extends ServiceStandIn {
    static final String DEFAULT_FILE = "stubs/com/alvolor/standin/redeemCredits.json";

    /** The credits answered once (file and row), claimed from then on. */
    final Set<String> claimed = new HashSet<>();

    @Override
    synchronized String answer(String path, Map<String, String> params) throws Exception {
        String appName = params.get("appName");
        String uid = params.get("uid");
        if (!path.isEmpty() || appName == null || uid == null) {
            return null;
        }
        String file = System.getProperty("alvolor.redeem.credits", DEFAULT_FILE);
        JSONArray grants = new JSONArray(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8));
        JSONArray credits = new JSONArray();
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        for (int i = 0; i < grants.length(); i++) {
            JSONObject grant = grants.getJSONObject(i);
            if (grant.getString("uid").equalsIgnoreCase(uid) && claimed.add(file + "#" + i)) {
                String lowerUid = grant.getString("uid").toLowerCase();
                JSONObject credit = new JSONObject().put("amount", String.valueOf(grant.get("amount"))).put("appName", appName)
                        .put("claimed", "0").put("time", time).put("type", grant.getString("type")).put("uid", grant.getString("uid"));
                credit.put("verifyRedeemHash", md5(md5(lowerUid) + credit.getString("amount") + appName + "0" + time
                        + credit.getString("type") + lowerUid));
                credits.put(credit);
            }
        }
        return TournamentStandIn.ok(credits);
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
