/*
 * Holds two progress snapshots, one from the device and one from the cloud, each with a timestamp,
 * level and coin count, and formats them as display strings. It implements Parcelable so it can
 * travel in a Bundle or Intent, and writeToParcel and CREATOR must keep the same field order.
 */
package com.alvolor.wordxbeachandroid.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvolor.helpchatter.StringHelpers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RestoreDataSelectionData implements Parcelable {

    /**
     * Timestamps are milliseconds since the epoch, as passed to Date.setTime in the string
     * methods.
     */
    public long deviceDate;
    public int deviceCoins;
    public int deviceLevel;

    public long cloudDate;
    public int cloudLevel;
    public int cloudCoins;

    public RestoreDataSelectionData() {
    }

    /**
     * Parameters run date, level, coins for each side, matching the parcel order rather than the
     * order the fields are declared.
     */
    public RestoreDataSelectionData(long deviceDate, int deviceLevel, int deviceCoins, long cloudDate, int cloudLevel, int cloudCoins) {
        this.deviceDate = deviceDate;
        this.deviceLevel = deviceLevel;
        this.deviceCoins = deviceCoins;

        this.cloudDate = cloudDate;
        this.cloudLevel = cloudLevel;
        this.cloudCoins = cloudCoins;
    }

    public String cloudDateString() {
        long timeStampDate = cloudDate;
        // Formats in US English with the device's default time zone; for example, 0 in a UTC zone
        // gives "Thu 01 Jan 1970 00:00:00 UTC". A new formatter is built on each call.
        DateFormat dateFormat = new SimpleDateFormat("E dd MMM yyyy HH:mm:ss z", Locale.US);
        Date dateString = new Date();
        dateString.setTime(timeStampDate);
        return dateFormat.format(dateString);
    }

    public String cloudCoinsString() {
        return Integer.toString(cloudCoins);
    }

    public String cloudLevelString() {
        return StringHelpers.concatStringInt("LV ", cloudLevel);
    }

    /**
     * Same format as cloudDateString, applied to the device timestamp.
     */
    public String deviceDateString() {
        long timeStampDate = deviceDate;
        DateFormat dateFormat = new SimpleDateFormat("E dd MMM yyyy HH:mm:ss z", Locale.US);
        Date dateString = new Date();
        dateString.setTime(timeStampDate);
        return dateFormat.format(dateString);
    }

    public String deviceCoinsString() {
        return Integer.toString(deviceCoins);
    }

    public String deviceLevelString() {
        return StringHelpers.concatStringInt("LV ", deviceLevel);
    }

    /*
        Parcelable Creator
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (date, level, coins, device side then cloud side) is the read order in
        // createFromParcel; changing one without the other would put values into the wrong fields.
        dest.writeLong(deviceDate);
        dest.writeInt(deviceLevel);
        dest.writeInt(deviceCoins);

        dest.writeLong(cloudDate);
        dest.writeInt(cloudLevel);
        dest.writeInt(cloudCoins);
    }

    public static final Creator<RestoreDataSelectionData> CREATOR = new Creator<RestoreDataSelectionData>() {
        public RestoreDataSelectionData createFromParcel(Parcel in) {
            // Starts from the empty constructor and reads the fields back in exactly the order
            // writeToParcel wrote them.
            RestoreDataSelectionData data = new RestoreDataSelectionData();
            data.deviceDate = in.readLong();
            data.deviceLevel = in.readInt();
            data.deviceCoins = in.readInt();

            data.cloudDate = in.readLong();
            data.cloudLevel = in.readInt();
            data.cloudCoins = in.readInt();

            return data;
        }

        public RestoreDataSelectionData[] newArray(int size) {
            return new RestoreDataSelectionData[size];
        }
    };

}
