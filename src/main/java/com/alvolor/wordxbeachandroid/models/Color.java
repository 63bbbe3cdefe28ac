/*
 * Holds an RGB color as float channels and packs it into an opaque ARGB int; for example (1, 0.5,
 * 0) gives 0xFFFF8000.
 */
package com.alvolor.wordxbeachandroid.models;

public class Color {

    public Color(float r, float g, float b) {
        R = r;
        G = g;
        B = b;
    }

    public float R = 0;
    public float G = 0;
    public float B = 0;

    public int colorInt() {
        return 0xff000000 |
                (Math.round(R * 255f) << 16) & 0x00ff0000 |
                (Math.round(G * 255f) << 8) & 0x0000ff00 |
                Math.round(B * 255f) & 0x000000ff;
    }

}
