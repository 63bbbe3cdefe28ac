/*
 * Carries one share request as public, mutable fields, each with a plain setter. Nothing here
 * checks that the filled fields match the chosen share type.
 */
package com.alvolor.sharedlibs.kaFacebookManager;

import android.graphics.Bitmap;

/**
 * One post to Facebook: an image, or a link with text and an optional picture.
 */
public class kaFacebookRequestPost {
    public enum FacebookShareType {
        ShareTypeImage,
        ShareTypeImageWithText
    }

    /**
     * This field and every field below it stay null until their setter is called or they are
     * assigned directly.
     */
    public FacebookShareType shareType;
    public Bitmap bitmap;
    public String name;
    public String caption;
    public String link;
    public String pictureUrl;
    public String description;

    public void setShareType(FacebookShareType shareType) {
        this.shareType = shareType;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
