/*
 * Supplies the values for the default secret-word tier: a requirement read live from
 * SecretWordsInfo (10 unless config overrides it), a purple drop animation and a tier colour.
 */
package com.alvolor.wordxbeachandroid.models.secretwords;

import android.graphics.Color;

import com.alvolor.wordxbeachandroid.R;

public class DefaultTierFactory extends SecretWordsTierFactory
{
    @Override
    public int getCollectionRequirement()
    {
        return SecretWordsInfo.getDefaultCollectionRequirement();
    }

    @Override
    public int getBackgroundResourceForSecretWordsButtonEmpty()
    {
        // 0 is Android's value for no resource, so this tier supplies no drawable for the button,
        // the full button or the smoothie image.
        return 0;
    }

    @Override
    public int getBackgroundResourceForSecretWordsButtonFull()
    {
        return 0;
    }

    @Override
    public int getBackgroundResourceForSmoothieImage()
    {
        return 0;
    }

    @Override
    public int getSecretWordColorResourceId()
    {
        return R.color.secretWordDefaultTier;
    }

    @Override
    public int getSecretWordDropResourceId()
    {
        return R.drawable.secret_words_animation_purple;
    }

    @Override
    public int getLetterInputBackgroundColorId() {
        // Returns a packed colour value from Color.rgb, not a resource id.
        return Color.rgb(223, 110, 253);
    }
}
