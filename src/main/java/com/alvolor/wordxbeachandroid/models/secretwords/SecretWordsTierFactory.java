/*
 * Maps a secret-word tier to an object giving that tier's collection requirement, drawable and
 * colour values. get builds a new instance on every call.
 */
package com.alvolor.wordxbeachandroid.models.secretwords;

import androidx.annotation.Nullable;

public abstract class SecretWordsTierFactory
{
    @Nullable
    public static SecretWordsTierFactory get(SecretWordsProgress.SecretWordsTier tier)
    {
        // For each of the three current tiers this returns an instance; null comes back only if a
        // tier is added to the enum without a case. A null tier makes the switch throw
        // NullPointerException.
        SecretWordsTierFactory factory = null;

        switch(tier)
        {
            case Tutorial:
                factory = new TutorialTierFactory();
                break;
            case AfterTutorial:
                factory = new AfterTutorialTierFactory();
                break;
            case Default:
                factory = new DefaultTierFactory();
                break;
        }

        return factory;
    }

    public abstract int getCollectionRequirement();
    public abstract int getBackgroundResourceForSecretWordsButtonEmpty();
    public abstract int getBackgroundResourceForSecretWordsButtonFull();
    public abstract int getBackgroundResourceForSmoothieImage();

    public abstract int getSecretWordColorResourceId();
    public abstract int getSecretWordDropResourceId();
    /**
     * Implementations return a colour value here, not a resource id.
     */
    public abstract int getLetterInputBackgroundColorId();
}
