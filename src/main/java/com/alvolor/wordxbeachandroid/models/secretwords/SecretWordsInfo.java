package com.alvolor.wordxbeachandroid.models.secretwords;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.systems.config.Config;
import com.alvolor.wordxbeachandroid.systems.config.ConfigUpdatedEvent;

import org.json.JSONObject;

/**
 * This class contains the constants for secret words and a reward.
 */

public class SecretWordsInfo implements EventListener<ConfigUpdatedEvent>
{
    /**
     * The requirements are static so tier factories can read them without an instance. Each new
     * instance or config update overwrites them for every caller. The reward stays per instance.
     */
    public static int defaultCollectionRequirement = 10;
    public static int tutorialCollectionRequirement = 1;
    public static int afterTutorialCollectionRequirement = 5;
    public int collectionReward = 25;

    /**
     * this method returns the reward. It is updated by the config
     * @return int - the reward given after the user completes
     */
    public int getCollectionReward() {
        return this.collectionReward;
    }


    /**
     * When the word beach config is updated this is notified
     * and secret word requirement is updated
     * @param config
     */
    public final void updateFromConfig(Config config)
    {
        // Each value is read on its own, so a missing or non-integer key falls back to its own
        // default without touching the others. A null gameConfig also lands in the catches and
        // gives all defaults.
        JSONObject gameplayConfig = config.gameConfig;

        try
        {
            defaultCollectionRequirement = gameplayConfig.getInt("secretWordRequirement");
        }
        catch (Exception excepetion)
        {
            defaultCollectionRequirement = 10;
        }

        try
        {
            tutorialCollectionRequirement = gameplayConfig.getInt("secretWordRequirementTutorial");
        }
        catch (Exception excepetion)
        {
            tutorialCollectionRequirement = 1;
        }

        try
        {
            afterTutorialCollectionRequirement = gameplayConfig.getInt("secretWordRequirementAfterTutorial");
        }
        catch (Exception excepetion)
        {
            afterTutorialCollectionRequirement = 5;
        }


        try
        {
            collectionReward = gameplayConfig.getInt("secretWordReward");
        }
        catch (Exception exception)
        {
            collectionReward = 25;
        }
    }

    /**
     * Constructor
     * Adds listener for game config updates
     */
    public SecretWordsInfo(Config config)
    {
        // No method of this class removes this listener.
        EagerEventDispatcher.addListener(R.string.event_config_udpate_complete, this);

        updateFromConfig(config);
    }

    @Override
    public void onEvent(@NonNull ConfigUpdatedEvent event)
    {
        // Reads the current config from GameHandler rather than from the event, so the shared
        // instance must be ready when this fires.
        Config config = GameHandler.sharedInstance().getConfig();
        updateFromConfig(config);
    }

    /**
     * This method returns the number of words that must be collected before releasing a reward
     * @return The number of secret words that must be collected before releasing a reward
     */
    public static int getDefaultCollectionRequirement()
    {
        return defaultCollectionRequirement;
    }


    public static int getTutorialCollectionRequirement()
    {
        return tutorialCollectionRequirement;
    }


    public static int getAfterTutorialCollectionRequirement()
    {
        return afterTutorialCollectionRequirement;
    }
}
