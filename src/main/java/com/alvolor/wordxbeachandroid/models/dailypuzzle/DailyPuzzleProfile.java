/*
 * Holds one player's daily puzzle standing (name, picture, score, rank, user id and pass flag) and
 * converts it to and from JSON for the local save file, cloud save and a metadata string. getJSON,
 * the JSON constructor and update share the "tournament"-prefixed keys, so a key renamed on one
 * side stops that field round-tripping. For sorting, score serves as the order value and rank as
 * the identifier. kaUserId is never written to any JSON here, so after a load it keeps whatever a
 * constructor or setter gave it.
 */
package com.alvolor.wordxbeachandroid.models.dailypuzzle;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.wordxbeachandroid.helpers.JSONHelper;
import com.alvolor.wordxbeachandroid.interfaces.OrderSortable;
import com.alvolor.wordxbeachandroid.interfaces.PlayerProfile;
import com.alvolor.wordxbeachandroid.managers.ProfilePictureManager;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;
import com.alvolor.wordxbeachandroid.models.tournament.ProfilePicture;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyPuzzleProfile implements OrderSortable, JsonIO, CloudSaveIO, PlayerProfile {

    public int currentRank;

    public String playerName;
    public ProfilePicture profilePicture;

    public int currentScore;

    public String kaUserId;

    public boolean isBeachPassUser;

    public static final String SAVE_FILE_NAME = "dailyPuzzlePlayerProfile.sav";

    public DailyPuzzleProfile(@NonNull String playerName, @NonNull ProfilePicture profilePicture, int currentScore, String kaUserId,boolean isBeachPassUser){
        this.playerName = playerName;
        this.profilePicture = profilePicture;
        this.currentScore = currentScore;
        this.kaUserId = kaUserId;
        this.isBeachPassUser = isBeachPassUser;
    }

    public DailyPuzzleProfile(JSONObject jsonObject){

        // Missing keys fall back to rank 999, name "Player", picture ID 1 and score 1. Unlike
        // update, this constructor does not read isBeachPassUser, so it stays false.
        currentRank = JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject,"tournamentRank",999);
        playerName = JSONHelper.getStringWithJsonObjectOrDefaultValue(jsonObject, "tournamentPlayerName", "Player");
        int pictureID = JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject,"tournamentProfilePictureID",1);
        profilePicture = ProfilePictureManager.getProfilePictureWithID(pictureID);
        currentScore = JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject,"tournamentCurrentScore",1);

    }

    /**
     * Builds a fresh local profile with score 0 and picture 1. The user id comes from the local
     * platform user, whose result is dereferenced directly, so that user must be available when
     * this runs.
     */
    public DailyPuzzleProfile(){
        playerName = "Player";

        profilePicture = ProfilePictureManager.getProfilePictureWithID(1);

        currentScore = 0;

        KaPlatformUser kaPlatformUser = KaPlatformUser.getLocalPlayer();

        kaUserId = kaPlatformUser.kaUserId;
    }

    public void addScore(int score){
        currentScore += score;
    }

    /**
     * Copies identity only (name, picture and user id). This profile's score, rank and pass flag
     * are left as they were.
     */
    public void updateValues(DailyPuzzleProfile profile) {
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

    @Override
    public String getDataIdentifier() {
        return SAVE_FILE_NAME;
    }

    @Override
    public JSONObject getJSON() {
        // profilePicture must be non-null because its image ID is read. A JSONException returns
        // null, which getSaveDataForCloud then passes on unchanged.
        try {

            JSONObject profileJson = new JSONObject();

            profileJson.put("tournamentPlayerName", playerName);
            profileJson.put("tournamentCurrentScore", currentScore);
            profileJson.put("tournamentRank",currentRank);
            profileJson.put("tournamentProfilePictureID",profilePicture.getImageID());
            profileJson.put("isBeachPassUser",isBeachPassUser);

            return profileJson;

        } catch (JSONException e) {

        }

        return null;
    }

    public String getKaUserId() {
        return kaUserId;
    }

    /**
     * Writes a smaller set of fields than getJSON: name, picture ID and pass flag only, with no
     * score, rank or user id. The result is returned as a string, or as an empty string on a
     * JSONException.
     */
    public String getMetaData() {
        try {

            JSONObject profileJson = new JSONObject();

            profileJson.put("tournamentPlayerName", playerName);
            profileJson.put("tournamentProfilePictureID",profilePicture.getImageID());
            profileJson.put("isBeachPassUser",isBeachPassUser);

            return profileJson.toString();

        } catch (JSONException e) {

        }

        return "";
    }

    @Override
    public int getOrder() {
        // Higher scores have higher order values, while getOrderByIdentifier uses rank instead.
        return currentScore;
    }

    @Override
    public int getOrderByIdentifier() {
        return currentRank;
    }

    @Override
    public String getPlayerName() {
        return playerName;
    }

    @Override
    public ProfilePicture getProfilePicture() {
        return profilePicture;
    }

    @Override
    public JSONObject getSaveDataForCloud() {
        return getJSON();
    }

    public boolean isBeachPassUser(){
        return isBeachPassUser;
    }

    @Override
    public void loadDataFromCloud(JSONObject jsonObject) {
       // A null cloud payload leaves the profile unchanged rather than resetting it to defaults.
       if(jsonObject != null){
           update(jsonObject);
       }
    }

    public void setCurrentRank(int currentRank) {
        this.currentRank = currentRank;
    }

    public void setCurrentScore(int currentScore) {
        this.currentScore = currentScore;
    }

    public void setIsBeachPassUser(boolean value){
        isBeachPassUser = value;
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

    @Override
    public void update(JSONObject jsonObject) {

        if(jsonObject != null){
            // Uses the same key defaults as the JSON constructor, so an absent score becomes 1,
            // not 0. It also reads the pass flag, which defaults to false.
            currentRank = JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject,"tournamentRank",999);
            playerName = JSONHelper.getStringWithJsonObjectOrDefaultValue(jsonObject, "tournamentPlayerName", "Player");
        int pictureID = JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject,"tournamentProfilePictureID",1);
        profilePicture = ProfilePictureManager.getProfilePictureWithID(pictureID);
        currentScore = JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject,"tournamentCurrentScore",1);
            isBeachPassUser = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject,"isBeachPassUser",false);
        }
    }
}
