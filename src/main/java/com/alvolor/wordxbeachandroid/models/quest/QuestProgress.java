/*
 * A mutable progress record for one quest. It holds the quest identifier, completed,
 * reward-claimed and prerequisite flags, and an integer counter. jsonValue writes it to a
 * JSONObject and update reads one back into the same object; the two use the same key strings, so
 * they round-trip.
 */
package com.alvolor.wordxbeachandroid.models.quest;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestProgress
{
    public String identifier;
    public boolean isCompleted;
    public boolean isRewardClaimed;
    public boolean isPrerequisiteMet;
    public int progress;

    /*
        java constructors
     */

    public QuestProgress(String identifier)
    {
        // New records start uncompleted, unclaimed, at zero, and with the prerequisite counted as
        // met. A quest is therefore unlocked until setIsPrerequisiteMet(false) is called.
        this.identifier = identifier;
        this.isCompleted = false;
        this.isRewardClaimed = false;
        this.isPrerequisiteMet = true;
        this.progress = 0;
    }

    /*
        getters/setters
     */

    public void setIsRewardClaimed(boolean rewardClaimed)
    {
        this.isRewardClaimed = rewardClaimed;
    }

    public void setIsPrerequisiteMet(boolean prerequisite)
    {
        this.isPrerequisiteMet = prerequisite;
    }

    public void setIsCompleted(boolean completed)
    {
        this.isCompleted = completed;
    }

    public int getProgress()
    {
        return this.progress;
    }

    public void setProgress(int progress)
    {
        this.progress = progress;
    }

    public String getIdentifier()
    {
        return this.identifier;
    }

    public boolean isCompleted()
    {
        return this.isCompleted;
    }

    public boolean isPrerequisiteMet()
    {
        return this.isPrerequisiteMet;
    }

    public boolean isRewardClaimed()
    {
        return this.isRewardClaimed;
    }

    /*
        public methods
     */

    public void addProgress()
    {
        // Adds one with no upper bound. It never sets isCompleted, so the caller must mark
        // completion once the counter reaches its target.
        this.progress += 1;
    }

    public JSONObject jsonValue()
    {
        // Returns null when a put throws JSONException, so callers must check for null before
        // using the result.
        JSONObject jsonValue = null;

        try
        {
            jsonValue = new JSONObject();
            jsonValue.put("identifier", this.identifier);
            jsonValue.put("isCompleted", this.isCompleted);
            jsonValue.put("isRewardClaimed", this.isRewardClaimed);
            // This key string must stay byte-for-byte the same as the one update reads, leading
            // space included, or the saved flag will not load back.
            jsonValue.put(" isPrerequisiteMet", this.isPrerequisiteMet);
            jsonValue.put("progress", this.progress);
        }
        catch (JSONException e)
        {
            jsonValue = null;
        }

        return jsonValue;
    }

    public void update(JSONObject jsonObject)
    {
        try
        {
            // Fields are read in order, and a missing or mistyped key ends the method. Fields read
            // before the failure keep their new values and the rest keep their old ones. The
            // identifier is also overwritten from the JSON.
            this.identifier = jsonObject.getString("identifier");
            this.isCompleted = jsonObject.getBoolean("isCompleted");
            this.isRewardClaimed = jsonObject.getBoolean("isRewardClaimed");
            this.isPrerequisiteMet = jsonObject.getBoolean(" isPrerequisiteMet");
            this.progress = jsonObject.getInt("progress");
        }
        catch (JSONException e)
        {
            return;
        }
    }
}
