/*
 * Pairs a numeric picture ID with an Android drawable resource looked up by name, and falls back
 * to profile_picture_1 whenever that name cannot be resolved.
 */
package com.alvolor.wordxbeachandroid.models.tournament;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.alvolor.wordxbeachandroid.R;

public class ProfilePicture {
    public final int imageID;
    public final int resourceID;

    /**
     * The no-argument form is the fixed default: ID 1 with profile_picture_1.
     */
    public ProfilePicture(){
        this.imageID = 1;
        this.resourceID = R.drawable.profile_picture_1;
    }

    public ProfilePicture(@NonNull String profilePictureName, int profilePictureID, @NonNull Context context){
        this.imageID = profilePictureID;
        int resourceID = R.drawable.profile_picture_1;

        try {
            // getIdentifier returns 0 when no drawable has that name, and the check below then
            // substitutes profile_picture_1. imageID keeps the caller's value, so ID 7 with an
            // unknown name still reports 7.
            resourceID = context.getResources().getIdentifier(profilePictureName, "drawable", context.getPackageName());
        } catch (Exception ignored){}

        if (resourceID != 0){
            this.resourceID = resourceID;
        } else {
            this.resourceID = R.drawable.profile_picture_1;
        }
    }

    public int getImageID() {
        return imageID;
    }

    @DrawableRes
    public int getResourceID() {
        return resourceID;
    }
}
