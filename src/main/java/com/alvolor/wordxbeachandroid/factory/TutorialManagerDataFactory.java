/*
 * Turns the tutorial JSON array into TutorialInfo objects in two passes. First each entry is
 * copied into a HashMap under the same keys, then each map is handed to a new TutorialInfo's
 * update. Entries keep their array order, and an entry lacking any of the six keys is skipped.
 */
package com.alvolor.wordxbeachandroid.factory;

import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TutorialManagerDataFactory {
    //Strings for how the Tutorial JSON stores certain keys
    public static final String TutorialDictionaryIdentifier                    =   "id";
    public static final String TutorialDictionaryName                          =   "tutorialName";
    public static final String TutorialDictionaryScreenName                    =   "screenName";
    public static final String TutorialDictionaryLevelTrigger                  =   "levelTrigger";
    //This is the String that tells whether a Tutorial is enabled or not
    public static final String TutorialDictionaryIsEnabled                     =   "enabled";
    //This is the String for what text a Tutorial popup should show
    public static final String TutorialDictionaryPopupText                     =   "popupText";

    /**
     * Skipping happens in the first pass, before any TutorialInfo is built, so every map passed to
     * update holds all six keys. An empty array returns an empty list.
     */
    static public ArrayList<TutorialInfo> getTutorialInfoArrayFromConfig(JSONArray tutorialJSONArray) {
        ArrayList allTutorialsArrayList = new ArrayList();

        for (int i = 0 ; i < tutorialJSONArray.length() ; ++i) {
            try {
                HashMap tutorialHashMap = new HashMap();
                JSONObject jsonObject = tutorialJSONArray.getJSONObject(i);

                String tutorialIdentifier = jsonObject.getString(TutorialDictionaryIdentifier);
                // enabled is read with getString rather than as a number, while levelTrigger is
                // read with getInt.
                String isEnabled = jsonObject.getString(TutorialDictionaryIsEnabled);
                int levelTrigger = jsonObject.getInt(TutorialDictionaryLevelTrigger);
                String tutorialName = jsonObject.getString(TutorialDictionaryName);
                String popupText = jsonObject.getString(TutorialDictionaryPopupText);
                String screenName = jsonObject.getString(TutorialDictionaryScreenName);

                tutorialHashMap.put(TutorialDictionaryIdentifier, tutorialIdentifier);
                tutorialHashMap.put(TutorialDictionaryIsEnabled, isEnabled);
                tutorialHashMap.put(TutorialDictionaryLevelTrigger, levelTrigger);
                tutorialHashMap.put(TutorialDictionaryName, tutorialName);
                tutorialHashMap.put(TutorialDictionaryPopupText, popupText);
                tutorialHashMap.put(TutorialDictionaryScreenName, screenName);

                allTutorialsArrayList.add(tutorialHashMap);

            }catch (JSONException e) {
                //Skip tutorials with missing or invalid keys.
            }
        }

        ArrayList<TutorialInfo> tutorialInfoArrayList = new ArrayList<>();
        for (int i = 0; i < allTutorialsArrayList.size(); i++) {
            HashMap tutorialHashMap = (HashMap)allTutorialsArrayList.get(i);
            TutorialInfo tutorial = new TutorialInfo();
            tutorial.update(tutorialHashMap);
            tutorialInfoArrayList.add(tutorial);
        }
        return tutorialInfoArrayList;
    }
}
