/*
 * Builds a Metadata record describing the user. The constructor registers itself as the shared
 * instance and formats the app's first-install time once into a year-month-week string.
 * updateMetadata later refreshes the record from level progress, the coin count and the value
 * tracker, then clears the tracker's values for the same 90 window. sharedInstance returns null
 * until a constructor has run.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.models.Metadata;
import com.alvolor.wordxbeachandroid.systems.uservaluetracking.UserValueTracker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MetadataManager {
    /**
     * Overwritten by every constructor call, so sharedInstance returns the most recently created
     * manager.
     */
    public static MetadataManager instance;

    public final Metadata metadata;
    public final String installWeek;

    /**
     * Create the user metadata and record the install date
     *
     * @param ctx context
     */
    public MetadataManager(@NonNull Context ctx) {
        instance = this;
        metadata = new Metadata();

        // If the package lookup fails, this stays 0 and the week string is built from time zero
        // rather than the real install time.
        long firstInstallTime = 0;
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
            firstInstallTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("MetadataManager", "error get install time", e);
        }

        Date installDate = new Date(firstInstallTime);
        // year, month and day-of-week-in-month index
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-'w'F", Locale.ROOT);
        installWeek = formatter.format(installDate);
    }

    public static MetadataManager sharedInstance() {
        return instance;
    }

    /**
     * @return current metadata
     */
    @NonNull
    public Metadata getMetadata() {
        return metadata;
    }

    /**
     * Update current metadata
     */
    public void updateMetadata() {
        // Each refresh marks the device as non-test.
        metadata.isTestDevice = false;
        metadata.installDate = installWeek;
        metadata.currentNumberOfLevelsCompleted = GameHandler.sharedInstance().getLevelProgressTracker().getNumberOfLevelsCompleted();
        metadata.currentBalance = UserManager.sharedInstance().getCoinCount();
        // 90 is handed to the tracker as the look-back window, and the tracker decides its unit.
        metadata.iapRevenueInLast90Days = UserValueTracker.sharedInstance().getInAppPurchaseValue(90);
        metadata.videoAdsRevenueInLast90Days = UserValueTracker.sharedInstance().getWatchedVideoAdValue(90);
        metadata.timeLastIap = UserValueTracker.sharedInstance().getLastInAppPurchaseDate();
        metadata.timeLastWatchedVideoAd = UserValueTracker.sharedInstance().getLastWatchedVideoAdDate();
        metadata.lastIapAmount = UserValueTracker.sharedInstance().getLastInAppPurchaseAmount();
        metadata.lifeTimeIapValue = UserValueTracker.sharedInstance().getLifeTimeValueFromInAppPurchases();
        metadata.lifeTimeVideoAdsValue = UserValueTracker.sharedInstance().getLifeTimeValueFromVideoAds();
        // The lifetime total is the sum of the two lifetime parts just read; for example, 5 from
        // purchases and 2 from ads gives 7.
        metadata.lifeTimeValue = metadata.lifeTimeIapValue + metadata.lifeTimeVideoAdsValue;

        // The clear runs only after every value has been copied into the record, so the record
        // keeps the figures as they were before clearing.
        UserValueTracker.sharedInstance().clearValues(90);
    }
}
