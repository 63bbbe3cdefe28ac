/*
 * Adapts the remote data manager's logging interface to AnalyticsManager, forwarding
 * authentication, popup and cloud data events. It also supplies the current puzzle id for reports.
 */
package com.alvolor.wordxbeachandroid.managers.remotedata;

import com.alvolor.sharedlibs.cloudtest.Interface.RemoteDataManagerLoggingInterface;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.analytics.AnalyticsManager;

public class WordBeachRemoteDataLoggingManager implements RemoteDataManagerLoggingInterface {

    public static String getCurrentUserPuzzleId() {
        // Any exception along the lookup chain, such as a null link, yields "na" instead of a
        // level id.
        try {
            return GameHandler.sharedInstance().getLevelProgressTracker().getLevelProgress().currentLevel;
        } catch (Exception e) {
        }
        return "na";
    }

    @Override
    public void logAuthenticationFail(String authType, int authStage, String errMsg) {
        // The analytics call takes the stage before the type, the reverse of this method's
        // parameter order.
        AnalyticsManager.sharedInstance().logAuthFail(authStage, authType, errMsg);
    }

    @Override
    public void logPopupEvent(String popupType, String popupAction) {
        AnalyticsManager.sharedInstance().logRestorePopupInteractEvent(popupType, popupAction);
    }

    @Override
    public void logAuthenticationSuccess(String source, String id) {
        AnalyticsManager.sharedInstance().logAuthenticationEvent(source, id);
    }

    /**
     * Both cloud data methods use the same analytics call and differ only in the fixed label
     * passed second.
     */
    public void logRestoreFromCloudEvent(String action) {
        AnalyticsManager.sharedInstance().logCloudDataEvent(action, "restoreFromCloud");

    }

    public void logOverwriteRemoteDataEvent(String action) {
        AnalyticsManager.sharedInstance().logCloudDataEvent(action, "overwriteCloud");
    }
}
