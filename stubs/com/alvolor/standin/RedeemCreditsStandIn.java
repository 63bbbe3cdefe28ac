// Stand-in for the redeem credits server (generatedservices.redeemcredits, platform2/redeemCredits.php), part of
// PlatformStandInServer: it answers the credits held for the device (uid) of the app asking, in the JSON that
// RedeemCreditsResultHandler reads ({"status":"ok","result":[credits]}). Credits are granted by the game's support,
// which is not on this machine, so no device holds any: every device is answered an empty list.
package com.alvolor.standin;

import java.util.Map;

import org.json.JSONArray;

final class RedeemCreditsStandIn extends ServiceStandIn {
    @Override
    String answer(String path, Map<String, String> params) throws Exception {
        if (!path.isEmpty() || params.get("appName") == null || params.get("uid") == null) {
            return null;
        }
        return TournamentStandIn.ok(new JSONArray());
    }
}
