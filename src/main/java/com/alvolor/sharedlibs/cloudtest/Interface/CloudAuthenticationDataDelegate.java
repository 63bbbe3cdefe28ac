package com.alvolor.sharedlibs.cloudtest.Interface;

import org.json.JSONObject;

/**
 * Delegate that handles saving of authentication data
 *
 */
public interface CloudAuthenticationDataDelegate {

    /**
     * Called to save information about server authentication. Called only if
     * the server authentication returned data that have to be saved.
     *
     * Example when to use: Typically, one would save it to {@link android.content.SharedPreferences}.
     *
     * @param authenticationData information about server authentication that needs to be saved
     */
    void saveServerAuthData(JSONObject authenticationData);

    /**
     * @return information about server authentication previously saved
     */
    JSONObject getServerAuthData();
}
