/*
 * Receives the current Play Games player during loadDataFromGoogle and records its ID and display
 * name on the manager. It then asks the snapshot handler for the named save's metadata, passing
 * itself to MetadataResultListener so that listener can reach the manager and the save name.
 */
package com.alvolor.androidsharedlibs.kagooglecloudsave;

import com.google.android.gms.games.Player;
import com.alvolor.androidsharedlibs.kagooglecloudsave.interfaces.OnCompletionListener;
import com.alvolor.androidsharedlibs.kagooglecloudsave.interfaces.Result;

class CurrentPlayerListener implements OnCompletionListener {

    final CloudSaveManager manager;
    final String saveName;

    CurrentPlayerListener(CloudSaveManager manager, String saveName) {
        this.manager = manager;
        this.saveName = saveName;
    }

    @Override
    public void onComplete(Result result) {
        // A result that did not finish successfully is ignored, which leaves canSaveGame false as
        // set when the load began.
        if (result.finishedSuccessfully()) {
            Player player = (Player) result.getResult();
            manager.playerID = player.getPlayerId();
            manager.playerName = player.getDisplayName();
            manager.cloudSaveStrategy.debugLog("Current User [ID: " + manager.playerID + " | Name: " + manager.playerName + "]");
            try {
                manager.snapShotHandler.getMetadataWithName(saveName, new MetadataResultListener(this));
            } catch (Exception e) {
                manager.onError(e);
            }
        }
    }

    @Override
    public void onFail(Exception e) {
        manager.onError(e);
    }
}
