/*
 * Mutable holder grouping a key, cloud save data, a timestamp, a name and the authentication type,
 * with public fields and no behavior.
 */
package com.alvolor.sharedlibs.cloudtest;

import com.alvolor.sharedlibs.cloudtest.serverauthentication.ServerAuthenticationManager;

public class PendingLoginData {
    public String key;

    public CloudSaveData saveData;

    public long timestamp;

    public String name;

    /**
     * The type of authentication used.
     */
    public ServerAuthenticationManager.AuthenticationType authenticationType;
}
