/*
 * Decides whether the game-complete popup appears and carries out the action behind its button.
 * shouldShowPopup gates the popup on enabled and on gameCompleteReapperanceType, which it matches
 * against the three apperanceType constants. showGameCompleteApp picks the button action by
 * comparing appUrl against the url constants. Host code fills the fields through the setters
 * first. Actions the host handles itself go back through the listener, while Facebook and store
 * links are launched here from the given Activity.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.alvolor.sharedlibs.utils.PlayStoreUtil;
import com.alvolor.sharedlibs.utils.StringUtil;

import java.net.URLDecoder;

public class GameCompleteManager
{
    /**
     * These are the only values of gameCompleteReapperanceType that shouldShowPopup reacts to; any
     * other value keeps the popup hidden.
     */
    public static final String apperanceTypeLevelComplete = "level_complete";
    public static final String apperanceTypeCurrentPackComplete = "current_level_complete";
    public static final String apperanceTypePackComplete = "pack_complete";

    /**
     * appUrl is matched against these exactly with equals. The first three are action keys rather
     * than links, and any unmatched appUrl is treated as an encoded store link.
     */
    public static final String urlScheduleDaily = "playDaily";
    public static final String urlShareScore = "share";
    public static final String urlRateUs = "rateUs";
    public static final String urlTwitter = "https://twitter.com";
    public static final String urlFacebook = "https://www.facebook.com/example/";

    public boolean enabled = false;
    public String appUrl;
    public String gameCompleteReapperanceType;

    /**
     * Receives every button callback, not only the daily-puzzle one; when it is null, those
     * actions do nothing.
     */
    public GameCompleteManagerListener dailyPuzzleButtonListener;

    public GameCompleteManager()
    {

    }
    
    public void setAppUrl(String appUrl)
    {
        this.appUrl = appUrl;
    }

    public void setDailyPuzzleButtonListener(GameCompleteManagerListener dailyPuzzleButtonListener)
    {
        this.dailyPuzzleButtonListener = dailyPuzzleButtonListener;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public void setGameCompleteReapperanceType(String gameCompleteReapperanceType)
    {
        this.gameCompleteReapperanceType = gameCompleteReapperanceType;
    }

    /**
     * Returns false whenever disabled. Otherwise level_complete always shows,
     * current_level_complete follows isCurrentLevelComplete and pack_complete follows
     * isPackComplete. For example, type pack_complete with isPackComplete false and
     * isCurrentLevelComplete true gives false. Unknown types give false.
     */
    public boolean shouldShowPopup(boolean isPackComplete, boolean isCurrentLevelComplete)
    {
        boolean shouldShowPopup = false;

        if (this.enabled == false)
        {
            return shouldShowPopup;
        }

        switch (this.gameCompleteReapperanceType)
        {
            case apperanceTypeCurrentPackComplete:
                shouldShowPopup = isCurrentLevelComplete;
                break;

            case apperanceTypeLevelComplete:
                shouldShowPopup = true;
                break;

            case apperanceTypePackComplete:
                shouldShowPopup = isPackComplete;
                break;

            default:
                break;
        }

        return shouldShowPopup;
    }

    public void showGameCompleteApp(Activity activity)
    {
        // A null appUrl makes the press do nothing.
        if (this.appUrl != null) {
            if (this.appUrl.equals(urlScheduleDaily)) {
                if (this.dailyPuzzleButtonListener != null) {
                    this.dailyPuzzleButtonListener.onDailyPuzzleButtonPress();
                }
            }
            else if (this.appUrl.equals(urlShareScore)) {
                if (this.dailyPuzzleButtonListener != null) {
                    this.dailyPuzzleButtonListener.onEndGameShareButtonPress();
                }
            }
            else if (this.appUrl.equals(urlTwitter)) {
                if (this.dailyPuzzleButtonListener != null) {
                    this.dailyPuzzleButtonListener.onTwitterShareButtonPress();
                }
            }
            else if (this.appUrl.equals(urlFacebook)) {
                try {
                    PackageManager packageManager = activity.getPackageManager();
                    String url = this.appUrl;
                    // Starts from the plain web link so the browser path is used when the app is
                    // missing.
                    Uri uri = Uri.parse(url);
                    try {
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.facebook.katana", 0);

                        if (applicationInfo.enabled) {
                            uri = Uri.parse("fb://facewebmodal/f?href=" + url);
                        }
                    } catch (PackageManager.NameNotFoundException e) { }
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                }
                catch (Exception e) {
                    if (this.dailyPuzzleButtonListener != null) {
                        this.dailyPuzzleButtonListener.onAppLaunchFail("Facebook");
                    }
                }
            }
            else if (this.appUrl.equals(urlRateUs)) {
                if (this.dailyPuzzleButtonListener != null) {
                    this.dailyPuzzleButtonListener.onRateUsButtonPress();
                }
            }
            else {
                try {
                    // Decodes in place, overwriting appUrl, so a repeat call decodes the already
                    // decoded value again. On failure the trace is printed and the undecoded value
                    // is used.
                    this.appUrl= URLDecoder.decode(this.appUrl, "UTF-8");
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The last path component of the decoded link is appended to the market scheme,
                // and the https store address is passed as the second argument to PlayStoreUtil.
                PlayStoreUtil.launchPlayStore(activity, "market://"+StringUtil.getLastPathComponent(this.appUrl),
                        "https://play.google.com/store/apps/details?id=YOUR_APP_ID");
            }
        }
    }

    /**
     * Callbacks for the host screen. showGameCompleteApp makes at most one of these calls per
     * press, and onAppLaunchFail carries the name of the app that failed to open.
     */
    public interface GameCompleteManagerListener
    {
        void onDailyPuzzleButtonPress();

        void onEndGameShareButtonPress();

        void onTwitterShareButtonPress();

        void onRateUsButtonPress();

        void onAppLaunchFail(String appName);
    }
}
