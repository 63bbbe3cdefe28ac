/*
 * Keeps the daily puzzle leaderboard for the local player and stores it on the device and in cloud
 * saves. updateConfig picks the event and sets enabled. checkCurrentEventStatus learns the current
 * eventId. fetchScores gets the board, which parseScores and updateRanks turn into a sorted,
 * ranked list. submitScore sends the points in pendingDolphinScore. All of these share
 * playerProfile, scores, eventId and pendingDolphinScore, which getJSON and update write and read
 * as one JSON object. setContext must run before any path that saves, and updateConfig before
 * submitting or checking events, since both read event.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;

import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.generatedservices.dailyPuzzle.GetEventsAndRewardsService;
import com.alvolor.sharedlibs.generatedservices.dailyPuzzle.GetScoresByEventIdService;
import com.alvolor.sharedlibs.generatedservices.dailyPuzzle.SubmitScoreService;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.sharedlibs.service.QueryResult;
import com.alvolor.sharedlibs.service.ServiceQueryResultHandler;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.helpers.JSONHelper;
import com.alvolor.wordxbeachandroid.helpers.OrderComparatorHighestFirst;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;
import com.alvolor.wordxbeachandroid.models.dailypuzzle.DailyPuzzleEvent;
import com.alvolor.wordxbeachandroid.models.dailypuzzle.DailyPuzzleProfile;
import com.alvolor.wordxbeachandroid.models.events.DailyPuzzleLeaderboardScoreUpdated;
import com.alvolor.wordxbeachandroid.systems.config.Config;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The same getJSON and update pair serves the local save file (JsonIO) and the cloud save
 * (CloudSaveIO), so both hold identical content.
 */
public class DailyPuzzleLeaderBoardsManager implements JsonIO, CloudSaveIO {
    /**
     * The local player's entry. Its rank becomes -1 whenever updateRanks does not find the
     * player's kaUserId in scores.
     */
    DailyPuzzleProfile playerProfile = new DailyPuzzleProfile();
    // ArrayList of DailyPuzzleProfile which holds the info of players using kaUserId
    ArrayList scores = new ArrayList();
    /**
     * Set only by updateConfig. While false, addDolphinWordsFound, fetchScores,
     * updatePlayerProfile and submitScore return at once.
     */
    boolean enabled;
    /**
     * Copied from config.flight and sent with the events and submit requests.
     */
    String flightName;
    // eventId used to fetch back the leaderboard.
    String eventId = "";
    /**
     * Sent as the score amount in submitScore. Reset to 0 by an "ok" submit reply or by an eventId
     * change.
     */
    int pendingDolphinScore; // when we get dolphin words, they don't get added right away, so we keep track and add them later when they're available
    SaveLoadManager saveLoadManager;
    /**
     * Built by updateConfig. submitScore and the events handler read its key and region, so they
     * need updateConfig to have run first.
     */
    DailyPuzzleEvent event;

    private static DailyPuzzleLeaderBoardsManager instance = null;
    /**
     * Created on the first call, so every caller shares one manager and its state.
     */
    public static DailyPuzzleLeaderBoardsManager getInstance() {
        if (instance == null) {
            instance = new DailyPuzzleLeaderBoardsManager();
        }
        return instance;
    }

    /**
     * Must run before anything that calls saveState, because saveLoadManager stays null until this
     * method runs.
     */
    public void setContext(Context context) {
        saveLoadManager = new SaveLoadManager(context, getDataIdentifier(), null);
        saveLoadManager.setJsonIO(this);
        saveLoadManager.load();
    }

    /**
     * Builds a fresh list from the server rows and swaps it into scores only if the list is not
     * empty. It pads the list to 50 with dummy profiles, then ranks it. An early return keeps the
     * previous scores untouched.
     */
    private void parseScores(JSONArray result) {
        ArrayList profiles = new ArrayList(); // used to keep data safe in case some thing goes wrong while parsing, so we reset our scores.

        try {
            for(int i = 0; i < result.length(); i++) {
                // { "jsonData":"{"tournamentPlayerName":"","tournamentProfilePictureID":""}", "score":1450, "kaUserId":23223 }
                JSONObject profileObject = result.getJSONObject(i);
                if (profileObject == null)
                    return;

                String jsonData = profileObject.getString("jsonData");
                if ((jsonData == null) || (jsonData.isEmpty()))
                    return;

                // getString turns a numeric field into text, so a score of 1450 becomes "1450" and
                // is parsed back with Integer.parseInt below.
                String kaUserId = profileObject.getString("kaUserId");
                String score = profileObject.getString("score");
                // jsonData is itself a JSON string, so it is parsed a second time to reach the
                // name and picture.
                JSONObject jsonObject = new JSONObject(jsonData);

                // Get profile info
                String name = jsonObject.getString("tournamentPlayerName");
                String picture = jsonObject.getString("tournamentProfilePictureID");
                // For the local player's own row, the name and picture currently set in
                // UserManager replace what the server returned.
                if (kaUserId != null && kaUserId.equals(getPlayerProfile().getKaUserId())) {
                    // If profile of current player gets fetched from backend, and is different than current name and picture selected, set them to
                    // name and picture of current player
                    if (!name.equals(UserManager.sharedInstance().getPlayerProfileName())) {
                        name = UserManager.sharedInstance().getPlayerProfileName();
                    }

                    // The picture is held as text, so the image ID is compared as a string: ID 7
                    // becomes "7".
                    if (!picture.equals("" + UserManager.sharedInstance().getPlayerProfileImageID())) {
                        picture = "" + UserManager.sharedInstance().getPlayerProfileImageID();
                    }
                }

                // A row without the flag counts as not a beach pass user.
                boolean isBeachPassUser = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "isBeachPassUser", false);
                // An empty picture gets picture 1. Otherwise picture and score must be numeric
                // strings; a NumberFormatException is caught by the handler below and drops the
                // whole response.
                DailyPuzzleProfile profile = new DailyPuzzleProfile(name, ProfilePictureManager.getProfilePictureWithID(picture.isEmpty() ? 1 : Integer.parseInt(picture)), Integer.parseInt(score), kaUserId, isBeachPassUser);
                profiles.add(profile);
            }
            if (profiles.isEmpty()) {
                return;
            }

            // The old list is replaced only after every row parsed without error.
            scores = profiles;

            //Hacking fake players to get to 50 players.
            if(scores.size() < 50){
                // Example: 12 server rows give 50 - 12 = 38 dummy profiles appended before
                // ranking.
                int amountOfNewPlayerToGenerate = 50 - scores.size();
                ArrayList fakeScores = GameHandler.sharedInstance().getTournamentDummyProfileManager().getDailyPuzzleDummyProfiles(amountOfNewPlayerToGenerate);
                scores.addAll(fakeScores);
            }


            // Ranking of players
            updateRanks();
        } catch (JSONException | NumberFormatException e) {

        }
    }

    /**
     * Sorts scores highest first and gives each entry rank i + 1. It finds the local player by
     * kaUserId and copies that row's rank and score into playerProfile. Then it notifies listeners
     * and saves.
     */
    private void updateRanks() {
        if (scores == null || scores.isEmpty()) {
            return;
        }

        boolean playerFoundInScoreList = false;
        // Lets be sure scores is ordered
        Collections.sort(scores, new OrderComparatorHighestFirst());

        // Ranking No Sign-in Players AND Signed-in players
        for (int i = 0; i < scores.size(); i++) {
            // With no ID on either the profile or the platform user, no row gets ranked, and the
            // player's rank ends up -1.
            if (playerProfile.getKaUserId() == null && KaPlatformUser.getLocalPlayer().kaUserId == null) {
                break;
            }

            DailyPuzzleProfile profile = (DailyPuzzleProfile) scores.get(i);
            // Example: the third entry after sorting gets rank 3.
            profile.setCurrentRank(i + 1);

            // compare using ID to find our player in the Leaderboard
            if (playerProfile.getKaUserId() != null) {
                if (playerProfile.getKaUserId().equals(((DailyPuzzleProfile) scores.get(i)).getKaUserId())) {
                    playerProfile.setCurrentRank(i + 1);
                    // The server's score overwrites the local score for the matched row.
                    playerProfile.setCurrentScore(((DailyPuzzleProfile) scores.get(i)).getCurrentScore()); // update our score
                    UserManager.sharedInstance().updatePlayerProfile(playerProfile.getProfilePicture().getImageID(),
                           playerProfile.getPlayerName()); // We update player name and player profile

                    playerFoundInScoreList = true;
                }
            }
            else {
                // Takes the platform user's ID into the profile. From the next row on, the branch
                // above does the matching.
                if (KaPlatformUser.getLocalPlayer().kaUserId != null)
                    playerProfile.setKaUserId(KaPlatformUser.getLocalPlayer().kaUserId);
                else
                    break;

                if (KaPlatformUser.getLocalPlayer().kaUserId.equals(((DailyPuzzleProfile) scores.get(i)).getKaUserId())) {
                    playerProfile.setCurrentRank(i + 1);
                    playerProfile.setCurrentScore(((DailyPuzzleProfile) scores.get(i)).getCurrentScore()); // update our score
                    UserManager.sharedInstance().updatePlayerProfile(playerProfile.getProfilePicture().getImageID(),
                            playerProfile.getPlayerName()); // We update player name and player profile

                    playerFoundInScoreList = true;
                }
            }
        }

        if (!playerFoundInScoreList)
            playerProfile.setCurrentRank(-1);

        EagerEventDispatcher.dispatch(new DailyPuzzleLeaderboardScoreUpdated()); // notify any screen listening to leaderboard updates

        // Saves after every ranking, so the sorted list and ranks are written to disk each time.
        saveLoadManager.saveState(); // save our new stuff
    }

    /**
     * Adds the points to the shown score and to the unsent amount, then saves before submitting.
     * The points stay on disk even if the request never completes.
     */
    public void addDolphinWordsFound(int x) {
        if (!enabled) {
            return;
        }

        playerProfile.addScore(x);
        // Adds to any earlier unsent amount. The value is cleared only
        // when a submit comes back with status "ok".
        pendingDolphinScore += x;
        saveLoadManager.saveState();

        submitScore();
    }

    /**
     * Asks for the events of this flight in the "global" region. eventsAndRewardsHandler then
     * compares the returned eventId with the stored one.
     */
    public void checkCurrentEventStatus() {
        if (KaPlatformUser.getLocalPlayer().kaUserId == null || KaPlatformUser.getLocalPlayer().authToken == null) {
            return;
        }

        GetEventsAndRewardsService service = new GetEventsAndRewardsService(
                KaPlatformUser.getLocalPlayer().kaUserId,
                KaPlatformUser.getLocalPlayer().authToken,
                flightName,
                "global"
        );

        service.resultHandler = eventsAndRewardsHandler;
        service.executeOnBackground();
    }

    /**
     * Does nothing until the manager is enabled, an eventId is known (from the events reply or
     * from loaded state) and the user is signed in. The reply goes to fetchScoresHandler.
     */
    public void fetchScores() {
        if (!enabled || eventId == null || eventId.isEmpty() ||
                KaPlatformUser.getLocalPlayer().kaUserId == null || KaPlatformUser.getLocalPlayer().authToken == null) {
            return;
        }

        GetScoresByEventIdService service = new GetScoresByEventIdService(
                KaPlatformUser.getLocalPlayer().kaUserId,
                KaPlatformUser.getLocalPlayer().authToken,
                this.eventId,
                1000,
                1
        );

        service.resultHandler = fetchScoresHandler;
        service.executeOnBackground();
    }

    /**
     * Fills in kaUserId from the platform user on demand. It stays null while the user is not
     * signed in.
     */
    public DailyPuzzleProfile getPlayerProfile() {
        if (playerProfile.getKaUserId() == null) {
            playerProfile.setKaUserId(KaPlatformUser.getLocalPlayer().kaUserId);
        }

        return playerProfile;
    }

    /**
     * Returns 50 newly generated dummies when scores is empty; these are sorted but not stored.
     * Returns the first 100 entries when there are more than 100. Otherwise it returns the live
     * list itself, so a caller who changes it changes the manager's state.
     */
    public ArrayList<DailyPuzzleProfile> getScoreList() {
        if (scores.isEmpty()) {
            ArrayList fakeScores = GameHandler.sharedInstance().getTournamentDummyProfileManager().getDailyPuzzleDummyProfiles(50);
            Collections.sort(fakeScores, new OrderComparatorHighestFirst());
            return fakeScores;
        } else if (scores.size() > 100) {
            // Only return the top 100 players.
            ArrayList<DailyPuzzleProfile> returnScores = new ArrayList();
            for(int i = 0; i < 100; i++){
                DailyPuzzleProfile dailyPuzzleProfile = (DailyPuzzleProfile) scores.get(i);
                returnScores.add(dailyPuzzleProfile);
            }
            return returnScores;
        }

        return scores;
    }

    public boolean isEnabled() { return enabled; }

    /**
     * Picks the first server event whose eventKey contains "dailypuzzle" and whose enable is 1,
     * falling back to the first event. An empty array makes getJSONObject(0) throw, which disables
     * the manager.
     */
    public void updateConfig(Config config) {
        this.flightName = config.flight;
        JSONObject tournamentObject = null;
        JSONArray tournaments = config.serverEvents;
        try {
            // Search for a valid tournament that starts with dailypuzzle (e.g. dailypuzzle01)
            for(int i = 0; i < tournaments.length(); i++){
                tournamentObject = tournaments.getJSONObject(i);
                if(tournamentObject.getString("eventKey").contains("dailypuzzle") && tournamentObject.getInt("enable") == 1) {
                    break;
                } else {
                    // Cleared so a last, non-matching entry is not taken as the match after the
                    // loop.
                    tournamentObject = null;
                }
            }
            // No enabled dailypuzzle event found, fall back to the first server event
            if (tournamentObject == null) {
                tournamentObject = tournaments.getJSONObject(0);
            }
        } catch (JSONException e) {
            tournamentObject = null;
        }

        if (tournamentObject == null) {
            this.enabled = false;
            return;
        }

        event = new DailyPuzzleEvent(tournamentObject);

        // If everything went ok, let's enable the leaderboard!
        this.enabled = FeatureManager.sharedInstance().isFeatureEnabled("dailyPuzzleLeaderBoard");
    }

    /**
     * The local player's name and picture come from the user, as they do for the tournament.
     */
    public void loadPlayerProfile() {
        playerProfile.setProfilePicture(ProfilePictureManager.getProfilePictureWithID(UserManager.sharedInstance().getPlayerProfileImageID()));
        playerProfile.setPlayerName(UserManager.sharedInstance().getPlayerProfileName());
    }

    /**
     * Changes the local name and picture and copies them into the player's leaderboard row. It
     * then submits so the server gets the new metadata, along with any pending points (possibly
     * 0).
     */
    public void updatePlayerProfile(int newProfilePicture, String newPlayerName) {
        if (!enabled) {
            return;
        }
        // Update player info
        playerProfile.setPlayerName(newPlayerName);
        playerProfile.setProfilePicture(ProfilePictureManager.getProfilePictureWithID(newProfilePicture));
        // Let's find our player in the Score list to update!
        for(int i = 0; i < scores.size(); i++) {
            DailyPuzzleProfile profile = (DailyPuzzleProfile) scores.get(i);
            if (profile.getKaUserId() != null) {
                if (profile.getKaUserId().equals(getPlayerProfile().getKaUserId())) {
                    profile.updateValues(playerProfile);
                    break;
                }
            }
        }

        submitScore();
    }

    /**
     * Sends pendingDolphinScore as the amount together with the profile metadata. If a request
     * fails, the amount stays pending and adds to later points: 30 unsent plus 20 new are sent as
     * 50 next time.
     */
    public void submitScore() {
        if (!enabled)
            return;

        if (KaPlatformUser.getLocalPlayer().kaUserId == null || KaPlatformUser.getLocalPlayer().authToken == null) {
            return;
        }

        // Send the current beach pass status with every score update,
        // also when updating leaderboards picture or name of the player.
        playerProfile.setIsBeachPassUser(GameHandler.sharedInstance().getBeachpassManager().isBeachPassActive());

        SubmitScoreService service = new SubmitScoreService(
                KaPlatformUser.getLocalPlayer().kaUserId,
                KaPlatformUser.getLocalPlayer().authToken,
                flightName,
                event.getRegion(),
                pendingDolphinScore,
                event.getEventKey(),
                playerProfile.getMetaData()
        );
        service.resultHandler = submitScoreHandler;
        service.executeOnBackground();
    }

    // JsonIO

    final String SCORES = "dailyPuzzleScores";
    final String PROFILE = "dailyPuzzlePlayerProfile";
    final String EVENT_ID = "dailyPuzzleEventId";
    final String PENDING_DOLPHIN_SCORE = "dailyPuzzlePendingDolphinScore";

    /**
     * Restores the profile, then scores, then eventId, in that order. A missing key throws, and
     * the later steps are skipped. For example, without an eventId key the profile and scores are
     * already replaced but pendingDolphinScore keeps its value.
     */
    @Override
    public void update(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                if (playerProfile == null) {
                    playerProfile = new DailyPuzzleProfile();
                }

                JSONObject profile = jsonObject.getJSONObject(PROFILE);
                playerProfile.update(profile);

                JSONArray scoresArray = jsonObject.getJSONArray(SCORES);
                scores = new ArrayList();
                for (int i = 0; i < scoresArray.length(); i++) {
                    DailyPuzzleProfile serverProfile = new DailyPuzzleProfile(scoresArray.getJSONObject(i));
                    scores.add(serverProfile);
                }

                this.eventId = jsonObject.getString(EVENT_ID);

                // A missing key gives 0 instead of throwing.
                this.pendingDolphinScore = JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject, PENDING_DOLPHIN_SCORE, 0);
            } catch (JSONException e) {

            }
        }
    }

    @Override
    public JSONObject getJSON() {
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject();

            JSONArray scoresArray = new JSONArray();
            for(DailyPuzzleProfile scoreProfile : (ArrayList<DailyPuzzleProfile>) scores) {
                scoresArray.put(scoreProfile.getJSON());
            }
            jsonObject.put(SCORES, scoresArray);

            JSONObject playerProfileJson = playerProfile.getJSON();
            jsonObject.put(PROFILE, playerProfileJson);

            jsonObject.put(EVENT_ID, eventId);
            jsonObject.put(PENDING_DOLPHIN_SCORE, pendingDolphinScore);
        } catch (JSONException e) {
            return null;
        }

        return jsonObject;
    }

    public String getDataIdentifier() {
        return "dailyPuzzleLeaderBoards.sav";
    }

    // CloudSaveIO

    public void loadDataFromCloud(JSONObject jsonObject){
        if (jsonObject == null) {
            return;
        }

        update(jsonObject);
        saveLoadManager.saveState();
    }

    public JSONObject getSaveDataForCloud(){
        return getJSON();
    }

    // Handlers

    final ServiceQueryResultHandler eventsAndRewardsHandler = new ServiceQueryResultHandler<JSONObject>() {
        @Override
        public void onComplete(QueryResult result) {
            try {
                if (((JSONObject) result.resultObject).getString("status").equals("ok")) {
                    JSONObject eventJson = ((JSONObject) result.resultObject).getJSONObject("result")
                            .getJSONObject(event.getEventKey()).getJSONObject("metaData");

                    if (eventJson == null || !eventJson.has("eventId")) {
                        return;
                    }

                    // Invalidate scores if eventId changed
                    String newEventId = eventJson.getString("eventId");
                    // The stored eventId starts as "", so the first ID received always counts as a
                    // change.
                    if (!eventId.equals(newEventId)) {
                        eventId = newEventId;
                        playerProfile.setCurrentScore(0);
                        pendingDolphinScore = 0;

                        saveLoadManager.saveState();
                    }

                }

            } catch (JSONException e) {

            }
        }

        @Override
        public void onError(Throwable error) {
            Log.e("DailyPuzzleLeaderBoardsManager", "Error :"+error.getLocalizedMessage());
        }
    };

    /**
     * Clears the pending amount only on an "ok" status. Any other reply keeps it for the next
     * submit.
     */
    final ServiceQueryResultHandler submitScoreHandler = new ServiceQueryResultHandler<JSONObject>() {
        @Override
        public void onComplete(QueryResult result) {
            Log.e("DailyPuzzleLeaderBoardsManager", ((JSONObject) result.resultObject).toString());
            try {
                if (((JSONObject) result.resultObject).getString("status").equals("ok")) {
                    pendingDolphinScore = 0;
                    saveLoadManager.saveState();
                }

            } catch (JSONException e) {
                Log.e("DailyPuzzleLeaderBoardsManager", Log.getStackTraceString(e));
            }
        }

        @Override
        public void onError(Throwable error) {
            Log.e("DailyPuzzleLeaderBoardsManager", "Error :"+error.getLocalizedMessage());
        }
    };

    /**
     * Passes the "result" array to parseScores. A reply without it throws, the exception is
     * caught, and the stored scores are left unchanged.
     */
    final ServiceQueryResultHandler fetchScoresHandler = new ServiceQueryResultHandler<JSONObject>() {
        @Override
        public void onComplete(QueryResult result) {
            try {
                JSONArray scoresJson = ((JSONObject) result.resultObject).getJSONArray("result");
                if (scoresJson != null) {
                    parseScores(scoresJson);
                }
            } catch (JSONException e) {

            }
        }

        @Override
        public void onError(Throwable error) {
            Log.e("DailyPuzzleLeaderBoardsManager", "Error :"+error.getLocalizedMessage());
        }
    };
}
