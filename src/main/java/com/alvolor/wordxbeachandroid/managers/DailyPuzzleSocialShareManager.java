/*
 * Builds the share settings for posting a daily puzzle screenshot, and holds the share item and
 * puzzle collection picked for sharing so other screens can read them later. The app store link
 * comes from the game config, with a fixed fallback when the value is missing or cannot be
 * URL-decoded. The same message-plus-link text is used for the general share message and the
 * Twitter download text.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.socialnetwork.ShareParameters;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.models.Screenshot;
import com.alvolor.wordxbeachandroid.models.ShareItem;
import com.alvolor.wordxbeachandroid.models.dailypuzzlecollection.DailyPuzzleCollectionInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyPuzzleSocialShareManager {
	public static DailyPuzzleSocialShareManager instance;

	/**
	 * Creates the instance on first call and returns the same object after that.
	 */
	public static DailyPuzzleSocialShareManager sharedInstance() {
		if(instance == null) {
			instance = new DailyPuzzleSocialShareManager();
		}
		return instance;
	}

	public ShareItem shareItem;
	public DailyPuzzleCollectionInfo collectionInfo;

	public DailyPuzzleSocialShareManager() { }

	/**
	 *
	 * @param screenshot - screenshot object for sharing
	 * @param context - activity content
	 * @param message - message to be shared
	 * @return the parameters for sharing the screenshot
	 */
	public ShareParameters generateShareImageParameters(@NonNull Screenshot screenshot, @NonNull Activity context, @NonNull String message){
		JSONObject gameConfig = GameHandler.sharedInstance().getConfig().gameConfig;
		String appUrl;
		try {
			// The config keeps the link URL-encoded, so it is decoded before use.
			appUrl = URLDecoder.decode(gameConfig.getString("appURL"), "UTF-8");
		} catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
			//default value, if there's exception
			appUrl = "http://share.example/app";
			Log.e("SocialShareManagerException", Log.getStackTraceString(e));
		}

		String photoFile = screenshot.getScreenshotLocation();
		ShareParameters _shareParameters = new ShareParameters();
		_shareParameters.setPhotoFileLink(photoFile);
		_shareParameters.setBitmap(screenshot.getBitmapScreenshot());
		_shareParameters.setAppStoreLink(appUrl);
		_shareParameters.setAppName("Word Beach");
		// The link goes after the message with a single space, so the post carries both the
		// message and the store link.
		_shareParameters.setShareMessage(message + " " + appUrl);
		// An empty download message is set, so that field has a value rather than being left out.
		_shareParameters.setDownloadMessage("");
		_shareParameters.setHashTag("#WordBeach");
		_shareParameters.twitterDownloadMessage = message + " " +appUrl;
		return _shareParameters;
	}

	public ShareItem getShareItem() {
		return shareItem;
	}

	public void setShareItem(ShareItem _shareItem) {
		shareItem = _shareItem;
	}

	public DailyPuzzleCollectionInfo getDailyPuzzleCollectionInfo() {
		return collectionInfo;
	}

	public void setDailyPuzzleCollectionInfo(DailyPuzzleCollectionInfo collection) {
		collectionInfo = collection;
	}
}
