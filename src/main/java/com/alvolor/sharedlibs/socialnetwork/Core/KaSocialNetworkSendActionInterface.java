/*
 * Same action set as KaSocialNetworkActionInterface, except that uploadPhoto here takes an untyped
 * map and returns nothing.
 */
package com.alvolor.sharedlibs.socialnetwork.Core;

import java.util.HashMap;

public interface KaSocialNetworkSendActionInterface {
    void updateStatus(HashMap parameters);

    void like(HashMap parameters);

    void uploadPhoto(HashMap parameters);
}
