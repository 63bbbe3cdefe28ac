/*
 * Cross-promotion banner parsed from one JSON entry and sortable by its order value. appName and
 * imageFilePath are filled in later through setters, and clicks are forwarded to the listener
 * together with the app name and banner type.
 */
package com.alvolor.wordxbeachandroid.models.ad;

import android.app.Activity;

import com.alvolor.wordxbeachandroid.interfaces.OrderSortable;

import org.json.JSONException;
import org.json.JSONObject;

public class CrossPromoBannerAd implements OrderSortable {
    public interface CrossPromoBannerAdListener{
        void onCrossPromoBannerAdClicked(Activity activity, String appName, String bannerType);
    }

    public String bannerId;
    public String bannerName;
    public String imageName;
    public String imageFilePath;
    public String bannerType;
    public String appName;
    public boolean isEnabled;
    public int order = 0;

    public CrossPromoBannerAdListener listener;

    public CrossPromoBannerAd(JSONObject json) {
        // Fields are read in sequence, so a missing or mistyped key stops parsing at that point
        // and the later fields keep their defaults. The exception is not rethrown.
        try{
            bannerId = json.getString("id");
            // Only the integer 1 enables the banner; 0 or any other number leaves it disabled.
            isEnabled = (json.getInt("isEnabled")) == 1 ? true : false;
            bannerName = json.getString("name");
            imageName = json.getString("bannerImageName");
            bannerType = json.getString("type");
        }
        catch (JSONException e) {}
    }

    public void setListener(CrossPromoBannerAdListener l) {
        listener = l;
    }

    public String getAppName() {
        return appName;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getImageFilePath() {
        return imageFilePath;
    }

    public String getImageName() {
        return imageName;
    }

    @Override
    public int getOrder() {
        return order;
    }

    /**
     * Both ordering methods return the same order value, which defaults to 0 until setOrder is
     * called.
     */
    @Override
    public int getOrderByIdentifier() {
        return order;
    }

    public void setAppName(String name) {
        appName = name;
    }

    public void setImageFilePath(String filePath) {
        imageFilePath = filePath;
    }

    public void onBannerClicked(Activity activity) {
        // Without a listener the click is dropped.
        if (listener != null) {
            listener.onCrossPromoBannerAdClicked(activity, appName, bannerType);
        }
    }

    public void setOrder(int o){
        order = o;
    }
}
