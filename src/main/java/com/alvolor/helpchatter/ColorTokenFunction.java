/*
 * Maps a DynamicScheme to one Material color value chosen by id: a DynamicColor role from the
 * stored MaterialDynamicColors, a ToneDeltaPair tying two roles together, or a plain Double tone.
 * Each caller fixes its id at construction, so apply is a single switch over that id. andThen and
 * compose delegate to the desugared Function defaults, so chaining behaves like
 * java.util.function.Function.
 */
package com.alvolor.helpchatter;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.google.android.material.color.utilities.ToneDeltaPair;
import com.google.android.material.color.utilities.TonePolarity;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class ColorTokenFunction implements Function {
    /**
     * Selects the branch in apply; any value outside 0 to 28 falls to the default, which returns
     * primaryFixedDim just as id 9 does.
     */
    public final int id;

    public final MaterialDynamicColors colors;

    public ColorTokenFunction(final MaterialDynamicColors colors, final int n) {
        this.id = n;
        this.colors = colors;
    }

    public Function andThen(final Function after) {
        return Function$_CC.$default$andThen(this, after);
    }

    @Override
    public Object apply(final Object matchExhaustive) {
        final int id = this.id;
        // The cast runs for every id, so a non-DynamicScheme argument throws ClassCastException
        // even in branches that never read the scheme.
        final DynamicScheme dynamicScheme = (DynamicScheme)matchExhaustive;
        switch (id) {
            default:
                return this.colors.primaryFixedDim();
            case 0:
                return this.colors.secondary();
            case 1:
                // Keeps secondaryContainer and secondary at least 15 tone units apart, with the
                // container as the role nearer the surface; id 21 builds the same pair, and ids 11
                // and 13 do likewise for errorContainer and error.
                return new ToneDeltaPair(this.colors.secondaryContainer(), this.colors.secondary(), 15.0, TonePolarity.NEARER, false);
            case 2:
                return this.colors.secondaryFixedDim();
            case 3:
                return this.colors.secondaryFixed();
            case 4:
                return this.colors.inverseSurface();
            case 5: {
                // This branch returns a Double tone rather than a color: when
                // MaterialDynamicColors.b accepts the scheme, the tone is 0.0 on a dark scheme and
                // 100.0 on a light one.
                if (MaterialDynamicColors.b(dynamicScheme)) {
                    double n;
                    if (dynamicScheme.isDark) {
                        n = 0.0;
                    }
                    else {
                        n = 100.0;
                    }
                    return n;
                }
                // The contrast-based tone below is used only when b rejects the scheme and a
                // accepts it; if a rejects it, the fixed tones are 90 on dark and 10 on light.
                if (!MaterialDynamicColors.a(dynamicScheme)) {
                    return dynamicScheme.isDark ? 90.0 : 10.0;
                }
                // foregroundTone picks a light or dark tone reaching at least a 4.5 contrast ratio
                // against the tertiary container's tone, evaluated in this same scheme.
                return DynamicColor.foregroundTone(this.colors.tertiaryContainer().tone.apply(dynamicScheme), 4.5);
            }
            case 6: {
                return this.colors.tertiaryContainer();
            }
            case 7: {
                // Same as id 5 but without the b check and measured against secondaryContainer: 90
                // or 10 unless a accepts the scheme, then a 4.5-contrast tone.
                if (!MaterialDynamicColors.a(dynamicScheme)) {
                    return dynamicScheme.isDark ? 90.0 : 10.0;
                }
                return DynamicColor.foregroundTone(this.colors.secondaryContainer().tone.apply(dynamicScheme), 4.5);
            }
            case 8: {
                return this.colors.secondaryContainer();
            }
            case 9: {
                return this.colors.primaryFixedDim();
            }
            case 10: {
                return this.colors.primaryFixed();
            }
            case 11: {
                return new ToneDeltaPair(this.colors.errorContainer(), this.colors.error(), 15.0, TonePolarity.NEARER, false);
            }
            case 12: {
                return this.colors.errorContainer();
            }
            case 13: {
                return new ToneDeltaPair(this.colors.errorContainer(), this.colors.error(), 15.0, TonePolarity.NEARER, false);
            }
            case 14: {
                // LIGHTER with a 10-unit delta makes tertiaryFixed at least 10 tones lighter than
                // tertiaryFixedDim, and the final argument is true where the NEARER pairs pass
                // false; id 28 does the same for secondaryFixed and secondaryFixedDim.
                return new ToneDeltaPair(this.colors.tertiaryFixed(), this.colors.tertiaryFixedDim(), 10.0, TonePolarity.LIGHTER, true);
            }
            case 15: {
                // Id 24 builds the same primaryContainer and primary pair, and id 18 the tertiary
                // equivalent, each 15 units apart.
                return new ToneDeltaPair(this.colors.primaryContainer(), this.colors.primary(), 15.0, TonePolarity.NEARER, false);
            }
            case 16: {
                return this.colors.secondaryFixedDim();
            }
            case 17: {
                return this.colors.secondaryFixed();
            }
            case 18: {
                return new ToneDeltaPair(this.colors.tertiaryContainer(), this.colors.tertiary(), 15.0, TonePolarity.NEARER, false);
            }
            case 19: {
                return this.colors.tertiaryFixedDim();
            }
            case 20: {
                return this.colors.tertiaryFixed();
            }
            case 21: {
                return new ToneDeltaPair(this.colors.secondaryContainer(), this.colors.secondary(), 15.0, TonePolarity.NEARER, false);
            }
            case 22: {
                return this.colors.tertiaryFixedDim();
            }
            case 23: {
                return this.colors.tertiaryFixed();
            }
            case 24: {
                return new ToneDeltaPair(this.colors.primaryContainer(), this.colors.primary(), 15.0, TonePolarity.NEARER, false);
            }
            case 25: {
                return this.colors.background();
            }
            case 26: {
                return this.colors.primary();
            }
            case 27: {
                return this.colors.inverseSurface();
            }
            case 28: {
                return new ToneDeltaPair(this.colors.secondaryFixed(), this.colors.secondaryFixedDim(), 10.0, TonePolarity.LIGHTER, true);
            }
        }
    }

    public Function compose(final Function before) {
        return Function$_CC.$default$compose(this, before);
    }
}
