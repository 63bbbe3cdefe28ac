/*
 * Tracks a player's tournament standing: display name, profile picture, score, rank and platform
 * user ID. Sorting goes through OrderSortable, where getOrder returns the score and
 * getOrderByIdentifier returns the rank. getJSON and update share the tournament-prefixed keys,
 * while getMetaData serializes only the name and picture ID into a string. updateValues copies
 * identity fields from another profile and leaves score and rank untouched.
 */
package com.alvolor.wordxbeachandroid.models.tournament;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.wordxbeachandroid.helpers.JSONHelper;
import com.alvolor.wordxbeachandroid.interfaces.OrderSortable;
import com.alvolor.wordxbeachandroid.interfaces.PlayerProfile;
import com.alvolor.wordxbeachandroid.managers.ProfilePictureManager;

import org.json.JSONException;
import org.json.JSONObject;

public class TournamentProfile implements OrderSortable, JsonIO, PlayerProfile {

    public String playerName;
    public ProfilePicture profilePicture;
    public int currentScore;
    public int currentRank;
    public String kaUserId;

    /**
     * Uses the name Player and picture ID 1, and takes the user ID from the local platform player;
     * currentRank is left at 0.
     */
    public TournamentProfile(){
        this.playerName = "Player";
        this.profilePicture = ProfilePictureManager.getProfilePictureWithID(1);
        this.currentScore = 0;
        this.kaUserId = KaPlatformUser.getLocalPlayer().kaUserId;
    }

    public TournamentProfile(@NonNull String playerName, @NonNull ProfilePicture profilePicture, int currentScore, String kaUserId){
        this.playerName = playerName;
        this.profilePicture = profilePicture;
        this.currentScore = currentScore;
        this.kaUserId = kaUserId;
    }

    /**
     * The fallbacks are rank 999, name Player, picture ID 1 and score 1. kaUserId is not read here
     * and stays null until setKaUserId or updateValues assigns it.
     */
    public TournamentProfile(JSONObject json){
        this.currentRank = JSONHelper.getIntWithJsonObjectOrDefaultValue(json,"tournamentRank", 999);
        this.playerName = JSONHelper.getStringWithJsonObjectOrDefaultValue(json,"tournamentPlayerName", "Player");
        this.profilePicture = ProfilePictureManager.getProfilePictureWithID(JSONHelper.getIntWithJsonObjectOrDefaultValue(json,"tournamentProfilePictureID",1));
        this.currentScore = JSONHelper.getIntWithJsonObjectOrDefaultValue(json,"tournamentCurrentScore",1);
    }

    /**
     * Adds to the running total; a negative argument lowers it.
     */
    public void addScore(int score){
        this.currentScore += score;
    }

    public void updateValues(TournamentProfile profile){
        this.playerName = profile.playerName;
        this.profilePicture = profile.profilePicture;
        this.kaUserId = profile.kaUserId;
    }

    public int getCurrentRank() {
        return currentRank;
    }

    public int getCurrentScore() {
        return currentScore;
    }

    /**
     * Sorting by order ranks profiles by score, while sorting by identifier uses the stored rank.
     */
    @Override
    public int getOrder() {
        return currentScore;
    }

    @Override
    public int getOrderByIdentifier() {
        return currentRank;
    }

    public String getKaUserId() {
        return kaUserId;
    }

    @Override
    public String getPlayerName() {
        return playerName;
    }

    @Override
    public ProfilePicture getProfilePicture() {
        return profilePicture;
    }

    /**
     * Returns a JSON string holding only the name and picture ID, or "" if building it fails.
     * profilePicture must be non-null.
     */
    public String getMetaData(){
        JSONObject object = new JSONObject();
        try {
            object.put("tournamentPlayerName",playerName);
            object.put("tournamentProfilePictureID",profilePicture.getImageID());
            return object.toString();
        } catch (JSONException e){
            return "";
        }
    }

    public void setCurrentRank(int currentRank) {
        this.currentRank = currentRank;
    }

    public void setKaUserId(String kaUserId) {
        this.kaUserId = kaUserId;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setProfilePicture(ProfilePicture profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setScore(int currentScore) {
        this.currentScore = currentScore;
    }

    /**
     * Writes name, score, rank and picture ID but not kaUserId, so a profile restored through
     * update or the JSON constructor has no user ID. Returns null if a put fails.
     */
    @Override
    public JSONObject getJSON() {
        try {
            JSONObject object = new JSONObject();
            object.put("tournamentPlayerName",playerName);
            object.put("tournamentCurrentScore",currentScore);
            object.put("tournamentRank",currentRank);
            object.put("tournamentProfilePictureID",profilePicture.getImageID());
            return object;
        }catch (JSONException ignored){
            return null;
        }
    }

    /**
     * A null argument is ignored. Otherwise every field except kaUserId is replaced, with the same
     * fallbacks as the JSON constructor; for example, an absent tournamentRank gives 999.
     */
    @Override
    public void update(JSONObject data) {
        if (data != null){
            this.currentRank = JSONHelper.getIntWithJsonObjectOrDefaultValue(data,"tournamentRank", 999);
            this.playerName = JSONHelper.getStringWithJsonObjectOrDefaultValue(data,"tournamentPlayerName", "Player");
            this.profilePicture = ProfilePictureManager.getProfilePictureWithID(JSONHelper.getIntWithJsonObjectOrDefaultValue(data,"tournamentProfilePictureID",1));
            this.currentScore = JSONHelper.getIntWithJsonObjectOrDefaultValue(data,"tournamentCurrentScore",1);
        }
    }
}
