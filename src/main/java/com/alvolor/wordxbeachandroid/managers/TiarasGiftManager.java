/*
 * Tracks a daily gift that moves through tiers as puzzle progress crosses configured thresholds,
 * and pays hints by tier, with a flat amount while the beach pass is active. The constructor reads
 * thresholds, reward amounts and reveal type from game config, falling back to defaults.
 * loadSaveFile must be called next, because save and load do nothing until saveLoadManager exists
 * and reset(true) uses it directly. State is saved locally and to the cloud through getJSON and
 * update. Per-puzzle used flags live in alreadyUsedArray, indexed by the last played puzzle or by
 * the weekday of the selected date.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;
import android.util.Log;

import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.enums.TiarasGiftRevealType;
import com.alvolor.wordxbeachandroid.enums.TiarasGiftTier;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TiarasGiftManager implements JsonIO, CloudSaveIO {

  public final Context context;
  /**
   * Ascending puzzle counts; index i is the progress needed for the tier whose value is i.
   */
  public final int[] progressThresholds;
  /**
   * Hint rewards indexed by tier value; the last entry is also the beach pass amount.
   */
  public final int[] rewardIntervals;
  public final TiarasGiftRevealType revealType;
  
  public boolean alreadyUsed;
  public int progress = 0;
  public TiarasGiftTier tier;
  public TiarasGiftTier previousTier = TiarasGiftTier.TIARAS_GIFT_TIER_NONE;
  /**
   * Per-puzzle used flags, ten slots once reset; isAlreadyUsed and setAlreadyUsed index into it.
   */
  public ArrayList<Boolean> alreadyUsedArray = new ArrayList<>();
  public com.alvolor.sharedlibs.saveload.SaveLoadManager saveLoadManager;
  public boolean alreadyUsedBeachPassBonus;
  public boolean shownBeachPassBonusPopup;

  public TiarasGiftManager(Context context) {
    this.tier = TiarasGiftTier.TIARAS_GIFT_TIER_NONE;

    this.context = context;
    int[] thresholds;
    int[] rewards;
    TiarasGiftRevealType type;
    try {
      JSONObject config = GameHandler.sharedInstance().getConfig().gameConfig;

      String PIntervals = config.getString("tiarasGiftPuzzleIntervals");
      thresholds = parseIntArray(PIntervals);

      String RIntervals = config.getString("tiarasGiftRewardIntervals");
      rewards = parseIntArray(RIntervals);

      type = TiarasGiftRevealType.getTypeById(config.getInt("tiarasGiftRevealType"));
    } catch (JSONException e) {
      Log.getStackTraceString(e);
      thresholds = parseIntArray("1,2,3");
      rewards = parseIntArray("1,3,5");
      type = TiarasGiftRevealType.TIARAS_GIFT_REVEAL_TYPE_FIRST_LETTER;
    }
    progressThresholds = thresholds;
    rewardIntervals = rewards;
    revealType = type;
  }

  /**
   * Splits on commas without trimming, so "1,3,5" gives {1, 3, 5}. A blank or spaced entry makes
   * Integer.parseInt throw NumberFormatException, which the constructor does not catch.
   */
  public static int[] parseIntArray(String chain) {
    String[] values = chain.split(",");
    int[] array = new int[values.length];
    for (int i = 0; i < values.length; i++) {
      array[i] = Integer.parseInt(values[i]);
    }
    return array;
  }

  public void checkIfLoggedInPreviousDay() {
    if (!DailyPuzzleManager.sharedInstance().hasSolvedLastDay()) {

      // Set you to be showed a tier that represents the previous days challenge
      this.previousTier = this.tier;
      this.save();

      // Reset your Tiara's Gift progress
      this.reset(false);
    }
  }

  public int getBeachPassHintAmount() {
    // With the default rewards 1,3,5 this gives 5.
    return this.rewardIntervals[this.rewardIntervals.length - 1];
  }

  public String getCurrentTierRank() {
    switch (this.tier.getValue()) {
      case 0:
        return "Bronze";
      case 1:
        return "Silver";
      case 2:
        return "Gold";
    }
    return "None";
  }

  @Override
  public String getDataIdentifier() {
    return "tiarasGift.sav";
  }

  public TiarasGiftTier getGiftTier() {
    return tier;
  }

  public int getHintAmount() {
    // An active beach pass overrides the tier entirely, even when no tier has been reached.
    if (GameHandler.sharedInstance().getBeachpassManager().isBeachPassActive()) {
      return this.getBeachPassHintAmount();
    }
    if (this.tier == TiarasGiftTier.TIARAS_GIFT_TIER_NONE) return 0;
    // The tier value indexes rewardIntervals; with the defaults, tier value 1 gives 3 hints.
    return rewardIntervals[this.tier.getValue()];
  }

  @Override
  public JSONObject getJSON() {
    JSONObject json = null;
    try {
      json = new JSONObject();
      json.put("tiarasGiftAlreadyUsed", alreadyUsed);
      json.put("tiarasGiftTier", tier.getValue());
      json.put("tiarasGiftProgress", progress);
      json.put("previousGiftTier", previousTier.getValue());
      json.put("tiarasGiftAlreadyUsedBeachPassBonus", alreadyUsedBeachPassBonus);
      json.put("tiarasGiftHasShownBeachPassBonusPopup", shownBeachPassBonusPopup);
      JSONArray boolArray = new JSONArray();
      for (boolean alreadyUsed : this.alreadyUsedArray) {
        boolArray.put(alreadyUsed);
      }
      json.put("tiarasGiftAlreadyUsedArray", boolArray);
    } catch (JSONException e) {
      Log.getStackTraceString(e);
      json = null;
    }

    return json;
  }

  public TiarasGiftTier getPreviousGiftTier(){
    return previousTier;
  }

  public String getPreviousRank() {
    switch (previousTier.getValue()) {
      case 0:
        return "Bronze";
      case 1:
        return "Silver";
      case 2:
        return "Gold";
    }
    return "None";
  }

  public int getProgress(boolean Previous) {

    // When progress is maxed, this returns 100 for both current and previous, before any tier is
    // consulted.
    if (hasMaxedProgress())
      return 100;

    TiarasGiftTier tierToUse = Previous ? previousTier : tier;

    // Each tier maps to a fixed value rather than a ratio of progress to thresholds.
    switch (tierToUse) {
      case TIARAS_GIFT_TIER_TWO:
        return 57;
      case TIARAS_GIFT_TIER_THREE:
        return 86;
      case TIARAS_GIFT_TIER_ONE:
        return 29;
      default:
        return 0;
    }
  }

  public TiarasGiftRevealType getRevealtype() {
    return this.revealType;
  }

  public int[] getRewardsToGive() {
    return this.rewardIntervals;
  }

  @Override
  public JSONObject getSaveDataForCloud() {
    return this.getJSON();
  }

  /**
   * Clears previousTier in memory only; nothing is saved here.
   */
  public void hasLoggedDecrement() {
    previousTier = TiarasGiftTier.TIARAS_GIFT_TIER_NONE;
  }

  public boolean hasMaxedProgress(){
    // The comparison is strict: with thresholds 1,2,3, progress 3 is not maxed but progress 4 is.
    return (this.progressThresholds[this.progressThresholds.length - 1] < this.progress);
  }

  public boolean hasPreviousRank(){
    return previousTier != TiarasGiftTier.TIARAS_GIFT_TIER_NONE;
  }

  public boolean hasShownBeachPassBonusPopup() {
    return shownBeachPassBonusPopup;
  }

  public boolean isAlreadyUsed() {
    boolean isPush = DailyPuzzleManager.sharedInstance().isPuzzleFromPushNotification();
    int lastPuzzle = DailyPuzzleRewardsManager.sharedInstance().getLastPlayedPuzzleIndex();
    // Puzzles opened from a push, or with no recorded index, use the weekday of the selected date
    // as the index, Sunday 0 through Saturday 6.
    if (isPush || lastPuzzle < 0) {
      Date dateForPuzzle = DailyPuzzleManager.sharedInstance().getCalendarSelectedDate();
      Calendar date = Calendar.getInstance(Locale.US);
      date.setTime(dateForPuzzle);
      lastPuzzle = date.get(Calendar.DAY_OF_WEEK) - 1;
    }
    // An empty array is first filled with ten false entries and saved, and the single alreadyUsed
    // flag answers this call.
    if (alreadyUsedArray.isEmpty()) {
      this.resetAlreadyUsedArray();
      return this.alreadyUsed;
    }
    return alreadyUsedArray.get(lastPuzzle);
  }

  public boolean isAlreadyUsedBeachPassBonus() {
    return this.alreadyUsedBeachPassBonus;
  }

  public boolean isEnabled() {
    return FeatureManager.sharedInstance().isFeatureEnabled("tiarasGift");
  }

  public void load() {
    // Does nothing until loadSaveFile has created the manager.
    if (saveLoadManager == null) return;
    saveLoadManager.load();
  }

  @Override
  public void loadDataFromCloud(JSONObject data) {
    if (data == null) {
      // Null cloud data wipes state, including the beach pass flags, and resets the save file.
      this.reset(true);
    } else {
      this.update(data);
      this.save();
    }
  }

  public void loadSaveFile() {
    saveLoadManager = new com.alvolor.sharedlibs.saveload.SaveLoadManager(context, getDataIdentifier(), "beepboop123");
    saveLoadManager.setJsonIO(this);
    load();
  }

  public void reset(boolean deleteSave) {
    resetTiarasGiftManager();
    if(deleteSave) {
        this.alreadyUsedBeachPassBonus = false;
        this.shownBeachPassBonusPopup = false;
        // resetTiarasGiftManager has already saved the cleared state; the file is reset after
        // that.
        saveLoadManager.resetSaveFile();
    }
  }

  public void resetAlreadyUsedArray() {
    this.alreadyUsedArray.clear();
    // The list is always empty after clear, so ten false slots are always added.
    if (this.alreadyUsedArray.isEmpty()) {
      for (int i=0; i < 10; i++){
        this.alreadyUsedArray.add(false);
      }
    }

    this.save();
  }

  public void resetTiarasGiftManager() {
    tier = TiarasGiftTier.TIARAS_GIFT_TIER_NONE;
    progress = 0;
    alreadyUsed = false;
    save();
  }

  public void save() {
    if (saveLoadManager == null) return;
    saveLoadManager.saveState();
  }

  public void setAlreadyUsed(boolean used) {
    boolean isPush = DailyPuzzleManager.sharedInstance().isPuzzleFromPushNotification();
    int lastPuzzle = DailyPuzzleRewardsManager.sharedInstance().getLastPlayedPuzzleIndex();
    if (isPush || lastPuzzle < 0) {
      Date dateForPuzzle = DailyPuzzleManager.sharedInstance().getCalendarSelectedDate();
      java.util.Calendar date = java.util.Calendar.getInstance(Locale.US);
      date.setTime(dateForPuzzle);
      lastPuzzle = date.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    alreadyUsed = used;
    // set needs this index to exist, so the array must already have been filled by
    // resetAlreadyUsedArray or a load; otherwise it throws IndexOutOfBoundsException.
    this.alreadyUsedArray.set(lastPuzzle, used);
    save();
  }

  public void setGiftTier(TiarasGiftTier tier) {
    this.tier = tier;
    if (tier == TiarasGiftTier.TIARAS_GIFT_TIER_NONE) {
      progress = 0;
    } else {
      // Progress jumps to the threshold for the tier: tier value 1 with thresholds 1,2,3 sets
      // progress to 2.
      progress = progressThresholds[tier.getValue()];
    }
    save();
  }

  public void setShownBeachPassBonusPopup(boolean shownBeachPassBonusPopup) {
    this.shownBeachPassBonusPopup = shownBeachPassBonusPopup;
    this.save();
  }

  public void setmAlreadyUsedBeachPassBonus(boolean mAlreadyUsedBeachPassBonus) {
    this.alreadyUsedBeachPassBonus = mAlreadyUsedBeachPassBonus;
    this.save();
  }

  @Override
  public void update(JSONObject json) {
    if (json != null) {
      try {
        // The array is read in its own try, so the scalar fields below still load when it is
        // absent.
        JSONArray boolArray = json.getJSONArray("tiarasGiftAlreadyUsedArray");
        if (null != boolArray) {
          ArrayList<Boolean> boolArrayList = new ArrayList<>();
          for (int i=0; i < boolArray.length(); i++) {
            boolArrayList.add(Boolean.valueOf(boolArray.getBoolean(i)));
          }
          alreadyUsedArray = boolArrayList;
        }
      } catch (JSONException e) {
        Log.getStackTraceString(e);
      }

      try {
        // These reads stop at the first missing key, leaving that field and every later one at its
        // in-memory value.
        alreadyUsed = json.getBoolean("tiarasGiftAlreadyUsed");
        tier = TiarasGiftTier.getTierById(json.getInt("tiarasGiftTier"));
        progress = json.getInt("tiarasGiftProgress");
        previousTier = TiarasGiftTier.getTierById(json.getInt("previousGiftTier"));
        alreadyUsedBeachPassBonus = json.getBoolean("tiarasGiftAlreadyUsedBeachPassBonus");
        shownBeachPassBonusPopup = json.getBoolean("tiarasGiftHasShownBeachPassBonusPopup");
      } catch (JSONException e) {
        Log.getStackTraceString(e);
      }
    }
  }

  /**
   * Adds delta, then counts how many thresholds are now at or below progress; that count minus one
   * becomes the tier id, and -1 goes to getTierById when none is reached. With thresholds 1,2,3,
   * progress 1 and delta 1, progress becomes 2. Threshold 1 gives tierId 0 with progressed false,
   * threshold 2 gives tierId 1 with progressed true since 2 > 1, and threshold 3 stops the loop,
   * so it returns true. progressed reflects only the last threshold reached.
   */
  public boolean updateProgress(int delta) {
    progress += delta;

    int tierId = -1;
    boolean progressed = false;
    for (int threshold : progressThresholds) {
      if (threshold <= progress) {
        progressed = threshold > progress - delta;
        tierId++;
      } else break;
    }

    tier = TiarasGiftTier.getTierById(tierId);

    // Any progress change clears the single used flag, but not alreadyUsedArray.
    alreadyUsed = false;
    save();
    return progressed;
  }

  /**
   * Unlike setGiftTier, this leaves progress untouched.
   */
  public void updateTier(int tierId) {
    tier = TiarasGiftTier.getTierById(tierId);
    save();
  }

  public boolean updateProgress() {
   return updateProgress(1);
  }
}
