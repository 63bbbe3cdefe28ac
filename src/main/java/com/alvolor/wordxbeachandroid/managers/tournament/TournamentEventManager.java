/*
 * Runs one tournament event for the player: it picks the event from the config, keeps the player's
 * tournament profile and a bracket leaderboard, talks to the bracket services, tracks which
 * rewards are due or taken, and saves all of this as JSON. The constructor sets up the
 * sub-managers, loads the saved state and then calls updateConfig, which sets currentEvent; most
 * other methods read currentEvent, so they need that call to have succeeded. Score submits and
 * bracket fetches run in the background. Their handlers pass the returned rows to
 * applyBracketScores, which rebuilds bracketScores, pads it with dummy players, sorts it and calls
 * updatePlayerRank to copy the player's row back into playerProfile and save. The player's score
 * inside playerProfile is stored multiplied by MULTIPLIER, and getPlayerScore divides it back out.
 */
package com.alvolor.wordxbeachandroid.managers.tournament;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.sharedlibs.core.Udid;
import com.alvolor.sharedlibs.generatedservices.tournament.ClaimBracketRewardService;
import com.alvolor.sharedlibs.generatedservices.tournament.GetBracketScoreService;
import com.alvolor.sharedlibs.generatedservices.tournament.GetEventBracketsAndRewards;
import com.alvolor.sharedlibs.generatedservices.tournament.SubmitBracketScoreService;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.sharedlibs.service.QueryResult;
import com.alvolor.sharedlibs.service.ServiceQueryResultHandler;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.sharedlibs.utils.TimeUtil;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.enums.TournamentEventDurationMode;
import com.alvolor.wordxbeachandroid.factory.WordSearchDataFactory;
import com.alvolor.wordxbeachandroid.helpers.DateHelper;
import com.alvolor.wordxbeachandroid.helpers.JSONGetterHelper;
import com.alvolor.wordxbeachandroid.helpers.JSONHelper;
import com.alvolor.wordxbeachandroid.helpers.OrderComparatorHighestFirst;
import com.alvolor.wordxbeachandroid.helpers.UdidValidChecker;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.managers.ProfilePictureManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentEvent;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentEventRankingReward;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentEventWordTheme;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentPendingReward;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentProfile;
import com.alvolor.wordxbeachandroid.models.wordsearch.WordSearchItem;
import com.alvolor.wordxbeachandroid.systems.config.Config;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TournamentEventManager implements JsonIO, CloudSaveIO {

    /**
     * Random factor from 100 to 999, chosen once per process, since nextInt(900) yields 0..899.
     * addScoreToUser stores points times this value and getPlayerScore divides them back with
     * integer division. With a factor of 250, adding 4 points stores 1000 and reads back as 4.
     * getJSON saves the divided value and update multiplies by the current run's factor, so saved
     * files do not depend on it.
     */
    public static final int MULTIPLIER = new Random().nextInt(900) + 100;
    /**
     * Flight value taken from the config and sent with every service request;
     * checkForUncollectedReward stops when it is null.
     */
    public String flight;
    /**
     * Set only by updateConfig; the service calls, reward checks and JSON handlers read its key
     * and region without a null check.
     */
    public TournamentEvent currentEvent;
    public TournamentProfile playerProfile;
    /**
     * Raw list of TournamentProfile rows sorted highest score first, so a row's index plus one is
     * its rank. applyBracketScores, update and hasCollectedRewardForCurrentEvent replace the whole
     * list rather than editing it.
     */
    public ArrayList bracketScores;
    /**
     * Maps an event key to the rank recorded when that event's reward was marked as handled. The
     * other methods only test whether a key is present.
     */
    public ConcurrentHashMap rewardsCollected;
    /**
     * Set by claimRewardHandler or canShowRewardPopup, and cleared once the reward is marked as
     * collected.
     */
    public boolean rewardPending;

    /**
     * Start and end are copied from currentEvent in updateConfig; the preview start is only
     * computed when the start date exists.
     */
    public Date eventStartDate;
    public Date eventEndDate;
    public Date previewStartDate;

    public TournamentEventRankingRewardsManager rankingRewardsManager;
    public TournamentEventWordThemesManager wordThemesManager;
    public TournamentEventWordsManager wordsManager;
    public TournamentEventDurationMode durationMode;
    /**
     * A value of zero or less makes meetsMinimumLevel false, which keeps the tournament inactive
     * and hides the preview.
     */
    public int minimumLevel;
    public boolean featureEnabled;
    /**
     * Every server event whose key contains "tournament", enabled or not;
     * checkForUncollectedReward walks this list.
     */
    public ArrayList<TournamentEvent> tournamentEvents;

    /**
     * Rewards for ended events found by checkForUncollectedReward, at most one per event key;
     * getPendingReward returns the first entry.
     */
    public ArrayList<TournamentPendingReward> pendingRewards;
    /**
     * Event keys that got a specific error code from the bracket service; such events are skipped
     * by the reward and fetch checks.
     */
    public ConcurrentSkipListSet<String> unjoinedEvents;
    /**
     * Captured once in the constructor; every service call returns early when it, its user id or
     * its auth token is null.
     */
    public KaPlatformUser localPlayer;
    public SaveLoadManager saveLoadManager;

    /**
     * Gives every collection a non-null empty value before the try block, so a failure inside it
     * still leaves the lists and maps usable. Inside the block, the local save is loaded before
     * updateConfig, so the updatePlayerRank call at the end of updateConfig works on whatever
     * state that load restored.
     */
    public TournamentEventManager(@NonNull Config config, Context context) {
        playerProfile = new TournamentProfile();
        bracketScores = new ArrayList();
        rewardsCollected = new ConcurrentHashMap();
        eventStartDate = null;
        eventEndDate = null;
        previewStartDate = null;
        durationMode = TournamentEventDurationMode.TOURNAMENT_EVENT_DURATION_MODE_DATE;
        minimumLevel = -1;
        featureEnabled = false;
        tournamentEvents = new ArrayList();
        pendingRewards = new ArrayList<>();
        unjoinedEvents = new ConcurrentSkipListSet();


        // The catch covers the whole setup: if one sub-manager constructor throws, the ones after
        // it, the save manager and the config stay unset and the error is only logged.
        try {
            rankingRewardsManager = new TournamentEventRankingRewardsManager(config);
            wordThemesManager = new TournamentEventWordThemesManager(config);
            wordsManager = new TournamentEventWordsManager(config);
            this.localPlayer = KaPlatformUser.getLocalPlayer();

            // The save manager is bound to this object as its JsonIO, so its load and save go
            // through update and getJSON.
            saveLoadManager = new SaveLoadManager<>(context, getDataIdentifier(), null);
            saveLoadManager.setJsonIO(this);

            //load from device
            saveLoadManager.load();

            //update config
            updateConfig(config);
        } catch (Exception e) {
            Log.e("TournamentEventManager", Log.getStackTraceString(e));
        }

    }

    /**
     * With an empty bracket, builds a local one: a copy of the player holding the unscaled score
     * plus getMaxDummies() - 1 dummy profiles, so the bracket has getMaxDummies rows in total. It
     * is then sorted and the rank is set. If the bracket is already filled, the rank is only
     * recomputed when it is still zero or less.
     */
    public ArrayList<TournamentProfile> getBracketScores() {
        if (bracketScores.isEmpty()) {
            TournamentDummyProfileManager tournamentDummyProfileManager = GameHandler.sharedInstance().getTournamentDummyProfileManager();

            TournamentProfile tournamentProfile = new TournamentProfile();
            tournamentProfile.updateValues(playerProfile);
            // Bracket rows hold plain scores, so the stored value is divided by MULTIPLIER; 1000
            // stored with a factor of 250 gives a row score of 4.
            tournamentProfile.setScore(playerProfile.getCurrentScore() / MULTIPLIER);
            bracketScores.add(tournamentProfile);

            ArrayList<TournamentProfile> tournamentDummyProfileArrayList = tournamentDummyProfileManager.getDummyProfiles(tournamentDummyProfileManager.getMaxDummies() - 1);
            bracketScores.addAll(tournamentDummyProfileArrayList);

            Collections.sort(bracketScores, new OrderComparatorHighestFirst());

            updatePlayerRank();
        }

        if (playerProfile.getCurrentRank() <= 0)
            updatePlayerRank();

        return bracketScores;
    }

    /**
     * Parses server rows into a new list without touching the bracketScores field;
     * checkForUncollectedReward uses it to read an ended event's standings. A JSON error anywhere
     * returns an empty list, and an empty parse result is returned without dummy padding.
     */
    public ArrayList<TournamentProfile> getBracketScores(JSONArray listBracketScores) {
        ArrayList profileList = new ArrayList();

        try {
            for (int i = 0; i < listBracketScores.length(); ++i) {
                JSONObject listMemberJSONObj = listBracketScores.getJSONObject(i);

                if (listMemberJSONObj == null)
                    continue;

                // getString throws JSONException when the key is absent, and that case leaves
                // through the catch and returns an empty list.
                String listMemberMetaData = listMemberJSONObj.getString("metaData");
                if (listMemberMetaData == null || listMemberMetaData.isEmpty())
                    continue;

                String listMemberLiveforeverUserID = listMemberJSONObj.getString("kaUserId");
                String listMemberScore = listMemberJSONObj.getString("score");

                JSONObject metaDataJSONObj = new JSONObject(listMemberMetaData);
                String listMemberName = metaDataJSONObj.getString("tournamentPlayerName");
                String listMemberProfilePictureID = metaDataJSONObj.getString("tournamentProfilePictureID");

                if (listMemberLiveforeverUserID != null) {
                    // For the player's own row, the name and picture the server stored are
                    // replaced with the ones UserManager holds, so a rename shows before the
                    // server sees it.
                    if (listMemberLiveforeverUserID.equals(getPlayerProfile().getKaUserId())) {
                        if (!listMemberName.equals(UserManager.sharedInstance().getPlayerProfileName())) {
                            listMemberName = UserManager.sharedInstance().getPlayerProfileName();
                        }

                        if (!listMemberProfilePictureID.equals("" + UserManager.sharedInstance().getPlayerProfileImageID())) {
                            listMemberProfilePictureID = "" + UserManager.sharedInstance().getPlayerProfileImageID();
                        }
                    }
                }


                // An empty picture ID gets picture 1. Any other non-numeric picture ID or score
                // throws NumberFormatException, which this method does not catch.
                TournamentProfile profile = new TournamentProfile(listMemberName, ProfilePictureManager.getProfilePictureWithID(listMemberProfilePictureID.isEmpty() ? 1 : Integer.parseInt(listMemberProfilePictureID)), Integer.parseInt(listMemberScore), listMemberLiveforeverUserID);
                profileList.add(profile);
            }
            if (profileList.isEmpty())
                return profileList;

            // Pads short brackets up to 50 rows with dummy profiles; for example, 12 server rows
            // get 38 dummies before sorting.
            if (profileList.size() < 50) {
                int dummiesNeeded = 50 - profileList.size();
                ArrayList dummies = GameHandler.sharedInstance().getTournamentDummyProfileManager().getDummyProfiles(dummiesNeeded);
                profileList.addAll(dummies);
            }

            Collections.sort(profileList, new OrderComparatorHighestFirst());
        } catch (JSONException e) {
            return new ArrayList<TournamentProfile>();
        }

        return profileList;
    }

    /**
     * Refreshes only the name and picture of playerProfile from UserManager; score, rank and
     * bracket are left unchanged.
     */
    public void loadPlayerProfile() {
        //set the profile picture
        int imageID = UserManager.sharedInstance().getPlayerProfileImageID();
        playerProfile.setProfilePicture(ProfilePictureManager.getProfilePictureWithID(imageID));

        //set the player name
        playerProfile.setPlayerName(UserManager.sharedInstance().getPlayerProfileName());
    }

    /**
     * Does nothing while the tournament is inactive unless forceEnable is set. It changes the
     * player's own profile and the player's bracket row (the first row with the same user id),
     * passes the values on to UserManager, and then submits the score, whose request carries
     * playerProfile.getMetaData().
     */
    public void updatePlayerProfile(int imageID, String playerName, boolean forceEnable) {
        if (!isTournamentActive() && !forceEnable)
            return;

        //set the player name
        playerProfile.setPlayerName(playerName);

        //set the profile picture
        playerProfile.setProfilePicture(ProfilePictureManager.getProfilePictureWithID(imageID));

        //update the player's entry in the bracket
        for (Object bracketProfileObj : bracketScores) {
            // The raw list is cast row by row; rows without a user id are dummies or entries with
            // no user id and cannot match.
            TournamentProfile bracketProfile = (TournamentProfile) bracketProfileObj;
            if (bracketProfile.getKaUserId() == null)
                continue;

            if (bracketProfile.getKaUserId().equals(getPlayerProfile().getKaUserId())) {
                bracketProfile.updateValues(playerProfile);
                break;
            }
        }

        UserManager.sharedInstance().updatePlayerProfile(imageID, playerName);
        submitScore();
    }

    /**
     * Picks the last server event whose key contains "tournament" and whose enable flag is 1. For
     * example, with [tournamentA off, daily on, tournamentB on], tournamentB is chosen and both
     * tournament events go into tournamentEvents. If none is enabled, element 0 is taken whatever
     * its key.
     */
    public void updateConfig(@NonNull Config config) {
        this.flight = config.flight;
        JSONArray serverEvents = config.serverEvents;

        JSONObject selectedEvent = null;
        try {
            tournamentEvents = new ArrayList<>();
            for (int i = 0; i < serverEvents.length(); i++) {
                JSONObject eventJSONObj = serverEvents.getJSONObject(i);
                String eventKey = eventJSONObj.getString("eventKey");

                if (eventKey.contains("tournament")) {
                    tournamentEvents.add(new TournamentEvent(eventJSONObj));
                }

                if (eventKey.contains("tournament") && eventJSONObj.getInt("enable") == 1) {
                    selectedEvent = eventJSONObj;
                }
            }
            if (selectedEvent == null) {
                selectedEvent = serverEvents.optJSONObject(0);
            }


        } catch (JSONException e) {
            Log.e("TournamentEventManager", Log.getStackTraceString(e));
            if (this.currentEvent != null) return;
        }

        // A JSON error above keeps the previous event, when there is one. An empty list gives an
        // event with no key or dates, which is never active.
        this.currentEvent = new TournamentEvent(selectedEvent);

        // The sub-managers refresh after currentEvent changes.
        rankingRewardsManager.updateConfig();
        wordThemesManager.updateConfig();
        wordsManager.updateConfig();

        FeatureManager featureManager = FeatureManager.sharedInstance();
        this.featureEnabled = featureManager.isFeatureEnabled("tournamentEvent");
        featureManager.isFeatureEnabled("tournamentEventRepeat");

        JSONObject gameConfig = config.gameConfig;
        // Config value 2 selects weekly mode; any other value, including the default 1, selects
        // date mode.
        int durationModeEnum = JSONGetterHelper.getInt(gameConfig, "tournamentEventDurationMode", 1);
        if (durationModeEnum == 2) {
            this.durationMode = TournamentEventDurationMode.TOURNAMENT_EVENT_DURATION_MODE_WEEKLY;
        } else {
            this.durationMode = TournamentEventDurationMode.TOURNAMENT_EVENT_DURATION_MODE_DATE;
        }

        this.minimumLevel = JSONGetterHelper.getInt(gameConfig, "tournamentEventMinimumLevel", -1);
        this.eventStartDate = this.currentEvent.getStartDate();
        this.eventEndDate = this.currentEvent.getEndDate();

        if (eventStartDate != null) {
            // The preview opens a number of hours before the event start, 12 by default; a start
            // at 20:00 gives a preview start of 08:00 the same day.
            int previewHoursBeforeEvent = JSONHelper.getIntWithJsonObjectOrDefaultValue(gameConfig, "tournamentPreviewHoursBeforeTournament", 12);
            this.previewStartDate = TimeUtil.getTimeAfterHours(eventStartDate, -previewHoursBeforeEvent);
        }

        // Recomputes the rank against the current bracket now that the event, dates and level gate
        // may have changed.
        updatePlayerRank();

    }

    /**
     * Sends the new score in the background, then re-sorts the local bracket and updates the rank
     * at once, so the screen reflects the puzzle before the server reply replaces the bracket.
     * Saves at the end.
     */
    public void didCompletePuzzle() {
        submitScore();
        Collections.sort(bracketScores, new OrderComparatorHighestFirst());
        updatePlayerRank();

        saveLoadManager.saveState();
    }

    /**
     * The score is stored scaled; see MULTIPLIER.
     */
    public void addScoreToUser(int scoreToAdd) {
        playerProfile.addScore(scoreToAdd * MULTIPLIER);
    }

    /**
     * Returns the coin reward for a rank, or 0 when the rewards manager has no entry for it.
     */
    public int getPlayerReward(int playerRank) {
        TournamentEventRankingRewardsManager rewardsManager = rankingRewardsManager;
        TournamentEventRankingReward reward = rewardsManager.tournamentEventRankingRewardForRank(playerRank);

        if (reward != null)
            return reward.getCoinsReward();

        return 0;
    }

    /**
     * Needs a known server time, an ended event and no collected record for the current event key.
     * A ranked player in a bracket of fewer than 100 rows marks the reward as pending. A pending
     * reward of 0 coins is marked as collected at once, which also resets the score and bracket,
     * and false is returned. The method returns true only for a pending reward with coins.
     */
    public boolean canShowRewardPopup() {
        if (EagerServerTimeHandler.currentTime() != 0) {
            Date currentDate = EagerServerTimeHandler.currentDate();
            if (currentDate != null && eventEndDate != null && (currentDate.after(eventEndDate) && !rewardsCollected.containsKey(currentEvent.getEventKey()))) {
                if (bracketScores.size() < 100 && playerProfile.getCurrentRank() > 0) {
                    rewardPending = true;
                }

                if (rewardPending) {
                    int playerReward = getPlayerReward(playerProfile.getCurrentRank());
                    // No reward, don't show popup and mark it as showed.
                    if (playerReward == 0) {
                        rewardPending = false;
                        hasCollectedRewardForCurrentEvent();
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Records the current rank under the event key, then clears the pending flag, score, rank and
     * word item. It also empties the bracket, so the next getBracketScores() call builds a fresh
     * local bracket. Saves at the end.
     */
    public void hasCollectedRewardForCurrentEvent() {
        rewardsCollected.put(currentEvent.getEventKey(), playerProfile.getCurrentRank());

        rewardPending = false;
        playerProfile.setScore(0);
        playerProfile.setCurrentRank(0);
        GameHandler.sharedInstance().getWordSearchManager().resetCurrentWordItem();
        bracketScores = new ArrayList();
        saveLoadManager.saveState();
    }

    /**
     * The result goes to bracketsHandler, which reads the current event's entry from the response.
     */
    public void checkCurrentEventStatus() {
        KaPlatformUser localPlayer = this.localPlayer;
        if (localPlayer == null || localPlayer.kaUserId == null || localPlayer.authToken == null) {
            return;
        }
        GetEventBracketsAndRewards getEventBracketsAndRewards = new GetEventBracketsAndRewards(localPlayer.kaUserId, localPlayer.authToken, flight, currentEvent.getRegion());
        getEventBracketsAndRewards.resultHandler = bracketsHandler;
        getEventBracketsAndRewards.executeOnBackground();
    }

    /**
     * Sends the unscaled score, the event key and region, and the profile metadata.
     * submitScoreHandler applies the returned bracket, and that runs updatePlayerRank again, which
     * submits once more only while the local score is still above the bracket row's score.
     */
    public final void submitScore() {
        KaPlatformUser localPlayer = this.localPlayer;
        if (localPlayer == null || localPlayer.kaUserId == null || localPlayer.authToken == null) {
            return;
        }

        SubmitBracketScoreService submitBracketScoreService = new SubmitBracketScoreService(localPlayer.kaUserId, localPlayer.authToken, flight, currentEvent.getRegion(), getPlayerScore(), currentEvent.getEventKey(), this.playerProfile.getMetaData());
        submitBracketScoreService.resultHandler = submitScoreHandler;
        submitBracketScoreService.executeOnBackground();
    }

    /**
     * Claims only once the event has ended: the tournament is not active, no reward is recorded,
     * the event is not in the unjoined set, and the server date, when known, is not before the
     * event start. That last test keeps the preview period, which is also inactive, from claiming.
     * The claimed amount comes from the current rank.
     */
    public void checkClaimReward() {
        KaPlatformUser localPlayer = this.localPlayer;
        if (localPlayer == null || localPlayer.kaUserId == null || localPlayer.authToken == null) {
            return;
        }

        if (isTournamentActive() || rewardsCollected.containsKey(currentEvent.getEventKey()) || unjoinedEvents.contains(currentEvent.getEventKey()))
            return;

        if (EagerServerTimeHandler.currentDate() != null && eventStartDate != null && EagerServerTimeHandler.currentDate().before(eventStartDate)) {
            return;
        }

        ClaimBracketRewardService claimBracketRewardService = new ClaimBracketRewardService(localPlayer.kaUserId, localPlayer.authToken, flight, currentEvent.getRegion(), currentEvent.getEventKey(), getPlayerReward(playerProfile.getCurrentRank()));
        claimBracketRewardService.resultHandler = claimRewardHandler;
        claimBracketRewardService.executeOnBackground();
    }

    /**
     * Walks every tournament event to find ended events with unhandled rewards. An active current
     * event has its collected record removed. Inactive events that have not yet ended have their
     * record removed too. Events already collected, pending or unjoined are skipped, and the rest
     * have their global bracket fetched. The method returns early, skipping the remaining events,
     * when server time, the local player or the flight is missing.
     */
    public void checkForUncollectedReward() {
        for (TournamentEvent event : tournamentEvents) {

            //if current event is enabled dont check for time remaining
            if (event.getEventKey().equals(currentEvent.getEventKey()) && isTournamentActive()) {
                rewardsCollected.remove(event.getEventKey());
                continue;
            }

            if (EagerServerTimeHandler.currentTime() <= 0)
                return;

            Date currentDate = EagerServerTimeHandler.currentDate();
            if (currentDate == null)
                return;

            if (!event.IsEnabled() || !isTournamentActive()) {
                if (currentDate.before(event.getEndDate())) {
                    rewardsCollected.remove(event.getEventKey());
                    continue;
                }

                if (rewardsCollected.containsKey(event.getEventKey()))
                    continue;

                boolean shouldReturn = false;

                for (TournamentPendingReward tournamentPendingReward : pendingRewards) {
                    if (tournamentPendingReward.getEventKey().equals(event.getEventKey())) {
                        shouldReturn = true;
                        break;
                    }
                }
                if (shouldReturn) {
                    continue;
                }

                if (unjoinedEvents.contains(event.getEventKey())) {
                    continue;
                }

                // The event is copied to a final local so the anonymous handler below can capture
                // it.
                final TournamentEvent tournamentEvent = event;
                KaPlatformUser localPlayer = this.localPlayer;
                if (localPlayer == null || localPlayer.kaUserId == null || localPlayer.authToken == null || flight == null)
                    return;

                // These requests always use the "global" region, while the other service calls use
                // the current event's region.
                GetBracketScoreService getBracketScoreService = new GetBracketScoreService(KaPlatformUser.getLocalPlayer().kaUserId, KaPlatformUser.getLocalPlayer().authToken, flight, "global", tournamentEvent.getEventKey());
                getBracketScoreService.resultHandler = new ServiceQueryResultHandler<JSONObject>() {
                    @Override
                    public void onComplete(QueryResult<JSONObject> queryResult) {
                        try {
                            Log.e("TournamentEventManager", queryResult.resultObject.toString());

                            // This specific error code marks the event as unjoined and saves.
                            // Execution then continues, and the getJSONArray call below throws if
                            // the response has no result, which the catch logs.
                            if (queryResult.resultObject.has("error")) {
                                JSONObject error = queryResult.resultObject.getJSONObject("error");
                                String errorCode = error.getString("code");
                                if (errorCode.equals("01000012")) {
                                    unjoinedEvents.add(tournamentEvent.getEventKey());
                                    if (saveLoadManager != null) {
                                        saveLoadManager.saveState();
                                    }
                                }
                            }

                            JSONArray listBracketScores = queryResult.resultObject.getJSONArray("result");
                            if (listBracketScores != null) {
                                ArrayList<TournamentProfile> bracketScores = getBracketScores(listBracketScores);

                                if (bracketScores == null || bracketScores.isEmpty()) {
                                    return;
                                }
                                for (int i = 0; i < bracketScores.size(); ++i) {
                                    TournamentProfile profile = bracketScores.get(i);
                                    if (profile.getKaUserId() == null)
                                        continue;

                                    // The captured localPlayer is the one checked for null before
                                    // the request, so its user id is available here.
                                    if (profile.getKaUserId().equals(localPlayer.kaUserId)) {
                                        int playerRank = i + 1;
                                        int playerReward = getPlayerReward(playerRank);
                                        // A zero-coin finish has nothing to show: it is recorded
                                        // as collected right away and the event's score is taken
                                        // out of the current score.
                                        if (playerReward == 0) {
                                            if (!rewardsCollected.containsKey(tournamentEvent.getEventKey())) {
                                                rewardsCollected.put(tournamentEvent.getEventKey(), playerRank);
                                                if (getPlayerScore() >= profile.getCurrentScore()) {
                                                    // Keeps only the points beyond that event's final
                                                    // score: a current score of 30 against an event
                                                    // score of 20 stores 10 times MULTIPLIER, and the
                                                    // new total is submitted.
                                                    playerProfile.setScore((getPlayerScore() - profile.getCurrentScore()) * MULTIPLIER);
                                                    submitScore();
                                                }
                                            }
                                            break;
                                        }
                                        boolean hasUncollectedReward = true;
                                        TournamentPendingReward newPendingReward = new TournamentPendingReward(tournamentEvent.getEventKey(), playerRank, profile.getCurrentScore());

                                        // A pending reward is added only when none exists for that
                                        // event key, so repeated checks do not queue it twice.
                                        for (TournamentPendingReward tournamentPendingReward : pendingRewards) {
                                            if (newPendingReward.getEventKey().equals(tournamentPendingReward.getEventKey())) {
                                                hasUncollectedReward = false;
                                                break;
                                            }
                                        }
                                        if (hasUncollectedReward) {
                                            pendingRewards.add(newPendingReward);
                                        }
                                        break;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            Log.e("TournamentEventManager", e.getMessage());
                        }

                        // Saves after every response, including ones that failed to parse.
                        saveLoadManager.saveState();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                };

                getBracketScoreService.executeOnBackground();
            }
        }
    }

    /**
     * Loops over a copy so the matching reward can be removed from pendingRewards inside the loop
     * without a ConcurrentModificationException. Only the first match is handled, and state is
     * saved even when no reward matches.
     */
    public void hasCollectedPendingReward(String eventKey) {
        ArrayList<TournamentPendingReward> pendingRewardArrayList = new ArrayList<>(pendingRewards);
        for (TournamentPendingReward pendingReward : pendingRewardArrayList) {
            if (!pendingReward.getEventKey().equals(eventKey)) {
                continue;
            }

            rewardsCollected.put(pendingReward.getEventKey(), pendingReward.getRank());
            if (getPlayerScore() >= pendingReward.getScore()) {
                // Subtracts the ended event's score from the current one; a score of 50 with a
                // reward recorded at 35 leaves 15, stored scaled.
                playerProfile.setScore((getPlayerScore() - pendingReward.getScore()) * MULTIPLIER);
                submitScore();
            }
            pendingRewards.remove(pendingReward);
            break;
        }

        saveLoadManager.saveState();
    }

    /**
     * Finds the player's row by user id and copies it into playerProfile, with its index plus one
     * as the rank. If the local score is higher than the row's, the score is submitted; if not,
     * the row's score is adopted, scaled up. The row's name and picture are then pushed to
     * UserManager. Without a matching row, nothing changes except the save.
     */
    public final void updatePlayerRank() {
        for (int i = 0; i < bracketScores.size(); ++i) {
            TournamentProfile profile = (TournamentProfile) bracketScores.get(i);
            if (profile.getKaUserId() == null)
                continue;

            if (profile.getKaUserId().equals(localPlayer.kaUserId)) {
                playerProfile.updateValues(profile);
                playerProfile.setCurrentRank(i + 1);
                if (getPlayerScore() > profile.getCurrentScore()) {
                    submitScore();
                } else {
                    // Bracket rows hold plain scores, so the value is multiplied before being
                    // stored in the profile.
                    playerProfile.setScore(profile.getCurrentScore() * MULTIPLIER);
                }

                UserManager.sharedInstance().updatePlayerProfile(profile.getProfilePicture().getImageID(), profile.getPlayerName());
                break;
            }
        }


        // This method is also reached from updateConfig and the handlers, so the save is skipped
        // when the save manager is not set.
        if (saveLoadManager != null) {
            saveLoadManager.saveState();
        }
    }

    /**
     * Skips events whose reward is already recorded, and ended or inactive events the player never
     * joined. The result goes to bracketScoresHandler.
     */
    public void fetchBracketScores() {
        KaPlatformUser localPlayer = this.localPlayer;
        if (localPlayer == null || localPlayer.kaUserId == null || localPlayer.authToken == null) {
            return;
        }

        if (rewardsCollected.containsKey(currentEvent.getEventKey())) {
            return;
        }

        if (!isTournamentActive() && unjoinedEvents.contains(currentEvent.getEventKey()))
            return;

        GetBracketScoreService getBracketScoreService = new GetBracketScoreService(localPlayer.kaUserId, localPlayer.authToken, flight, currentEvent.getRegion(), currentEvent.getEventKey());
        getBracketScoreService.resultHandler = bracketScoresHandler;
        getBracketScoreService.executeOnBackground();
    }

    /**
     * Returns the events list itself, not keys; updateConfig replaces the field with a new list,
     * so a caller's reference stops following later configs.
     */
    public ArrayList<TournamentEvent> getTournamentEventKeys() {
        return tournamentEvents;
    }

    /**
     * Uses the same feature, device id and level gates as isTournamentActive, then returns true
     * only while the server date is from previewStartDate to eventStartDate, both ends included.
     */
    public boolean shouldShowTournamentPreview() {
        if (!featureEnabled) {
            return false;
        }

        if (!UdidValidChecker.isUdidValid(Udid.getAndroidId())) {
            return false;
        }

        if (eventStartDate == null) {
            return false;
        }

        if (previewStartDate == null) {
            return false;
        }


        if (!meetsMinimumLevel()) {
            return false;
        }

        Date currentDate = EagerServerTimeHandler.currentDate();
        if (currentDate == null) {
            return false;
        }

        if (currentDate.before(previewStartDate) || currentDate.after(eventStartDate)) {
            return false;
        }

        return true;
    }

    /**
     * In date mode, returns true while the server date lies from eventStartDate to eventEndDate,
     * both ends included. Weekly mode takes the window from DateHelper using the current date, but
     * still requires both configured dates to be set.
     */
    public boolean isTournamentActive() {
        if (!featureEnabled) {
            return false;
        }

        if (!UdidValidChecker.isUdidValid(Udid.getAndroidId())) {
            return false;
        }

        if (eventStartDate == null) {
            return false;
        }

        if (eventEndDate == null) {
            return false;
        }


        if (!meetsMinimumLevel()) {
            return false;
        }

        Date currentDate = EagerServerTimeHandler.currentDate();
        if (currentDate == null) {
            return false;
        }

        Date startDate = null;
        Date endDate = null;

        switch (durationMode) {
            case TOURNAMENT_EVENT_DURATION_MODE_WEEKLY:
                startDate = DateHelper.dateFromDayOfTheWeek(currentDate, 6);
                endDate = DateHelper.dateFromDayOfTheWeek(currentDate, 1);
                break;
            case TOURNAMENT_EVENT_DURATION_MODE_DATE:
            default:
                startDate = this.eventStartDate;
                endDate = this.eventEndDate;
                break;
        }

        if (startDate == null || endDate == null) {
            return false;
        }

        return (!currentDate.before(startDate) && !currentDate.after(endDate));
    }

    /**
     * The player's level is completed levels plus one and must be strictly above the minimum. With
     * a minimum of 5, completing 4 levels gives level 5, which is rejected; completing 5 gives
     * level 6, which is accepted.
     */
    public final boolean meetsMinimumLevel() {
        int minimumLevel = this.minimumLevel;
        if (minimumLevel <= 0) {
            return false;
        }

        if (GameHandler.sharedInstance().getLevelProgressTracker() == null) {
            return false;
        }

        int playerLevel = GameHandler.sharedInstance().getLevelProgressTracker().getNumberOfLevelsCompleted() + 1;
        return (minimumLevel < playerLevel);
    }

    /**
     * Passes a new empty word list to the theme manager and returns an empty list when no theme is
     * available.
     */
    public ArrayList<WordSearchItem> getWordSearchItems() {
        ArrayList<String> gameWordList = new ArrayList();

        TournamentEventWordTheme currentTournamentWordTheme = wordThemesManager.availableTournamentEventWordTheme(gameWordList);
        if (currentTournamentWordTheme == null) {
            return new ArrayList<>();
        }

        String wordThemeKey = currentTournamentWordTheme.getWordThemeKey();

        ArrayList<WordSearchItem> wordSearchItems = WordSearchDataFactory.convertTournamentWordsToWordSearchItems(wordsManager.listOfAvailableWordsFromThemeKey(wordThemeKey));
        return wordSearchItems;
    }

    public long getTimeRemaining() {
        return getTimeRemaining(false);
    }

    /**
     * Each date is divided before subtracting, so in seconds mode an end at 10,500 ms and a
     * current time of 9,999 ms give 10 - 9 = 1. The result is negative after the event ends, and 0
     * when the server date is unknown or reading the end date throws.
     */
    public long getTimeRemaining(boolean inMilliseconds) {
        Date currentDate = EagerServerTimeHandler.currentDate();
        if (currentDate == null)
            return 0;

        long divisor = (inMilliseconds) ? 1 : 1000;

        try {
            long eventEnd = eventEndDate.getTime() / divisor;
            long today = currentDate.getTime() / divisor;

            long timeRemaining = eventEnd - today;
            return timeRemaining;
        } catch (Exception e) {
            Log.e("WordSearchMGR ParseExc", Log.getStackTraceString(e));
        }
        return 0;

    }

    public long getPreviewTimeRemainingInMillis() {
        Date currentDate = EagerServerTimeHandler.currentDate();
        if (currentDate == null) {
            return 0;
        }
        if (this.eventStartDate == null) {
            return 0;
        }

        // Negative once the event has started.
        return this.eventStartDate.getTime() - currentDate.getTime();
    }

    /**
     * True only when there is at least one pending reward and none of the pending rewards has an
     * event key already in rewardsCollected.
     */
    public boolean hasPendingRewardPopup() {
        boolean hasPendingRewardPopup = false;
        if (!pendingRewards.isEmpty()) {
            hasPendingRewardPopup = true;
        }

        for (TournamentPendingReward reward : pendingRewards) {
            if (rewardsCollected.containsKey(reward.getEventKey())) {
                hasPendingRewardPopup = false;
                break;
            }
        }

        return hasPendingRewardPopup;
    }

    public TournamentPendingReward getPendingReward() {
        if (pendingRewards.isEmpty()) {
            // Returns a placeholder instead of null when nothing is pending.
            return new TournamentPendingReward("", 0, 0);
        }
        return pendingRewards.get(0);
    }

    /**
     * Copies rewardsCollected before the save file is reset and puts it back afterwards, so
     * handled rewards are kept while the profile starts over. The zero score is submitted and
     * saved; the bracket, pending rewards and unjoined events in memory are left as they are.
     */
    public void resetGame() {
        ConcurrentHashMap copyOfRewardsCollected = new ConcurrentHashMap(rewardsCollected);
        saveLoadManager.resetSaveFile();
        playerProfile = new TournamentProfile();
        rewardsCollected = new ConcurrentHashMap<>(copyOfRewardsCollected);

        submitScore();
        saveLoadManager.saveState();
    }

    public String getCurrentEventKey() {
        return currentEvent.getEventKey();
    }

    /**
     * Fills in the user id from the local player the first time it is missing, so later
     * comparisons against bracket rows have a value.
     */
    public TournamentProfile getPlayerProfile() {
        if (playerProfile.getKaUserId() == null) {
            playerProfile.setKaUserId(KaPlatformUser.getLocalPlayer().kaUserId);
        }
        return playerProfile;
    }

    public int getPlayerScore() {
        // Integer division of the stored scaled score; see MULTIPLIER.
        return getPlayerProfile().getCurrentScore() / MULTIPLIER;
    }

    /**
     * Logs the preview start, event start and server time when the server time is known.
     */
    public void showTournamentDebug() {
        Date currentTime = EagerServerTimeHandler.currentDate();
        if (currentTime == null) {
            return;
        }
        String timeText = "\nStart:" + previewStartDate.toString() + "\nEvent Start:" + eventStartDate.toString() + "\nCurrent date:" + currentTime.toString();
        Log.e("yay", timeText);
    }

    //JSONIO methods
    @Override
    public String getDataIdentifier() {
        return "tournamentEvent.sav";
    }

    @Override
    public JSONObject getJSON() {
        try {
            JSONObject jsonObject = new JSONObject();

            //save the player profile
            TournamentProfile profile = new TournamentProfile();
            profile.updateValues(playerProfile);
            profile.setCurrentRank(playerProfile.getCurrentRank());
            profile.setScore(getPlayerScore());
            jsonObject.put("tournamentPlayerProfile", profile.getJSON());

            //save bracket scores
            ArrayList<TournamentProfile> bracketScoresCopy = new ArrayList<>(bracketScores);
            JSONArray jsonArrayBracketScores = new JSONArray();

            for (TournamentProfile bracketProfile : bracketScoresCopy) {
                jsonArrayBracketScores.put(bracketProfile.getJSON());
            }
            jsonObject.put("tournamentBracketScores", jsonArrayBracketScores);

            //save pending rewards
            ArrayList<TournamentPendingReward> pendingRewardsCopy = new ArrayList<>(pendingRewards);
            JSONArray jsonArrayPendingRewards = new JSONArray();
            for (TournamentPendingReward pendingReward : pendingRewardsCopy) {
                jsonArrayPendingRewards.put(pendingReward.getJSON());
            }

            //save unjoined Events
            ArrayList<String> unjoinedEventsCopy = new ArrayList<>(unjoinedEvents);
            JSONArray jsonArrayUnjoinedEvents = new JSONArray();
            for (String eventKey : unjoinedEventsCopy) {
                jsonArrayUnjoinedEvents.put(eventKey);
            }
            jsonObject.put("tournamentUnjoinedEvents", jsonArrayUnjoinedEvents);
            jsonObject.put("tournamentPendingRewards", jsonArrayPendingRewards);

            //save rewards collected
            jsonObject.put("tournamentRewardsCollected", new JSONObject(rewardsCollected));

            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void update(JSONObject dataToLoad) {
        if (dataToLoad == null || dataToLoad.length() == 0) {
            return;
        }
        try {
            //load player profile
            if (playerProfile == null) {
                playerProfile = new TournamentProfile();
            }
            playerProfile.update(dataToLoad.getJSONObject("tournamentPlayerProfile"));
            // The saved score is unscaled, so it is multiplied by this run's factor to match
            // addScoreToUser and getPlayerScore.
            playerProfile.setScore(playerProfile.getCurrentScore() * MULTIPLIER);

            //load bracket scores
            JSONArray jsonArrayBracketScores = dataToLoad.getJSONArray("tournamentBracketScores");
            bracketScores = new ArrayList<>();

            for (int i = 0; i < jsonArrayBracketScores.length(); i++) {
                TournamentProfile profile = new TournamentProfile(jsonArrayBracketScores.getJSONObject(i));
                bracketScores.add(profile);
            }

            //load pending rewards
            if (dataToLoad.has("tournamentPendingRewards")) {
                JSONArray jsonArrayPendingRewards = dataToLoad.getJSONArray("tournamentPendingRewards");
                pendingRewards = new ArrayList<>();

                for (int i = 0; i < jsonArrayPendingRewards.length(); i++) {
                    TournamentPendingReward pendingReward = new TournamentPendingReward(jsonArrayPendingRewards.getJSONObject(i));
                    pendingRewards.add(pendingReward);
                }
            }

            //load unjoinedEvents
            if (dataToLoad.has("tournamentUnjoinedEvents")) {
                JSONArray jsonArrayUnjoinedEvents = dataToLoad.getJSONArray("tournamentUnjoinedEvents");
                unjoinedEvents = new ConcurrentSkipListSet<String>();

                for (int i = 0; i < jsonArrayUnjoinedEvents.length(); i++) {
                    unjoinedEvents.add(jsonArrayUnjoinedEvents.getString(i));
                }
            }

            //load rewards collected
            JSONObject jsonObjectRewardsCollected = dataToLoad.getJSONObject("tournamentRewardsCollected");
            ConcurrentHashMap map = new ConcurrentHashMap();
            Iterator<String> keys = jsonObjectRewardsCollected.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, jsonObjectRewardsCollected.getInt(key));
            }
            rewardsCollected = map;
        } catch (JSONException e) {
        }
    }

    //CloudIO methods
    @Override
    public void loadDataFromCloud(JSONObject jsonDataFromCloud) {
        // Cloud data replaces the in-memory state through update and is then written to the local
        // save; empty data is ignored.
        if (jsonDataFromCloud != null && jsonDataFromCloud.length() != 0) {
            update(jsonDataFromCloud);
            saveLoadManager.saveState();
        }
    }

    @Override
    public JSONObject getSaveDataForCloud() {
        // The cloud receives the same JSON as the local save.
        return getJSON();
    }

    /**
     * Expects status "ok" and a result object keyed by the current event key with a
     * listBracketScores array. An empty array or an already collected reward leaves the bracket as
     * it is, and JSON errors are dropped.
     */
    public final ServiceQueryResultHandler bracketsHandler = new ServiceQueryResultHandler<JSONObject>() {
        @Override
        public void onComplete(QueryResult<JSONObject> queryResult) {
            try {
                String status = queryResult.resultObject.getString("status");
                if (status.equals("ok")) {
                    JSONObject tournament = queryResult.resultObject.getJSONObject("result").getJSONObject(currentEvent.getEventKey());

                    JSONArray listBracketScores = tournament.getJSONArray("listBracketScores");
                    if (listBracketScores == null || listBracketScores.length() <= 0 || rewardsCollected.containsKey(currentEvent.getEventKey())) {
                        return;
                    }
                    applyBracketScores(TournamentEventManager.this, listBracketScores);
                }
            } catch (JSONException e) {
            }

        }

        @Override
        public void onError(Throwable throwable) {
            Log.e("TournamentEventManager", "Error :" + throwable.getLocalizedMessage());
        }
    };

    /**
     * Expects the bracket under result.listBracketScores and applies it; JSON errors are dropped.
     */
    public final ServiceQueryResultHandler submitScoreHandler = new ServiceQueryResultHandler<JSONObject>() {
        @Override
        public void onComplete(QueryResult<JSONObject> queryResult) {
            Log.e("TournamentEventManager", queryResult.resultObject.toString());
            try {
                JSONArray listBracketScores = queryResult.resultObject.getJSONObject("result").getJSONArray("listBracketScores");
                if (listBracketScores == null) {
                    return;
                }
                applyBracketScores(TournamentEventManager.this, listBracketScores);
            } catch (JSONException e) {
            }

        }

        @Override
        public void onError(Throwable throwable) {
            Log.e("TournamentEventManager", "Error :" + throwable.getLocalizedMessage());
        }
    };

    /**
     * Expects the bracket directly under result and applies it; JSON errors are dropped.
     */
    public final ServiceQueryResultHandler bracketScoresHandler = new ServiceQueryResultHandler<JSONObject>() {
        @Override
        public void onComplete(QueryResult<JSONObject> queryResult) {
            try {
                Log.e("TournamentEventManager", queryResult.resultObject.toString());
                JSONArray listBracketScores = queryResult.resultObject.getJSONArray("result");
                if (listBracketScores == null) {
                    return;
                }
                applyBracketScores(TournamentEventManager.this, listBracketScores);
            } catch (JSONException e) {
            }

        }

        @Override
        public void onError(Throwable throwable) {
            Log.e("TournamentEventManager", "Error :" + throwable.getLocalizedMessage());
        }
    };

    // An entry without metadata discards the whole response.
    public static void applyBracketScores(TournamentEventManager tournamentEventManager, JSONArray listBracketScores) {
        ArrayList listBracketScoresArray = new ArrayList();
        try {
            for (int i = 0; i < listBracketScores.length(); i++) {
                JSONObject listMemberJSONObj = listBracketScores.getJSONObject(i);
                if (listMemberJSONObj == null) {
                    return;
                }
                String listMemberMetaData = listMemberJSONObj.getString("metaData");
                if (listMemberMetaData == null || listMemberMetaData.isEmpty()) {
                    return;
                }
                String listMemberLiveforeverUserID = listMemberJSONObj.getString("kaUserId");
                String listMemberScore = listMemberJSONObj.getString("score");
                JSONObject metaDataJSONObj = new JSONObject(listMemberMetaData);
                String listMemberName = metaDataJSONObj.getString("tournamentPlayerName");
                String listMemberProfilePictureID = metaDataJSONObj.getString("tournamentProfilePictureID");
                if (listMemberLiveforeverUserID != null && listMemberLiveforeverUserID.equals(tournamentEventManager.getPlayerProfile().getKaUserId())) {
                    if (!listMemberName.equals(UserManager.sharedInstance().getPlayerProfileName())) {
                        listMemberName = UserManager.sharedInstance().getPlayerProfileName();
                    }
                    if (!listMemberProfilePictureID.equals("" + UserManager.sharedInstance().getPlayerProfileImageID())) {
                        listMemberProfilePictureID = "" + UserManager.sharedInstance().getPlayerProfileImageID();
                    }
                }
                TournamentProfile tournamentProfile = new TournamentProfile(listMemberName, ProfilePictureManager.getProfilePictureWithID(listMemberProfilePictureID.isEmpty() ? 1 : Integer.parseInt(listMemberProfilePictureID)), Integer.parseInt(listMemberScore), listMemberLiveforeverUserID);
                listBracketScoresArray.add(tournamentProfile);
            }
            if (listBracketScoresArray.isEmpty()) {
                return;
            }
            tournamentEventManager.bracketScores = listBracketScoresArray;
            if (tournamentEventManager.bracketScores.size() < 50) {
                int dummiesNeeded = 50 - tournamentEventManager.bracketScores.size();
                ArrayList dummies = GameHandler.sharedInstance().getTournamentDummyProfileManager().getDummyProfiles(dummiesNeeded);
                tournamentEventManager.bracketScores.addAll(dummies);
            }
            Collections.sort(tournamentEventManager.bracketScores, new OrderComparatorHighestFirst());
            tournamentEventManager.updatePlayerRank();
        } catch (JSONException e) {
        }
    }

    /**
     * A successful claim sets rewardPending, which canShowRewardPopup then turns into a popup or,
     * for zero coins, a collected record.
     */
    public final ServiceQueryResultHandler claimRewardHandler = new ServiceQueryResultHandler<JSONObject>() {
        @Override
        public void onComplete(QueryResult<JSONObject> queryResult) {
            try {
                String status = queryResult.resultObject.getString("status");
                if (status.equals("ok")) {
                    rewardPending = true;
                }
            } catch (JSONException e) {
            }

        }

        @Override
        public void onError(Throwable throwable) {
            Log.e("TournamentEventManager", "Error :" + throwable.getLocalizedMessage());
        }
    };
}
