package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alvolor.helpchatter.StringHelpers;
import com.alvolor.wordxbeachandroid.models.tournament.ProfilePicture;

import java.util.ArrayList;

/*
* This class creates the profile picture objects corresponding to each usable picture
*/

public final class ProfilePictureManager {
    public static final ProfilePictureManager sharedInstance = new ProfilePictureManager();

    public ArrayList<ProfilePicture> profilePictures;
    public boolean profilePicturesInitialized;

    public ProfilePictureManager() {
        profilePictures = new ArrayList<>();
        profilePicturesInitialized = false;

    }

    /**
     * Only the first call builds the list, with its context. Later calls are ignored whatever
     * context they pass.
     */
    public static void initializeProfilePictures(Context context) {
        if (sharedInstance.profilePicturesInitialized) {
            return;
        }
        sharedInstance.profilePicturesInitialized = true;

        ArrayList<ProfilePicture> profilePictures = new ArrayList<>();
        // IDs run from 1 to 17, with names "profile_picture_1" to "profile_picture_17".
        for (int i = 1; i <= PROFILE_PICTURE_COUNT; i++) {
            ProfilePicture pic = new ProfilePicture(StringHelpers.concatStringInt("profile_picture_", i), i, context);
            profilePictures.add(pic);
        }

        // The finished list replaces the old one in a single assignment, so readers see either the
        // empty list or the full one.
        sharedInstance.profilePictures = profilePictures;
    }

    public static final int PROFILE_PICTURE_COUNT = 17;

    /*
    Accepts as input the a valid drawable image ID. If one exists at this image ID, the profile picture
    object will be returned for that image with fields populated. If none exists, a
    default profile picture is returned.
     */
    @NonNull
    public static ProfilePicture getProfilePictureWithID(int imageID) {
        for (ProfilePicture p : sharedInstance.profilePictures) {
            if (imageID == p.getImageID()) {
                return p;
            }
        }

        // Unknown IDs such as 0 or 18, and every lookup made before initialization, get a new
        // default picture, never null.
        return new ProfilePicture();
    }

    /**
     * All the available profile pictures that can be chosen.
     */
    public static ArrayList<ProfilePicture> getProfilePictures() {
        // Returns the live list rather than a copy.
        return sharedInstance.profilePictures;
    }
}
