/*
 * Holds a color key, a label and two color values; resolveColor returns the cached one or looks up
 * the key.
 */
package com.alvolor.helpchatter;

import android.graphics.Color;
import android.os.Build;

public class ColorSpec {
	public String colorKey;
	public int color;
  public String label;
	public int cachedColor;

	public ColorSpec()
	{
		this.label = "";
		this.color = Color.WHITE;
		this.cachedColor = Color.WHITE;
		this.colorKey = "";
	}

	// 지정된 값이 없으면 컬러 키로 값을 조회
	public int resolveColor()
	{
		// -1 is Color.WHITE as an int, so default-built objects with a non-empty key take the
		// lookup.
		if (this.cachedColor != -1 || this.colorKey.isEmpty())
		{
			return this.cachedColor;
		}
		return Utilities.getInstance().getResourceId(this.colorKey);
	}

	public void setRgbColorSafe(float r, float g, float b)
	{
		// The float overload of Color.rgb needs API 26; below it, color stays unchanged.
		if (Build.VERSION.SDK_INT < 26)
		{
			return;
		}
		this.color = Color.rgb(r, g, b);
	}

	public void setRgbColor(int r, int g, int b)
	{
		this.color = Color.rgb(r, g, b);
	}
}
