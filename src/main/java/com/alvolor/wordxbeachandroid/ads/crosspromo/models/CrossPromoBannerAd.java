/*
 * Models one cross-promotion banner built from JSON. Its id, image name and type are fixed at
 * construction, while the image file path, order, app name and click listener are set afterwards.
 * A click is passed to the listener along with the app name and type.
 */
package com.alvolor.wordxbeachandroid.ads.crosspromo.models;

import android.app.Activity;

import com.alvolor.wordxbeachandroid.interfaces.OrderSortable;

import org.json.JSONException;
import org.json.JSONObject;

public class CrossPromoBannerAd implements OrderSortable
{
    public final String bannerId;
    public final String imageName;
    public final String type;

    public String imageFilePath;
    public int order;
    public String appName;

    public CrossPromoBannerAdListener listener;

    /**
     * The JSON reads run in order and stop at the first JSONException, leaving every later field
     * null. The "isEnabled" and "name" values are read but not kept, so a missing or mistyped one
     * still leaves imageName and type null even though bannerId has been set.
     */
    public CrossPromoBannerAd(JSONObject jsonObject)
    {
        String bannerId = null;
        String imageName = null;
        String type = null;

        try
        {
            bannerId = jsonObject.getString("id");
            jsonObject.getInt("isEnabled");
            jsonObject.getString("name");
            imageName = jsonObject.getString("bannerImageName");
            type = jsonObject.getString("type");
        }
        catch (JSONException e)
        {

        }

        this.bannerId = bannerId;
        this.imageName = imageName;
        this.type = type;
    }

    public String getAppName()
    {
        return this.appName;
    }

    public String getBannerId()
    {
        return this.bannerId;
    }

    public String getImageFilePath()
    {
        return this.imageFilePath;
    }

    public String getImageName()
    {
        return this.imageName;
    }

    /**
     * Both order getters return the same value, the one given to setOrder, which is 0 until it is
     * set.
     */
    @Override
    public int getOrder()
    {
        return this.order;
    }

    @Override
    public int getOrderByIdentifier()
    {
        return this.order;
    }

    /**
     * This does nothing until setListener has supplied a listener. appName is passed as it stands,
     * so it is null unless setAppName has run.
     */
    public void onBannerClicked(Activity activity)
    {
        if(this.listener != null)
            this.listener.onCrossPromoBannerAdClicked(activity, this.appName, this.type);
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public void setImageFilePath(String imageFilePath)
    {
        this.imageFilePath = imageFilePath;
    }

    public void setListener(CrossPromoBannerAdListener listener)
    {
        this.listener = listener;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public static interface CrossPromoBannerAdListener
    {
        public void onCrossPromoBannerAdClicked(Activity activity, String appName, String type);
    }
}
