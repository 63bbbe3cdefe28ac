package com.alvolor.wordxbeachandroid.helpers;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alvolor.wordxbeachandroid.activities.IslandSelectActivity;
import com.alvolor.wordxbeachandroid.activities.LevelListActivity;

public class MenuTransitionHandler {
    /**
     * Builds the intent but does not start it. The caller launches it and picks any flags.
     */
    public static Intent getIntentForTransition(FragmentActivity mainActivity, boolean shouldTransitionToWorld) {
        Intent intent;

        // Determine which screen to show
        if(shouldTransitionToWorld){
            // Show the level list screen
            intent = new Intent(mainActivity, LevelListActivity.class);
        }else{
            // Show the island select screen
            intent = new Intent(mainActivity, IslandSelectActivity.class);
        }
        return intent;
    }
}
