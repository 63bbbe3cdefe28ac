// Out of the build: the DialogActionHandler branches on outside internals no registry serves (media3-ui's
// obfuscated TrackSelectionDialogBuilder.b, AppLovin's com.applovin.impl.v0), and those whose handlers the
// daily puzzle information screen, the pause menu and WordBeachActivity now register as lambdas. Moved here
// unchanged.
package com.alvolor.helpchatter;

import android.content.DialogInterface;
import android.net.Uri;

import androidx.media3.ui.TrackSelectionDialogBuilder;
import androidx.media3.ui.TrackSelectionView;

import com.alvolor.wordxbeachandroid.activities.DailyPuzzleInformationActivity;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.dialogs.PauseMenuDialog;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

final class DialogActionHandlerInternals {
    static void onClick(int actionId, Object owner, Object target, DialogInterface dialogInterface, int i) {
        switch (actionId) {
            case 1:
                DailyPuzzleInformationActivity.onNoStorageAlertAccepted((DailyPuzzleInformationActivity) owner, (WordBeachAlertView) target, dialogInterface, i);
                return;
            case 2:
                PauseMenuDialog.turnOffRewardedOffersClicked((PauseMenuDialog) owner, (WordBeachAlertView) target, dialogInterface, i);
                return;
            case 6:
                WordBeachActivity.onPendingCoinAlertAccepted((WordBeachActivity) owner, (WordBeachAlertView) target, dialogInterface, i);
                return;
            case 7:
                WordBeachActivity.onDailyPuzzleAlertAccepted((WordBeachActivity) owner, (DailyPuzzleManager) target, dialogInterface, i);
                return;
            case 5:
                TrackSelectionDialogBuilder.b((TrackSelectionDialogBuilder) owner, (TrackSelectionView) target, dialogInterface, i);
                return;
            default:
                // Reached for any id above 7 or below 0; target must then be a Uri.
                com.applovin.impl.v0.b((com.applovin.impl.v0) owner, (Uri) target, dialogInterface, i);
                return;
        }
    }
}
