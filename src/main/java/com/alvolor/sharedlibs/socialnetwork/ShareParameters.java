/*
 * Carries the content and links for one share. It is built either empty and filled through setters
 * and public fields, or through the constructor, which covers the common text, link and image
 * fields. getMessage joins the share and download messages into a single text body. The Facebook
 * fields and twitterDownloadMessage have no setters, so they are assigned through the public
 * fields directly.
 */
package com.alvolor.sharedlibs.socialnetwork;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.kaFacebookManager.kaFacebookRequestPost;

public class ShareParameters {
    public String appStoreLink;
    public String photoFileLink;
    public Bitmap bitmap;
    public String hashTag;
    public String appName;
    public String title;
    public String downloadMessage;
    /**
     * May be null; getMessage handles that case.
     */
    @Nullable public String shareMessage;
    public String twitterDownloadMessage;
    public kaFacebookRequestPost.FacebookShareType facebookShareType;
    public String facebookPostName;
    public String facebookAppId;
    public String facebookImageURL;

    public ShareParameters() {
    }

    /**
     * hashTag, twitterDownloadMessage and the Facebook fields are not set here and stay null until
     * they are assigned.
     */
    public ShareParameters(@NonNull String appStoreLink,
                           @NonNull String photoFileLink,
                           @NonNull Bitmap bitmap,
                           @NonNull String appName,
                           @NonNull String title,
                           @Nullable String shareMessage,
                           @NonNull String downloadMessage) {
        this.appStoreLink = appStoreLink;
        this.photoFileLink = photoFileLink;
        this.bitmap = bitmap;
        this.appName = appName;
        this.title = title;
        this.shareMessage = shareMessage;
        this.downloadMessage = downloadMessage;
    }
    public String getAppName() {
        return appName;
    }
    public String getAppStoreLink() {
        return appStoreLink;
    }
    public Bitmap getBitmap() {
        return bitmap;
    }
    public String getDownloadMessage() {
        return downloadMessage;
    }
    public String getHashTag() {
        return hashTag;
    }
    /**
     * Joins the two with one space when both are present, falls back to whichever one is non-null,
     * and returns an empty string when both are null; for example, share "Look" and download "Get
     * it" give "Look Get it", while share "Look" with a null download gives "Look".
     */
    public String getMessage() {
        String message = "";
        if (getShareMessage() != null && getDownloadMessage() != null) {
            message = getShareMessage() + " " + getDownloadMessage();
        } else if(getShareMessage() != null) {
            message = getShareMessage();
        } else if(getDownloadMessage() != null) {
            message = getDownloadMessage();
        }
        return message;
    }
    public String getPhotoFileLink() {
        return photoFileLink;
    }
    @Nullable
    public String getShareMessage() {
        return shareMessage;
    }
    public String getTitle() {
        return title;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }
    public void setAppStoreLink(String appStoreLink) {
        this.appStoreLink = appStoreLink;
    }
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    public void setDownloadMessage(String downloadMessage) {
        this.downloadMessage = downloadMessage;
    }
    public void setHashTag(String hashTag) {
        this.hashTag = hashTag;
    }
    public void setPhotoFileLink(String photoFileLink) {
        this.photoFileLink = photoFileLink;
    }
    public void setShareMessage(@Nullable String shareMessage) {
        this.shareMessage = shareMessage;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public kaFacebookRequestPost.FacebookShareType getFacebookShareType() {
        return facebookShareType;
    }

    public String getFacebookPostName() {
        return facebookPostName;
    }

    public String getFacebookAppId() {
        return facebookAppId;
    }

    public String getFacebookImageURL() {
        return facebookImageURL;
    }
}
