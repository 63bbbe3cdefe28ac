/*
 * Holds a platform user's account fields and converts them to and from JSON and a HashMap, with a
 * lazily created shared instance for the local player. updateWithData fills every field from a
 * server object. jsonValue and hashmapValue write back the fields that are set, storing
 * userGlobalData as JSON text that updateWithData parses again.
 */
package com.alvolor.sharedlibs.cloudtest.kaPlatformUser;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.cloudtest.kaAuthentication.Request.KaUserGlobalData;
import com.alvolor.sharedlibs.utils.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class KaPlatformUser {

	public String kaUserId;
	public String name;
	public String authToken;
	public long expiration;
	public String joinedDateString;
	public String lastLoginDateString;

	public KaUserGlobalData userGlobalData = new KaUserGlobalData();

	/**
	 * Shared local-player instance, created by getLocalPlayer and replaced by clear.
	 */
	public static KaPlatformUser localPlayer;

	public KaPlatformUser() {
	}

	/**
	 * Returns null when the key is absent or reading it throws; data itself must not be null.
	 */
	public static String getStringForKey(String key, JSONObject data){
		String str = null;
		try {
			if (data.has(key)) {
				str = data.getString(key);
			}
		} catch (JSONException e) {
			Log.e("KaPlatformUser", "getString : " + e.getMessage(), e);
		}
		return str;
	}

	/**
	 * Text that is not a JSON object is only logged and leaves every field as it was.
	 */
	public void updateWithData(String data){
		try {

			JSONObject obj = new JSONObject(data);

			updateWithData(obj);

		} catch (JSONException e) {
			Log.e("KaPlatformUser", "error update with data : "+data+"  " + e.getMessage());
		}
	}


	/**
	 * Overwrites every field, so missing keys reset them: for {"name":"a"}, kaUserId and authToken
	 * become null, expiration becomes 0 and userGlobalData wraps null data.
	 */
	public void updateWithData(JSONObject data) {
		kaUserId = getStringForKey("kaUserId",data);
		name = getStringForKey("name",data);
		setAuthToken(getStringForKey("authToken",data));
		Long tLong = 0L;
		try {
			if (data.has("expiration")) {
				tLong = data.getLong("expiration");
			}
		} catch (JSONException e) {
			Log.e("KaPlatformUser", "getLong : " + e.getMessage(), e);
		}
		expiration = tLong;
		joinedDateString = getStringForKey("joinedDateString",data);
		lastLoginDateString = getStringForKey("lastLoginDateString",data);

		JSONObject obj = null;
		try {
			if (data.has("userGlobalData")) {
				// Expected as text holding a JSON object; absent or unparsable text leaves obj
				// null, so getJsonString later returns an empty string.
				String s = data.getString("userGlobalData");
				obj = new JSONObject(s);
			}
		} catch (JSONException e) {
			Log.e("KaPlatformUser", "getJSONObject : " + e.getMessage(), e);
		}
		userGlobalData = new KaUserGlobalData().initWithJSON(obj);

	}

	public static KaPlatformUser getLocalPlayer() {

		if (localPlayer == null) {
			localPlayer = new KaPlatformUser();
		}

		return localPlayer;
	}

	/**
	 * Replaces the shared local player with a blank one; this instance keeps its values.
	 */
	public void clear() {
		localPlayer = new KaPlatformUser();
	}

	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	@NonNull
	public KaPlatformUser getCopy() {
		KaPlatformUser copy = new KaPlatformUser();
		copy.kaUserId = kaUserId;
		copy.name = name;
		copy.setAuthToken(getAuthToken());
		copy.expiration = expiration;
		copy.joinedDateString = joinedDateString;
		copy.lastLoginDateString = lastLoginDateString;
		if(userGlobalData != null){
			// The copy wraps the same JSONObject reference, so changes to its contents show in
			// both users.
			copy.userGlobalData = new KaUserGlobalData().initWithJSON(userGlobalData.getData());
		} else {
			copy.userGlobalData = new KaUserGlobalData();
		}

		return copy;
	}

	/**
	 * Null fields are left out, but expiration is always present as a Long; userGlobalData goes in
	 * as text, empty when its data is null.
	 */
	public HashMap hashmapValue(){
		HashMap map = new HashMap();

		if(kaUserId != null){
			map.put("kaUserId",kaUserId);
		}

		if(name != null) {
		map.put("name",name);
		}

		if(getAuthToken() != null) {
			map.put("authToken",getAuthToken());
		}

		map.put("expiration",expiration);

		if(joinedDateString != null) {
			map.put("joinedDateString",joinedDateString);
		}

		if(lastLoginDateString != null) {
			map.put("lastLoginDateString",lastLoginDateString);
		}

		if(userGlobalData != null) {
			map.put("userGlobalData",userGlobalData.getJsonString());
		}

		return map;
	}

	public JSONObject jsonValue(){
		JSONObject object = new JSONObject();
		try {
			if (kaUserId != null) {
				object.put("kaUserId", kaUserId);
			}

			if (name != null) {
				object.put("name", name);
			}

			if (getAuthToken() != null) {
				object.put("authToken", getAuthToken());
			}

			object.put("expiration", expiration);

			if (joinedDateString != null) {
				object.put("joinedDateString", joinedDateString);
			}

			if (lastLoginDateString != null) {
				object.put("lastLoginDateString", lastLoginDateString);
			}

			if (userGlobalData != null) {
				// Stored as text rather than a nested object; an empty string read back by
				// updateWithData fails to parse and yields null data.
				object.put("userGlobalData", userGlobalData.getJsonString());
			}

		}catch (JSONException e){
			Log.e("kaPLatformUser","save fail: "+e.getMessage());
		}
		return object;
	}


}
