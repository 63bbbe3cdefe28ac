/*
 * Contract exposing a player's name string and ProfilePicture model to profile consumers.
 */
package com.alvolor.wordxbeachandroid.interfaces;

import com.alvolor.wordxbeachandroid.models.tournament.ProfilePicture;

public interface PlayerProfile {

    String getPlayerName();

    ProfilePicture getProfilePicture();

}
