/*
 * Serves many Material dynamic-color lookups from one function class: each mode reads either a
 * tonal palette or a tone number from the DynamicScheme passed to apply. Palette modes return the
 * scheme's own palette object, and tone modes return a boxed Double chosen by isDark, by the
 * result of MaterialDynamicColors.b, or read from a palette's key color. An instance holds only
 * its mode, so one instance can serve any number of schemes. The argument must be a DynamicScheme,
 * or apply fails with ClassCastException.
 */
package com.alvolor.helpchatter;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

/**
 * Maps a {@link DynamicScheme} to a palette or tone, selected by mode.
 */
public final class DynamicSchemeSelector implements Function {
    /**
     * Modes 0 to 28 each have a branch; any other value, negatives included, falls through to the
     * neutral palette at the end.
     */
    public final int mode;

    public DynamicSchemeSelector(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object dynamicScheme) {
        switch (this.mode) {
            case 0: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                // Several modes share a palette: 0 and 14 give neutral, 5 and 11 neutral variant,
                // 3 and 7 error, 9, 17 and 25 tertiary, 12, 20 and 22 primary, 15 and 27
                // secondary.
                return scheme.neutralPalette;
            }
            case 1: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                // The float literal is widened to double before boxing, so the caller gets a
                // Double, for example 90.0 for a dark scheme and 20.0 for a light one.
                return scheme.isDark ? (double) 90.0F : (double) 20.0F;
            }
            case 2: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                return scheme.isDark ? (double) 6.0F : (double) 87.0F;
            }
            case 3: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                return scheme.errorPalette;
            }
            case 4: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                return scheme.isDark ? (double) 90.0F : (double) 10.0F;
            }
            case 5: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                return scheme.neutralVariantPalette;
            }
            case 6: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                return scheme.isDark ? (double) 30.0F : (double) 80.0F;
            }
            case 7: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                return scheme.errorPalette;
            }
            case 8: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                return scheme.isDark ? (double) 30.0F : (double) 90.0F;
            }
            case 9: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                return scheme.tertiaryPalette;
            }
            case 10: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                // Here the tone hangs only on what MaterialDynamicColors.b returns, not on isDark:
                // true gives 40.0, false gives 90.0.
                return MaterialDynamicColors.b(scheme) ? 40.0D : 90.0D;
            }
            case 11: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                return scheme.neutralVariantPalette;
            }
            case 12: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                return scheme.primaryPalette;
            }
            case 13: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                // Two flags pick one of four tones: with b true, dark gives 100.0 and light 0.0;
                // with b false, dark gives 80.0 and light 40.0.
                return MaterialDynamicColors.b(scheme) ? (scheme.isDark ? 100.0 : 0.0) : (scheme.isDark ? 80.0 : 40.0);
            }
            case 14: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                return scheme.neutralPalette;
            }
            case 15: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                return scheme.secondaryPalette;
            }
            case 16: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                // Again only b decides: 25.0 when true, 30.0 when false, whatever isDark holds.
                return MaterialDynamicColors.b(scheme) ? 25.0D : 30.0D;
            }
            case 17: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                return scheme.tertiaryPalette;
            }
            case 18: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                return scheme.isDark ? 80.0D : 30.0D;
            }
            case 19: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                // Same shape as mode 13 with other numbers: b true gives 90.0 dark or 25.0 light,
                // b false gives 80.0 dark or 40.0 light.
                return MaterialDynamicColors.b(scheme) ? (scheme.isDark ? 90.0 : 25.0) : (scheme.isDark ? 80.0 : 40.0);
            }
            case 20: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                return scheme.primaryPalette;
            }
            case 21: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                return scheme.isDark ? 30.0D : 90.0D;
            }
            case 22: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                return scheme.primaryPalette;
            }
            case 23: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                // Unlike the fixed numbers elsewhere, this tone is read from the primary palette's
                // key color, so it changes from scheme to scheme.
                return scheme.primaryPalette.getKeyColor().getTone();
            }
            case 24: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                return scheme.isDark ? (double) 6.0F : (double) 98.0F;
            }
            case 25: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                return scheme.tertiaryPalette;
            }
            case 26: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                return MaterialDynamicColors.b(scheme) ? 90.0 : 30.0;
            }
            case 27: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                return scheme.secondaryPalette;
            }
            case 28: {
                DynamicScheme scheme = (DynamicScheme) dynamicScheme;
                // Same as mode 23 but read from the secondary palette's key color.
                return scheme.secondaryPalette.getKeyColor().getTone();
            }
        }
        // Reached by any mode outside 0 to 28 and gives the same palette as modes 0 and 14.
        DynamicScheme scheme = (DynamicScheme) dynamicScheme;
        return scheme.neutralPalette;
    }
}
