/*
 * Supplies the values for the tutorial tier: a requirement read live from SecretWordsInfo (1
 * unless config overrides it), a yellow drop animation and a tier colour.
 */
package com.alvolor.wordxbeachandroid.models.secretwords;

import android.graphics.Color;

import com.alvolor.wordxbeachandroid.R;

public class TutorialTierFactory extends SecretWordsTierFactory {
    @Override
    public int getCollectionRequirement() {
        return SecretWordsInfo.getTutorialCollectionRequirement();
    }

    @Override
    public int getBackgroundResourceForSecretWordsButtonEmpty() {
        // 0 is Android's value for no resource, so this tier supplies no drawable here.
        return 0;
    }

    @Override
    public int getBackgroundResourceForSecretWordsButtonFull() {
        return 0;
    }

    @Override
    public int getBackgroundResourceForSmoothieImage() {
        return 0;
    }

    @Override
    public int getSecretWordColorResourceId() {
        return R.color.secretWordTutorialTier;
    }

    @Override
    public int getSecretWordDropResourceId() {
        return R.drawable.secret_words_animation_yellow;
    }

    @Override
    public int getLetterInputBackgroundColorId() {
        // Returns a packed colour value from Color.rgb, not a resource id.
        return Color.rgb(245, 194, 17);
    }
}
