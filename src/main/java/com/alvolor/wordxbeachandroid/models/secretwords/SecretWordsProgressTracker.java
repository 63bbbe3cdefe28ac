/*
 * Tracks secret-word collection for the player. It keeps a SecretWordsProgress, saves it through
 * SaveLoadManager after each change, and serves the same JSON to cloud save. The tier chooses a
 * SecretWordsTierFactory, which sets how many words earn a reward. The count rises as words are
 * found, and collectReward takes one requirement's worth off the count and returns the configured
 * reward. Tier advancement is separate, through updateSecretWordsTier.
 */
package com.alvolor.wordxbeachandroid.models.secretwords;

import android.content.Context;

import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;
import com.alvolor.wordxbeachandroid.systems.config.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class SecretWordsProgressTracker implements JsonIO, CloudSaveIO
{
    public final SecretWordsInfo secretWordsInfo;
    public SecretWordsProgress progressData;
    public final SaveLoadManager saveLoadManager;

    public SecretWordsProgressTracker(Context context, Config config)
    {
        saveLoadManager = new SaveLoadManager(context, "secretwordsprogresstracker.sav", "naninyaninani");
        saveLoadManager.setJsonIO(this);
        // progressData and secretWordsInfo are both set before load(), so any JSON handed to
        // update() has an object to write into and requirements that already reflect config.
        progressData = new SecretWordsProgress();

        secretWordsInfo = new SecretWordsInfo(config);

        saveLoadManager.load();
    }

    public void resetSecretWordProgress()
    {
        // Memory is reset first and the save file after, so nothing saved afterwards carries the
        // old values.
        progressData.setToInitialValue();
        saveLoadManager.resetSaveFile();
    }

    public void load(){
        saveLoadManager.load();
    }

    public void save()
    {
        saveLoadManager.saveState();
    }

    public void foundNewSecretWord()
    {
        increaseProgress();
    }

    public boolean getHasFoundSecretWord()
    {
        return progressData.hasFoundSecretWord;
    }

    public void setHasFoundSecretWord(boolean newValue)
    {
        // Returns early when the value is unchanged, so no save is written.
        if(newValue == progressData.hasFoundSecretWord)
            return;

        progressData.hasFoundSecretWord = newValue;
        save();
    }

    public SecretWordsProgress.SecretWordsTier getSecretWordsTier()
    {
        return progressData.tier;
    }

    public int getCollectionReward()
    {
        return secretWordsInfo.getCollectionReward();
    }

    public int getCollectionRequirement()
    {
        // The requirement follows the current tier. With default config, Tutorial needs 1,
        // AfterTutorial 5 and Default 10.
        SecretWordsTierFactory factory = SecretWordsTierFactory.get(progressData.tier);

        return factory.getCollectionRequirement();
    }

    public int getProgress()
    {
        return progressData.progress;
    }

    public void setTutorialStatus(boolean status){
        this.progressData.tutorialFinished = status;
        this.save();
    }

    public boolean canCollectReward()
    {
        int progress = getProgress();
        int requirement = getCollectionRequirement();

        // Example: in Default with progress 12, the requirement is 10, so this returns true.
        return progress >= requirement;
    }

    public int collectReward()
    {
        if(!canCollectReward())
        {
            return 0;
        }

        // Any surplus is kept: 12 minus 10 leaves 2 toward the next reward, and the reward (25 by
        // default) is returned. The tier is not changed here.
        progressData.progress -= getCollectionRequirement();
        save();

        return secretWordsInfo.getCollectionReward();
    }

    @Override
    public String getDataIdentifier()
    {
        return "secretwordsprogresstracker.sav";
    }

    @Override
    public JSONObject getJSON()
    {
        try
        {
            JSONObject json = new JSONObject();

            // The tier is saved by enum name and read back with valueOf, so renaming an enum
            // constant makes old saves hold a name that valueOf rejects with
            // IllegalArgumentException.
            json.put("secretWordsTier", this.progressData.tier.toString());
            json.put("secretWordsProgress", this.progressData.progress);
            json.put("secretWordsTutorialFinished", this.progressData.tutorialFinished);
            json.put("hasFoundSecretWord", this.progressData.hasFoundSecretWord);
            return json;
        }
        catch (JSONException e)
        {
            // Returns null when building the JSON fails.
            return null;
        }
    }

    @Override
    public void update(JSONObject json)
    {
        // A null JSON leaves the current state untouched.
        if(json == null)
            return;

        try
        {
            // Each key is optional, and an absent key keeps the value already in memory.
            if(json.has("secretWordsProgress"))
            {
                progressData.progress = json.getInt("secretWordsProgress");
            }

            if(json.has("secretWordsTutorialFinished"))
            {
                progressData.tutorialFinished = json.getBoolean("secretWordsTutorialFinished");
            }

            if(json.has("hasFoundSecretWord"))
            {
                progressData.hasFoundSecretWord = json.getBoolean("hasFoundSecretWord");
            }

            if(json.has("secretWordsTier"))
            {
                progressData.tier = SecretWordsProgress.SecretWordsTier.valueOf(json.getString("secretWordsTier"));
            }
            else
            {
                //If user has previously found a secret word they should skip the tutorial
                if(progressData.progress < getCollectionRequirement() && progressData.hasFoundSecretWord && progressData.tier == SecretWordsProgress.SecretWordsTier.Tutorial)
                {
                    progressData.tier = SecretWordsProgress.SecretWordsTier.AfterTutorial;
                }
                else
                {
                    progressData.tier = SecretWordsProgress.SecretWordsTier.Tutorial;
                }
            }
        }
        catch (JSONException e)
        {
        }
    }

    @Override
    public void loadDataFromCloud(JSONObject jsonObject)
    {
        if(jsonObject == null)
        {
            // Null cloud data resets to fresh progress and saves it, overwriting local state.
            progressData = new SecretWordsProgress();
            save();
            return;
        }

        // Cloud data is merged into the current progress through update and then saved locally.
        update(jsonObject);

        save();
    }

    @Override
    public JSONObject getSaveDataForCloud()
    {
        return getJSON();
    }

    public void updateSecretWordsTier()
    {
        // Default is the last tier and returns without saving. Otherwise the tier moves one step
        // and is saved.
        if(progressData.tier == SecretWordsProgress.SecretWordsTier.Default)
            return;

        if(progressData.tier == SecretWordsProgress.SecretWordsTier.Tutorial)
            progressData.tier = SecretWordsProgress.SecretWordsTier.AfterTutorial;
        else if(progressData.tier == SecretWordsProgress.SecretWordsTier.AfterTutorial)
            progressData.tier = SecretWordsProgress.SecretWordsTier.Default;

        save();
    }


    public void increaseProgress()
    {
        progressData.progress++;
        save();
    }

    public void increaseProgress(int amount)
    {
        // Negative amounts are ignored; zero still triggers a save.
        if(amount < 0)
            return;

        progressData.progress += amount;
        save();
    }
}
