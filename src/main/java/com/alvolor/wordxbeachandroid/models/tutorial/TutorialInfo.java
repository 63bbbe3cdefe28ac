/*
 * Holds one tutorial's settings, filled by update() from a map keyed by the TutorialIdentifier to
 * TutorialScreenName constants. In update(), the popup text is URL-decoded, with the raw text kept
 * if decoding fails, and the comma-separated screen name is split into a list. The
 * *_TUTORIAL_IDENTIFIER constants are string ids that callers can compare against identifier.
 */
package com.alvolor.wordxbeachandroid.models.tutorial;

import com.alvolor.sharedlibs.utils.Log;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class TutorialInfo {
    public static final String INTRO_TUTORIAL_IDENTIFIER = "1";
    public static final String SHUFFLE_HINTS_TUTORIAL_IDENTIFIER = "2";
    public static final String SECRET_WORD_TUTORIAL_IDENTIFIER = "4";
    public static final String MONEY_WORD_TUTORIAL_IDENTIFIER = "5";
    public static final String REVEAL_ITEM_TUTORIAL_IDENTIFIER = "6";
    public static final String FORM_SECRET_WORD_TUTORIAL_IDENTIFIER = "7";
    public static final String REVEAL_ITEM_WITH_LOCATION_TUTORIAL_IDENTIFIER = "8";
    public static final String HARD_LEVEL_TUTORIAL_IDENTIFIER = "9";
    public static final String LEVEL_COMPLETE_TUTORIAL_IDENTIFIER = "10";

    public static final String FLARE_TITLE_SCREEN_TUTORIAL_IDENTIFIER = "11";
    public static final String FLARE_GAME_SCREEN_TUTORIAL_IDENTIFIER = "12";

    public static final String FLARE_LETTER_AVAILABILITY_TUTORIAL_IDENTIFIER = "13";

    public static final String WORD_SEARCH_TITLE_SCREEN_TUTORIAL_IDENTIFIER = "16";
    public static final String DAILY_PUZZLE_TITLE_SCREEN_TUTORIAL_IDENTIFIER = "14";
    public static final String DAILY_PUZZLE_TITLE_SCREEN_DOLPHIN_TUTORIAL_IDENTIFIER = "15";

    public static final String TOURNAMENT_TITLE_SCREEN_TUTORIAL_IDENTIFIER = "17";

    public String identifier;
    public String name;
    public String enabledFlag;
    public int levelTrigger;
    public String popupText;
    public ArrayList<String> screenNames;

    /**
     * These are the map keys read by update(), and each value must have the type update casts it
     * to: String, or an Integer for the level trigger.
     */
    public static final String TutorialIdentifier = "id";
    public static final String TutorialName = "tutorialName";
    public static final String TutorialIsEnabled = "enabled";
    public static final String TutorialLevelTrigger = "levelTrigger";
    public static final String TutorialPopupText = "popupText";
    public static final String TutorialScreenName = "screenName";

    /**
     * Only the exact string "1" counts as enabled, so "true", "0" or any other value yields false.
     */
    public boolean isEnabled() {
        if (enabledFlag.equals("1")) {
            return true;
        }
        return false;
    }

    public TutorialInfo() {

    }

    public void update(HashMap<String, Object> hashMap) {
        this.identifier = (String) hashMap.get(TutorialIdentifier);
        this.name = (String) hashMap.get(TutorialName);
        this.enabledFlag = (String) hashMap.get(TutorialIsEnabled);
        // The (int) cast unboxes the stored Object, so the map must hold an Integer under this
        // key.
        this.levelTrigger = (int) hashMap.get(TutorialLevelTrigger);

        //decode popup text
        String encodedPopupText = (String) hashMap.get(TutorialPopupText);

        try{
            // URLDecoder turns %XX escapes into UTF-8 characters and '+' into a space, e.g.
            // "Tap%20here+now" becomes "Tap here now".
            this.popupText = URLDecoder.decode(encodedPopupText, "UTF-8");
        }
        catch (Exception exception)
        {
            Log.e("TutorialInfoDecodeError", Log.getStackTraceString(exception));
            this.popupText = encodedPopupText;
        }

        String screenName = (String) hashMap.get(TutorialScreenName);
        // Splitting on commas does not trim, so "game, title" gives "game" and " title", and a
        // value with no comma becomes a one-element list.
        ArrayList<String> screenNameList = new ArrayList<>(Arrays.asList(screenName.split(",")));
        this.screenNames = screenNameList;
    }
}
