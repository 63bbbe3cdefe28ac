/*
 * Bridges the Play Games success callback to OnCompletionListener: the raw listener receives the
 * current player as an Object, casts it to Player and passes it on wrapped in a PlayerResult.
 */
package com.alvolor.androidsharedlibs.kagooglecloudsave;

import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnSuccessListener;
import com.alvolor.androidsharedlibs.kagooglecloudsave.interfaces.OnCompletionListener;

class PlayerSuccessListener implements OnSuccessListener {

    private final OnCompletionListener listener;

    PlayerSuccessListener(OnCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object o) {
        PlayerResult result = new PlayerResult((Player) o);
        listener.onComplete(result);
    }
}
