// Stand-in for Play Games Services v2's GamesSignInClient (play-services-games-v2, not served): the local player
// is always signed in; the server auth code names that player.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GamesSignInClient {
    GamesSignInClient() {}

    public Task<AuthenticationResult> isAuthenticated() { return Tasks.forResult(new AuthenticationResult(true)); }

    public Task<AuthenticationResult> signIn() { return isAuthenticated(); }

    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        return Tasks.forResult("auth-code-" + Player.LOCAL.getPlayerId());
    }
}
