/*
 * Actions a provider performs on shared content: status updates and likes take untyped maps,
 * uploadPhoto takes ShareParameters, and its outcome also arrives later through the registered
 * listener.
 */
package com.alvolor.sharedlibs.socialnetwork.Core;

import com.alvolor.sharedlibs.socialnetwork.ShareParameters;

import java.util.HashMap;

public interface KaSocialNetworkActionInterface {
    interface KaSocialNetworkActionResultInterfaceListener {
        void didUploadPhoto(KaSocialNetworkActionInterface actionInterface, boolean result, String message);
    }

    void setListener(KaSocialNetworkActionResultInterfaceListener listener);

    void updateStatus(HashMap parameters);

    void like(HashMap parameters);

    boolean uploadPhoto(ShareParameters parameters);
}
