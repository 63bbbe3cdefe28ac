/*
 * Parses a comma-separated "hue,saturation,lightness" string into three final floats; input with
 * fewer than three parts or a non-numeric part makes the constructor throw.
 */
package com.alvolor.wordxbeachandroid.models.packs;

public class PuzzleGridColor {
    public final float hue;
    public final float saturation;
    public final float lightness;

    public PuzzleGridColor(String hslString) {
        String[] colorArray = hslString.split(",");
        hue = Float.parseFloat(colorArray[0]);
        saturation = Float.parseFloat(colorArray[1]);
        lightness = Float.parseFloat(colorArray[2]);
    }

    public float getH() {
        return hue;
    }

    public float getL() {
        return lightness;
    }

    public float getS() {
        return saturation;
    }

}
