/*
 * Function from a DynamicScheme to either a tonal palette or a tone boxed as Double, with the kind
 * of result fixed by the selector at construction. Palette cases return a scheme field directly.
 * Tone cases return constants picked by scheme.isDark or by MaterialDynamicColors.b, or a tone
 * read from the neutral-variant key color. Several selectors return the same field, for example
 * primaryPalette at 2, 10, 25 and 27. andThen and compose ignore the selector and use Function$_CC
 * defaults.
 */
package com.alvolor.helpchatter;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class SchemeColorFunction implements Function {
    public final int selector;

    public SchemeColorFunction(int i) {
        this.selector = i;
    }

    @Override // java.util.function.Function
    public final Function andThen(Function function) {
        switch (this.selector) {
            default:
                return Function$_CC.$default$andThen(this, function);
        }
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // An argument that is not a DynamicScheme throws ClassCastException before any branch
        // runs.
        DynamicScheme scheme = (DynamicScheme) obj;
        switch (this.selector) {
            case 0:
                return scheme.secondaryPalette;
            case 1:
                // The tone depends only on the boolean from MaterialDynamicColors.b: true gives
                // 80.0 here and false gives 90.0.
                return Double.valueOf(MaterialDynamicColors.b(scheme) ? 80.0d : 90.0d);
            case 2:
                return scheme.primaryPalette;
            case 3:
                return Double.valueOf(MaterialDynamicColors.b(scheme) ? 90.0d : 30.0d);
            case 4:
                return scheme.tertiaryPalette;
            case 5:
                return Double.valueOf(MaterialDynamicColors.b(scheme) ? 30.0d : 80.0d);
            case 6:
                return scheme.errorPalette;
            case 7:
                // Cases switched on isDark take the first constant for a dark scheme. For example,
                // case 7 gives 20.0 when dark and 100.0 when light.
                return Double.valueOf(scheme.isDark ? 20.0d : 100.0d);
            case 8:
                return scheme.neutralPalette;
            case 9:
                return Double.valueOf(scheme.isDark ? 10.0d : 90.0d);
            case 10:
                return scheme.primaryPalette;
            case 11:
                return scheme.secondaryPalette;
            case 12:
                return Double.valueOf(MaterialDynamicColors.b(scheme) ? 70.0d : 80.0d);
            case 13:
                return scheme.neutralPalette;
            case 14:
                return scheme.neutralVariantPalette;
            case 15:
                return Double.valueOf(scheme.isDark ? 30.0d : 90.0d);
            case 16:
                return scheme.neutralVariantPalette;
            case 17:
                // The tone is read from the neutral-variant palette's key color instead of a
                // constant, so it varies with that palette.
                return Double.valueOf(scheme.neutralVariantPalette.getKeyColor().getTone());
            case 18:
                return scheme.neutralPalette;
            case 19:
                return Double.valueOf(scheme.isDark ? 10.0d : 90.0d);
            case 20:
                return scheme.neutralPalette;
            case 21:
                // A fixed tone of 0.0 whatever the scheme is.
                return Double.valueOf(0.0d);
            case 22:
                return scheme.neutralPalette;
            case 23:
                return Double.valueOf(scheme.isDark ? 90.0d : 10.0d);
            case 24:
                return Double.valueOf(scheme.isDark ? 22.0d : 90.0d);
            case 25:
                return scheme.primaryPalette;
            case 26:
                return Double.valueOf(MaterialDynamicColors.b(scheme) ? 40.0d : 90.0d);
            case 27:
                return scheme.primaryPalette;
            case 28:
                return Double.valueOf(MaterialDynamicColors.b(scheme) ? 30.0d : 80.0d);
            // Selector 29 and any unlisted value, negatives included, return the tertiary palette,
            // so an out-of-range selector yields a palette instead of throwing.
            default:
                return scheme.tertiaryPalette;
        }
    }


    @Override // java.util.function.Function
    public final Function compose(Function function) {
        switch (this.selector) {
            default:
                return Function$_CC.$default$compose(this, function);
        }
    }
}
