/*
 * Builds game-complete rows from the config's gameComplete object and rebuilds them whenever a
 * config-update event arrives. getEnabledGameCompleteRows filters the current rows into a new
 * GameCompleteRowArray, first refreshing the enabled flag of any "playDaily" row from
 * DailyPuzzleManager.
 */
package com.alvolor.wordxbeachandroid.models.gamecomplete;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;
import com.alvolor.wordxbeachandroid.systems.config.ConfigUpdatedEvent;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCompleteRowGetter implements EventListener<ConfigUpdatedEvent> {

    public ArrayList rows;

    public GameCompleteRowGetter(){
        this.rows = new ArrayList<>();
        // Each config-update event reaches onEvent, which reruns loadRows and replaces the row
        // list.
        EagerEventDispatcher.addListener(R.string.event_config_udpate_complete, this);
        this.loadRows();
    }

    public final void loadRows(){
        try{
            // Each value in gameComplete is one row object, and the keys only serve to look values
            // up. Rows are gathered in a local list, so a JSONException keeps the previous list
            // instead of a half-built one.
            ArrayList rows = new ArrayList<GameCompleteRow>();
            JSONObject gameCompleteJson = GameHandler.sharedInstance().getConfig().gameComplete;
            Iterator<String> iterator = gameCompleteJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject rowData = gameCompleteJson.getJSONObject(key);
                GameCompleteRow gameCompleteRow = new GameCompleteRow(rowData);
                rows.add(gameCompleteRow);
            }
            this.rows = rows;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public GameCompleteRowArray getEnabledGameCompleteRows() {
        ArrayList<GameCompleteRow> rows = new ArrayList<GameCompleteRow>();

        for(int i = 0; i<this.rows.size(); i++){
            GameCompleteRow row = (GameCompleteRow) this.rows.get(i);

            if(row.appUrl.equals("playDaily")){
                // This overwrites the flag on the shared row object, so the value stays in
                // this.rows until the next call or reload.
                row.setEnabled(DailyPuzzleManager.sharedInstance().canPlayDailyPuzzle());
            }

            if (row.isEnabled()){
                rows.add(row);
            }
        }

        return new GameCompleteRowArray((rows));
    }

    @Override
    public void onEvent(@NonNull ConfigUpdatedEvent configUpdatedEvent) {
        this.loadRows();
    }
}
