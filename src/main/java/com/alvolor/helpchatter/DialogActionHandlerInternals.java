// Out of the build: the DialogActionHandler branches on outside internals no registry serves (media3-ui's
// obfuscated TrackSelectionDialogBuilder.b, AppLovin's com.applovin.impl.v0). Moved here unchanged.
package com.alvolor.helpchatter;

import android.content.DialogInterface;
import android.net.Uri;

import androidx.media3.ui.TrackSelectionDialogBuilder;
import androidx.media3.ui.TrackSelectionView;

final class DialogActionHandlerInternals {
    static void onClick(int actionId, Object owner, Object target, DialogInterface dialogInterface, int i) {
        switch (actionId) {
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
