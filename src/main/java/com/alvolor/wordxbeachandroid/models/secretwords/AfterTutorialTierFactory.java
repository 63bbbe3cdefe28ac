/*
 * Supplies the values for the after-tutorial secret-word tier: the collection requirement, which
 * is read live from SecretWordsInfo and defaults to 5 unless config overrides it, a red drop
 * animation, and a tier colour.
 */
package com.alvolor.wordxbeachandroid.models.secretwords;

import android.graphics.Color;

import com.alvolor.wordxbeachandroid.R;

public class AfterTutorialTierFactory extends SecretWordsTierFactory {
    @Override
    public int getCollectionRequirement() {
        return SecretWordsInfo.getAfterTutorialCollectionRequirement();
    }

    @Override
    public int getBackgroundResourceForSecretWordsButtonEmpty() {
        // 0 is Android's value for no resource (Resources.ID_NULL), so this tier supplies no
        // drawable here.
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
        return R.color.secretWordAfterTutorialTier;
    }

    @Override
    public int getSecretWordDropResourceId() {
        return R.drawable.secret_words_animation_red;
    }

    @Override
    public int getLetterInputBackgroundColorId() {
        // Returns a packed opaque ARGB colour from Color.rgb, not a resource id, so use it where a
        // colour value is expected.
        return Color.rgb(255, 103, 106);
    }
}
