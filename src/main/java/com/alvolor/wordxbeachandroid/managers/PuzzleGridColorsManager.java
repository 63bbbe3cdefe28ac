/*
 * Turns a pack's base HSL grid colour into a per-column colour. It shifts hue, saturation and
 * lightness by a step times the column index, clamps each, and converts with ColorUtils. The steps
 * are static and shared, set from game config by updateConfig.
 */
package com.alvolor.wordxbeachandroid.managers;

import androidx.core.graphics.ColorUtils;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.models.packs.PuzzleGridColor;

import org.json.JSONException;
import org.json.JSONObject;

public class PuzzleGridColorsManager {
    /**
     * All steps start at zero, so every column gets the base colour until updateConfig runs.
     */
    public static float lightnessStep = 0.0f;
    public static float saturationStep = 0.0f;
    public static float hueStep = 0.0f;

    public static int getColorForColumn(PuzzleGridColor puzzleGridColor, int column) {

        float h = puzzleGridColor.getH();
        h += hueStep * column;
        float s = puzzleGridColor.getS();
        s += saturationStep * column;
        float l = puzzleGridColor.getL();
        l += lightnessStep * column;

        // Clamped to 0 through 360 rather than wrapped. Base hue 200 with step -6 at column 3
        // gives 182, while base 10 at column 3 clamps to 0.
        if(h < 0)
            h = 0;
        else if(h > 360)
            h = 360;

        if(s < 0)
            s = 0;
        else if(s > 1)
            s = 1;

        if(l < 0)
            l = 0;
        else if(l > 1)
            l = 1;

        float[] hsl = new float[3];
        hsl[0] = h;
        hsl[1] = s;
        hsl[2] = l;
        return ColorUtils.HSLToColor(hsl);
    }

    public static void updateConfig()
    {
        JSONObject config = GameHandler.sharedInstance().getConfig().gameConfig;
        try {
            hueStep = Float.parseFloat(config.getString("gridColorUpdateValueH"));
            saturationStep = Float.parseFloat(config.getString("gridColorUpdateValueS"));
            lightnessStep = Float.parseFloat(config.getString("gridColorUpdateValueL"));
        } catch (JSONException e) {
            // Any missing config key resets all three steps together, overwriting any step parsed
            // just before the failure.
            hueStep = -6.0f;
            lightnessStep = 0.0f;
            saturationStep = 0.0f;
        }
    }
}
