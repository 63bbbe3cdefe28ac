/*
 * Keeps the fake opponent profiles shown in tournaments and daily puzzles. They are saved to
 * dummyProfiles.sav through SaveLoadManager, using the getJSON and update pair. The constructor
 * loads the save and then applies the remote config. New profiles with random names, scores and
 * pictures are generated only when the tournament list is still empty and the tournamentDummies
 * feature is on, so a saved roster survives restarts. Callers get a list from getDummyProfiles or
 * getDailyPuzzleDummyProfiles, cut down by the user's top score and bounded by minPlayers and
 * maxPlayers.
 */
package com.alvolor.wordxbeachandroid.managers.tournament;

import android.content.Context;

import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.helpers.JSONHelper;
import com.alvolor.wordxbeachandroid.helpers.OrderComparatorHighestFirst;
import com.alvolor.wordxbeachandroid.helpers.StringHelper;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.managers.ProfilePictureManager;
import com.alvolor.wordxbeachandroid.models.dailypuzzle.DailyPuzzleProfile;
import com.alvolor.wordxbeachandroid.models.tournament.ProfilePicture;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class TournamentDummyProfileManager implements  JsonIO {

    public final Context context;
    public final SaveLoadManager saveLoadManager;

    public boolean dummiesEnabled;
    public int maxScore;
    public int minScore;
    public int maxPlayers;
    public int minPlayers;
    /**
     * After generation this list is sorted highest score first; update replaces it as a whole.
     */
    public ArrayList dummyProfiles = new ArrayList<TournamentProfile>();
    public ArrayList dailyPuzzleDummyProfiles = new ArrayList<DailyPuzzleProfile>();
    public final Random random = new Random();
    /**
     * Name pools are filled from the bundled JSON asset only when updateConfig generates profiles.
     */
    public ArrayList firstNames = new ArrayList<String>();
    public ArrayList lastNames = new ArrayList<String>();

    public TournamentDummyProfileManager(Context context, JSONObject jsonObject) {
        this.context = context;

        this.saveLoadManager = new SaveLoadManager<>(this.context, "dummyProfiles.sav", null);
        this.saveLoadManager.setJsonIO(this);
        // load fills dummyProfiles through update, and updateConfig below checks that list before
        // generating.
        this.load();

        this.updateConfig(jsonObject);
    }

    /**
     * Picks one first name and one last name at random. An empty pool gives an empty part, so with
     * no last names the result is a first name followed by a trailing space.
     */
    public final String randomName() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.firstNames.isEmpty() ? "" : (String) this.firstNames.get(this.random.nextInt(this.firstNames.size())));
        stringBuilder.append(" ");
        stringBuilder.append(this.lastNames.isEmpty() ? "" : (String) this.lastNames.get(this.random.nextInt(this.lastNames.size())));
        return stringBuilder.toString();
    }


    /**
     * Returns no dummies when the feature is off. Otherwise it returns the first topScoreOfUser
     * profiles, but never fewer than minPlayers (or all of them when there are fewer).
     */
    public ArrayList<DailyPuzzleProfile> getDailyPuzzleDummyProfiles(int topScoreOfUser) {
        if (!this.dummiesEnabled) {
            return new ArrayList<>();
        }

        // Here the stored list itself is returned, not a copy, so a caller that changes it also
        // changes the manager's roster.
        if (topScoreOfUser > maxPlayers || topScoreOfUser >= dailyPuzzleDummyProfiles.size()) {
            return dailyPuzzleDummyProfiles;
        }

        // Trimming works on a copy, so the stored list keeps all its profiles.
        ArrayList dailyPuzzleProfiles =  new ArrayList<DailyPuzzleProfile>(dailyPuzzleDummyProfiles);

        int indexToClear = topScoreOfUser;
        // With 50 profiles and minPlayers 10, a top score of 5 keeps 10 entries and a top score of
        // 20 keeps 20. A top score above maxPlayers returns all 50.
        if (topScoreOfUser < minPlayers) indexToClear = Math.min(minPlayers, dailyPuzzleDummyProfiles.size());

        // clear all entries from indexToClear onward
        dailyPuzzleProfiles.subList(indexToClear, dailyPuzzleDummyProfiles.size()).clear();
        return dailyPuzzleProfiles;
    }

    public ArrayList<TournamentProfile> getDummyProfiles(int topScoreOfUser) {
        if (!this.dummiesEnabled) {
            return new ArrayList<TournamentProfile>();
        }

        // As with the daily puzzle list, this branch hands back the stored list itself.
        if (topScoreOfUser > maxPlayers || topScoreOfUser >= dummyProfiles.size()) {
            return dummyProfiles;
        }

        // This local copy shadows the field, so clearing its sublist removes entries from the copy
        // only.
        ArrayList dummyProfiles =  new ArrayList<TournamentProfile>(this.dummyProfiles);

        int indexToClear = topScoreOfUser;
        // With only 6 stored profiles and minPlayers 10, a top score of 3 keeps all 6.
        if (topScoreOfUser < minPlayers) indexToClear = Math.min(minPlayers, this.dummyProfiles.size());

        dummyProfiles.subList(indexToClear, this.dummyProfiles.size()).clear();
        return dummyProfiles;
    }


    @Override
    public JSONObject getJSON() {
        try {
            JSONObject jSONObject = new JSONObject();
            final ArrayList dummyProfiles = new ArrayList(this.dummyProfiles);
            JSONObject playersDataJSONObject = new JSONObject();
            // Profiles are written under the string keys "0", "1" and so on, in list order; update
            // reads them back by iterating these keys.
            for (int index = 0; index < dummyProfiles.size(); index++) {
                TournamentProfile tournamentProfile = (TournamentProfile) dummyProfiles.get(index);
                JSONObject dataJSONObject = new JSONObject();
                dataJSONObject.put("tournamentRank", tournamentProfile.getCurrentRank());
                dataJSONObject.put("tournamentPlayerName", tournamentProfile.getPlayerName());
                // A profile without a picture is saved with picture ID 1.
                dataJSONObject.put("tournamentProfilePictureID", tournamentProfile.getProfilePicture() == null ? 1 : tournamentProfile.getProfilePicture().getImageID());
                dataJSONObject.put("tournamentCurrentScore", tournamentProfile.getCurrentScore());
                playersDataJSONObject.put(index + "", dataJSONObject);
            }
            jSONObject.put("tournamentDummyPlayersData", playersDataJSONObject);
            final ArrayList dailyPuzzleDummyProfiles = new ArrayList(this.dailyPuzzleDummyProfiles);
            JSONObject dailyPuzzlePlayersDataJSONObject = new JSONObject();
            for (int index = 0; index < dailyPuzzleDummyProfiles.size(); index++) {
                DailyPuzzleProfile dailyPuzzleProfile = (DailyPuzzleProfile) dailyPuzzleDummyProfiles.get(index);
                dailyPuzzlePlayersDataJSONObject.put(index+"", dailyPuzzleProfile.getJSON());
            }
            jSONObject.put("dailyPuzzleDummyPlayersData", dailyPuzzlePlayersDataJSONObject);
            return jSONObject;
        } catch (JSONException e) {
            // On a JSON error the method returns null instead of a partly built object.
            Log.e("DummyManagerExc", Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * Reports the configured maxPlayers, which is also the number of profiles in each generated
     * list.
     */
    public int getMaxDummies() {
        return this.maxPlayers;
    }

    public void load() {
        if (this.saveLoadManager == null) {
            return;
        }
        this.saveLoadManager.load();
    }

    public void reset() {
        // Clears the save file only; this method does not touch the in-memory lists.
        this.saveLoadManager.resetSaveFile();
    }

    public void save() {
        if (this.saveLoadManager == null) {
            return;
        }
        this.saveLoadManager.saveState();
    }

    @Override
    public void update(JSONObject jsonObject) {
        // A null object leaves both lists unchanged.
        if(jsonObject == null){
            return;
        }
        ArrayList tournamentProfiles = new ArrayList();
        ArrayList dailyPuzzleProfiles = new ArrayList();
        try {
            // A missing tournament section throws, which leaves both lists empty. The daily puzzle
            // section is optional.
            JSONObject tournamentJSONObject = jsonObject.getJSONObject("tournamentDummyPlayersData");
            Iterator<String> it = tournamentJSONObject.keys();
            while (it.hasNext()) {
                JSONObject profileJSONObject = tournamentJSONObject.getJSONObject(it.next());
                tournamentProfiles.add(new TournamentProfile(profileJSONObject));
            }
            if (jsonObject.has("dailyPuzzleDummyPlayersData")) {
                JSONObject dailyPuzzleJSONObject = jsonObject.getJSONObject("dailyPuzzleDummyPlayersData");
                Iterator<String> keyIterator = dailyPuzzleJSONObject.keys();
                while (keyIterator.hasNext()) {
                    dailyPuzzleProfiles.add(new DailyPuzzleProfile(dailyPuzzleJSONObject.getJSONObject(keyIterator.next())));
                }
            }
        } catch (JSONException e) {
            Log.e("DummyManagerExc", Log.getStackTraceString(e));
        }
        // The lists are assigned even after a JSON error, so profiles read before the failing
        // entry are kept and the rest are lost.
        this.dummyProfiles = new ArrayList(tournamentProfiles);
        dailyPuzzleDummyProfiles = new ArrayList(dailyPuzzleProfiles);
    }

    public void updateConfig(JSONObject config) {
        // The feature flag and the four bounds are read again on every call, with defaults of 10
        // and 50 for scores and for players.
        dummiesEnabled = FeatureManager.sharedInstance().isFeatureEnabled("tournamentDummies");
        minScore = JSONHelper.getIntWithJsonObjectOrDefaultValue(config, "tournamentDummyMinScore", 10);
        maxScore = JSONHelper.getIntWithJsonObjectOrDefaultValue(config, "tournamentDummyMaxScore", 50);
        minPlayers = JSONHelper.getIntWithJsonObjectOrDefaultValue(config, "tournamentDummyMinPlayers", 10);
        maxPlayers = JSONHelper.getIntWithJsonObjectOrDefaultValue(config, "tournamentDummyMaxPlayers", 50);
        // Generation runs only when no tournament profiles exist, so a change to the score or
        // player bounds does not alter a roster loaded from the save.
        if (dummyProfiles.isEmpty() && dummiesEnabled) {
            JSONObject namesJSONObject = JSONHelper.convertJSONStringToJSONObject(context, "json/DummyPlayerJsonData.json", JSONHelper.JSONHelperMode.GET_FROM_BINARY);
            if (namesJSONObject != null) {
                firstNames = StringHelper.splitStrings(JSONHelper.getStringWithJsonObjectOrDefaultValue(namesJSONObject, "firstNames", ""), ",");
                lastNames = StringHelper.splitStrings(JSONHelper.getStringWithJsonObjectOrDefaultValue(namesJSONObject, "lastNames", ""), ",");
            }
            if (dummiesEnabled) {
                dummyProfiles.clear();
                for (int i = 0; i < maxPlayers; i++) {
                    String name = randomName();
                    // The score is uniform in [minScore, maxScore]. With the defaults 10 and 50,
                    // nextInt(41) gives 0 to 40, and adding 10 gives 10 to 50. This requires
                    // maxScore >= minScore, because nextInt throws IllegalArgumentException for a
                    // bound of 0 or less.
                    int score = (random.nextInt((maxScore - minScore) + 1) + minScore);
                    // Picture IDs run from 1 to 17.
                    int imageID = random.nextInt(17) + 1;
                    ProfilePicture profile = ProfilePictureManager.getProfilePictureWithID(imageID);
                    dummyProfiles.add(new TournamentProfile(name, profile, score, ""));
                }
                dailyPuzzleDummyProfiles.clear();
                for (int i = 0; i < maxPlayers; i++) {
                    String name = randomName();
                    int score = (random.nextInt((maxScore - minScore) + 1) + minScore);
                    int imageID = random.nextInt(17) + 1;
                    ProfilePicture profile = ProfilePictureManager.getProfilePictureWithID(imageID);
                    dailyPuzzleDummyProfiles.add(new DailyPuzzleProfile(name, profile, score, "", false));
                }
                // Only the tournament list is sorted; daily puzzle profiles stay in the order they
                // were generated.
                Collections.sort(dummyProfiles, new OrderComparatorHighestFirst());
                // Saves the new roster through getJSON, so later launches load it instead of
                // generating another one.
                save();
            }
        }
    }


}
