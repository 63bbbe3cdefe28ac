/*
 * Click listener that hands the clicked view and the stored IslandSelectActivity to one of two
 * static activity handlers.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.activities.IslandSelectActivity;

public final class IslandSelectClickListener implements View.OnClickListener {

	public final int kind;

	public final IslandSelectActivity activity;

	public IslandSelectClickListener(IslandSelectActivity islandSelectActivity, int kind) {
		this.kind=kind;
		this.activity=islandSelectActivity;
	}

	public final void onClick(View view) {
		// kind 0 goes to onIslandButtonClick0 and every other kind goes to onIslandButtonClick1;
		// break here has the same effect as return.
		switch (kind) {
		case 0:
			IslandSelectActivity.onIslandButtonClick0(activity, view);
			break;
		default:
			IslandSelectActivity.onIslandButtonClick1(activity, view);
			break;
		}
	}

}
