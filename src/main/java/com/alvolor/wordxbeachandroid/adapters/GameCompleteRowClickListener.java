package com.alvolor.wordxbeachandroid.adapters;

import android.view.View;

import com.alvolor.wordxbeachandroid.models.gamecomplete.GameCompleteRow;

/**
 * Forwards a tap on a game-complete row to the adapter's listener, passing the row currently bound
 * to the holder.
 */
public final class GameCompleteRowClickListener implements View.OnClickListener {

    public final GameCompleteAdapter adapter;
    public final GameCompleteViewHolder viewHolder;

    public GameCompleteRowClickListener(GameCompleteAdapter adapter, GameCompleteViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // Get the row bound to this view holder
        GameCompleteRow gameCompleteRow = viewHolder.row;

        // Pass the object to whoever uses this through the 'GameCompleteAdapterListener'
        if(null != adapter.listener) {
            // The listener is read at tap time, so one set after binding still receives the tap.
            // With no listener set, the tap is dropped.
            adapter.listener.didPressGameCompleteRowButton(gameCompleteRow);
        }
    }
}
