/*
 * Holds one cross-promotion entry read from a JSON object: its title, video URL and click URL,
 * with getters and a debug string.
 */
package com.alvolor.wordxbeachandroid.ads.crosspromo.models;

import org.json.JSONObject;

public class CrossPromoAd
{
    public final String title;
    public final String videoUrl;
    public final String clickUrl;

    /**
     * Keys are read in the order title, videoUrl, clickUrl, and any failure (a missing key, or a
     * null jsonObject) ends the reads at that point. Fields read before the failure keep their
     * values and the rest stay null. For example, if "videoUrl" is missing, title is set while
     * videoUrl and clickUrl are null. The constructor never throws.
     */
    public CrossPromoAd(JSONObject jsonObject)
    {
        String title = null;
        String videoUrl = null;
        String clickUrl = null;

        try
        {
            title = jsonObject.getString("title");
            videoUrl = jsonObject.getString("videoUrl");
            clickUrl = jsonObject.getString("clickUrl");
        }
        catch(Throwable t)
        {

        }

        this.title = title;
        this.videoUrl = videoUrl;
        this.clickUrl = clickUrl;
    }

    public String getClickUrl()
    {
        return clickUrl;
    }

    public String getTitle()
    {
        return title;
    }

    public String getVideoUrl()
    {
        return videoUrl;
    }

    @Override
    public String toString() {
        return "CrossPromoAd{" +
                "mTitle='" + title + '\'' +
                ", mVideoUrl='" + videoUrl + '\'' +
                ", mClickUrl='" + clickUrl + '\'' +
                '}';
    }
}
