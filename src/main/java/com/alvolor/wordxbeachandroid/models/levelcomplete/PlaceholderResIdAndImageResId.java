/*
 * Pairs an image resource id with a placeholder resource id as one value object.
 */
package com.alvolor.wordxbeachandroid.models.levelcomplete;

public class PlaceholderResIdAndImageResId {
	public int imageResId;
	public int placeholderResId;

	public PlaceholderResIdAndImageResId(int imageResId, int placeholderResId) {
		this.imageResId = imageResId;
		this.placeholderResId = placeholderResId;
	}
}
