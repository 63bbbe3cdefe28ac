/*
 * Maps each level-complete background title to its drawable resource id, with one case for each of
 * backgrounds 1 through 10.
 */
package com.alvolor.wordxbeachandroid.models.levelcomplete;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.managers.LevelCompleteImageManager;

public class LevelCompleteImageFactory {

	public int getImageDrawableIdForLevelCompleteImageTitle(LevelCompleteImageManager.LevelCompleteImageTitle levelCompleteImageTitle) {
		switch (levelCompleteImageTitle) {
			case BACKGROUND_1 :
				return R.drawable.level_complete_bg1;
			case BACKGROUND_2 :
				return R.drawable.level_complete_bg2;
			case BACKGROUND_3 :
				return R.drawable.level_complete_bg3;
			case BACKGROUND_4 :
				return R.drawable.level_complete_bg4;
			case BACKGROUND_5:
				return R.drawable.level_complete_bg5;
			case BACKGROUND_6:
				return R.drawable.level_complete_bg6;
			case BACKGROUND_7:
				return R.drawable.level_complete_bg7;
			case BACKGROUND_8:
				return R.drawable.level_complete_bg8;
			case BACKGROUND_9:
				return R.drawable.level_complete_bg9;
			case BACKGROUND_10:
				return R.drawable.level_complete_bg10;
			// Any other title falls back to the first background; a null title throws
			// NullPointerException at the switch instead.
			default:
				return R.drawable.level_complete_bg1;
		}
	}
}
