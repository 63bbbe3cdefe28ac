/*
 * Turns objects into JSON text with one shared Gson; null becomes "{}", and a JsonElement is
 * written as its own JSON form.
 */
package com.cynovik;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class GsonUtility {
	public static final Gson gson = new Gson();

	public static String convertToJSONString(@Nullable Object object) {
		if (null == object) {
			return "{}";
		}
		else if (object instanceof JsonElement) {
			return ((JsonElement)object).toString();
		}
		else {
			return gson.toJson(object);
		}
	}
}
