/*
 * Function that maps a DynamicScheme to one value picked by the selector fixed at construction:
 * either one of the scheme's tonal palettes or a tone boxed as a Double. Most tones depend only on
 * isDark, giving one number for dark and another for light. A few also consult
 * MaterialDynamicColors.b or the neutral palette's key color. andThen and compose delegate to the
 * j$ library's default implementations, so chaining works the same as for any
 * java.util.function.Function.
 */
package com.alvolor.helpchatter;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import j$.util.function.Function$_CC;

public final class DynamicSchemeFunction implements java.util.function.Function {
    public final int selector;

    public DynamicSchemeFunction(int i) {
        this.selector = i;
    }

    @Override // java.util.function.Function
    public java.util.function.Function andThen(java.util.function.Function function) {
        int i = this.selector;
        return Function$_CC.$default$andThen(this, function);
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.selector;
        // The cast throws ClassCastException if the input is not a DynamicScheme, whatever the
        // selector.
        DynamicScheme dynamicScheme = (DynamicScheme) obj;
        switch (i) {
            case 0:
                return dynamicScheme.neutralPalette;
            case 1:
                return dynamicScheme.secondaryPalette;
            case 2:
                // Two nested conditions decide the tone: when MaterialDynamicColors.b holds, dark
                // gives 10 and light 100; otherwise dark gives 20 and light 100. So a light scheme
                // gets 100 either way.
                return Double.valueOf(MaterialDynamicColors.b(dynamicScheme) ? dynamicScheme.isDark ? 10.0d : 100.0d : dynamicScheme.isDark ? 20.0d : 100.0d);
            case 3:
                return dynamicScheme.secondaryPalette;
            case 4:
                return Double.valueOf(dynamicScheme.isDark ? 80.0d : 40.0d);
            case 5:
                return dynamicScheme.neutralPalette;
            case 6:
                return Double.valueOf(dynamicScheme.isDark ? 4.0d : 100.0d);
            case 7:
                return dynamicScheme.neutralVariantPalette;
            case 8:
                return Double.valueOf(dynamicScheme.isDark ? 60.0d : 50.0d);
            case 9:
                return dynamicScheme.neutralPalette;
            case 10:
                return dynamicScheme.primaryPalette;
            case 11:
                return Double.valueOf(dynamicScheme.isDark ? 80.0d : 40.0d);
            case 12:
                return dynamicScheme.secondaryPalette;
            case 13:
                return Double.valueOf(10.0d);
            case 14:
                return dynamicScheme.neutralPalette;
            case 15:
                return Double.valueOf(dynamicScheme.isDark ? 20.0d : 95.0d);
            case 16:
                return dynamicScheme.tertiaryPalette;
            case 17:
                // Takes the tone of the neutral palette's key color, so this result varies with
                // the scheme rather than being a fixed number.
                return Double.valueOf(dynamicScheme.neutralPalette.getKeyColor().getTone());
            case 18:
                return dynamicScheme.secondaryPalette;
            case 19:
                return dynamicScheme.primaryPalette;
            case 20:
                // Not tied to isDark at all: 100 when MaterialDynamicColors.b holds, else 10.
                return Double.valueOf(MaterialDynamicColors.b(dynamicScheme) ? 100.0d : 10.0d);
            case 21:
                return dynamicScheme.errorPalette;
            case 22:
                return dynamicScheme.neutralPalette;
            case 23:
                return Double.valueOf(dynamicScheme.isDark ? 80.0d : 40.0d);
            case 24:
                return dynamicScheme.neutralPalette;
            case 25:
                return Double.valueOf(dynamicScheme.isDark ? 10.0d : 90.0d);
            case 26:
                return dynamicScheme.neutralPalette;
            case 27:
                return Double.valueOf(dynamicScheme.isDark ? 12.0d : 94.0d);
            case 28:
                return dynamicScheme.neutralVariantPalette;
            // Every selector above 28, and any negative one, lands here and yields 80 for dark, 30
            // for light.
            default:
                return Double.valueOf(dynamicScheme.isDark ? 80.0d : 30.0d);
        }
    }

    @Override // java.util.function.Function
    public java.util.function.Function compose(java.util.function.Function function) {
        int i = this.selector;
        return Function$_CC.$default$compose(this, function);
    }
}
