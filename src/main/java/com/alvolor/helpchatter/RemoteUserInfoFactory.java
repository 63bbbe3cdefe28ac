/*
 * Builds a MediaSessionManager.RemoteUserInfo from a process id, user id and package name.
 */
package com.alvolor.helpchatter;

import android.media.session.MediaSessionManager;

public abstract class RemoteUserInfoFactory {
    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(int pid, int uid, String packageName) {
        // The platform constructor takes the package name first, so the arguments are reordered
        // here.
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }
}
