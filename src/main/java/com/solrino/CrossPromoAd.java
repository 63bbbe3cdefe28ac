/*
 * Holds a title, a video URL and a click URL read from a JSON object. The getters and toString
 * expose them, and the fields are read in order, so a missing key leaves that field and the ones
 * after it null.
 */
package com.solrino;

import org.json.JSONObject;

public class CrossPromoAd {
	public String title;
	public String videoUrl;
	public String clickUrl;

	/**
	 * A null jsonObject throws inside the try and is swallowed too, which leaves all three fields
	 * null.
	 */
	public CrossPromoAd(JSONObject jsonObject) {
		try {
			title = jsonObject.getString("title");
			videoUrl = jsonObject.getString("videoUrl");
			clickUrl = jsonObject.getString("clickUrl");
		} catch (Throwable e) {
			// Missing entries leave the remaining fields unset
		}
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getVideoUrl() {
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
