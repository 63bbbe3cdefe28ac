/*
 * Maps a DynamicScheme to one value chosen by kind, so a single class can serve as many
 * java.util.function.Function instances. The result is either one of the scheme's palettes, a tone
 * constant picked by isDark, the tertiary key color's tone, or for kinds 2, 13, 26 and the default
 * a tone worked out from the variant and the MaterialDynamicColors helpers. andThen and compose
 * fall back on the j$ library defaults.
 */
package com.alvolor.helpchatter;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.Hct;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.google.android.material.color.utilities.Variant;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class DynamicSchemeFunction2 implements Function {
    /**
     * Kinds 0 to 28 have their own cases; any other value uses the default case, which repeats
     * case 26.
     */
    public final int kind;

    public DynamicSchemeFunction2(int i) {
        this.kind = i;
    }

    @Override
    public Function andThen(Function function) {
        // Delegates to the j$ default, so this function runs first and the given function is
        // applied to its result.
        int kind = this.kind;
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object obj) {
        Double valueOf;
        Double valueOf2;
        switch (this.kind) {
            case 0:
                // Example: a dark scheme yields 10.0 and a light one 96.0, boxed as Double like
                // every numeric case.
                return Double.valueOf(((DynamicScheme) obj).isDark ? 10.0d : 96.0d);
            case 1:
                return ((DynamicScheme) obj).secondaryPalette;
            case 2:
                DynamicScheme dynamicScheme = (DynamicScheme) obj;
                boolean z = dynamicScheme.isDark;
                // d starts as the monochrome dark tone 30 and becomes 85 for light schemes; d2 is
                // the starting tone, 30 for dark or 90 for light.
                double d = 30.0d;
                double d2 = z ? 30.0d : 90.0d;
                // Monochrome schemes skip the chroma search and return d as is.
                if (dynamicScheme.variant == Variant.MONOCHROME) {
                    if (!z) {
                        d = 85.0d;
                    }
                    valueOf = Double.valueOf(d);
                } else {
                    // When a(...) is false the starting tone d2 is returned without refinement.
                    if (!MaterialDynamicColors.a(dynamicScheme)) {
                        return Double.valueOf(d2);
                    }
                    double hue = dynamicScheme.secondaryPalette.getHue();
                    double chroma = dynamicScheme.secondaryPalette.getChroma();
                    boolean z2 = dynamicScheme.isDark;
                    // Searches from d2 for a tone at which the secondary hue reaches the palette's
                    // chroma, moving one tone up per step for dark schemes and down for light
                    // ones, so a light scheme tries 89, 88, 87 and so on.
                    Hct from = Hct.from(hue, chroma, d2);
                    if (from.getChroma() < chroma) {
                        double chroma2 = from.getChroma();
                        // Ends once the best candidate in from meets the target chroma, when a new
                        // candidate's chroma drops below the highest seen in chroma2, or when it
                        // comes within 0.4 of the target; from keeps whichever candidate is
                        // closest.
                        while (true) {
                            if (from.getChroma() >= chroma) {
                                break;
                            }
                            if (z2) {
                                d2 += 1.0d;
                            } else {
                                d2 -= 1.0d;
                            }
                            Hct from2 = Hct.from(hue, chroma, d2);
                            if (chroma2 > from2.getChroma() || Math.abs(from2.getChroma() - chroma) < 0.4d) {
                                break;
                            }
                            if (Math.abs(from2.getChroma() - chroma) < Math.abs(from.getChroma() - chroma)) {
                                from = from2;
                            }
                            chroma2 = Math.max(chroma2, from2.getChroma());
                        }
                    }
                    // The tone reached is turned into an Hct from the secondary palette and passed
                    // with the scheme to c(...), whose result is returned.
                    valueOf = Double.valueOf(MaterialDynamicColors.c(dynamicScheme.secondaryPalette.getHct(d2), dynamicScheme));
                }
                return valueOf;
            case 3:
                return ((DynamicScheme) obj).neutralPalette;
            case 4:
                return ((DynamicScheme) obj).tertiaryPalette;
            case 5:
                // 100 when b(...) holds for the scheme, otherwise 10, whatever isDark is.
                return Double.valueOf(MaterialDynamicColors.b((DynamicScheme) obj) ? 100.0d : 10.0d);
            case 6:
                return ((DynamicScheme) obj).tertiaryPalette;
            case 7:
                // Unlike the other tone cases, this takes the tone from the tertiary key color
                // instead of a constant.
                return ((DynamicScheme) obj).tertiaryPalette.getKeyColor().getTone();
            case 8:
                return ((DynamicScheme) obj).neutralPalette;
            case 9:
                return Double.valueOf(((DynamicScheme) obj).isDark ? 100.0d : 0.0d);
            case 10:
                return Double.valueOf(((DynamicScheme) obj).isDark ? 0.2d : 0.12d);
            case 11:
                return Double.valueOf(((DynamicScheme) obj).isDark ? 10.0d : 90.0d);
            case 12:
                return ((DynamicScheme) obj).primaryPalette;
            case 13:
                DynamicScheme dynamicScheme2 = (DynamicScheme) obj;
                // When a(...) holds, c(...) is applied to the source color; otherwise monochrome
                // gives 85 dark or 25 light, and any other variant gives 30 dark or 90 light.
                return MaterialDynamicColors.a(dynamicScheme2) ? Double.valueOf(MaterialDynamicColors.c(dynamicScheme2.sourceColorHct, dynamicScheme2)) : dynamicScheme2.variant == Variant.MONOCHROME ? Double.valueOf(dynamicScheme2.isDark ? 85.0d : 25.0d) : Double.valueOf(dynamicScheme2.isDark ? 30.0d : 90.0d);
            case 14:
                return ((DynamicScheme) obj).neutralPalette;
            case 15:
                return Double.valueOf(((DynamicScheme) obj).isDark ? 6.0d : 98.0d);
            case 16:
                return ((DynamicScheme) obj).neutralPalette;
            case 17:
                return Double.valueOf(((DynamicScheme) obj).isDark ? 17.0d : 92.0d);
            case 18:
                return ((DynamicScheme) obj).neutralPalette;
            case 19:
                return Double.valueOf(((DynamicScheme) obj).isDark ? 90.0d : 10.0d);
            case 20:
                return ((DynamicScheme) obj).tertiaryPalette;
            case 21:
                return ((DynamicScheme) obj).neutralVariantPalette;
            case 22:
                return Double.valueOf(((DynamicScheme) obj).isDark ? 30.0d : 80.0d);
            case 23:
                return ((DynamicScheme) obj).neutralPalette;
            case 24:
                return Double.valueOf(((DynamicScheme) obj).isDark ? 24.0d : 98.0d);
            case 25:
                return ((DynamicScheme) obj).primaryPalette;
            case 26:
                DynamicScheme dynamicScheme3 = (DynamicScheme) obj;
                // Example: with b(...) false, a dark scheme yields 20 and a light one 100.
                if (MaterialDynamicColors.b(dynamicScheme3)) {
                    valueOf2 = Double.valueOf(dynamicScheme3.isDark ? 10.0d : 90.0d);
                } else {
                    valueOf2 = Double.valueOf(dynamicScheme3.isDark ? 20.0d : 100.0d);
                }
                return valueOf2;
            case 27:
                return ((DynamicScheme) obj).primaryPalette;
            case 28:
                return Double.valueOf(((DynamicScheme) obj).isDark ? 40.0d : 80.0d);
            default:
                // Same computation as case 26, so kind 26 and any kind outside 0 to 28 give
                // identical results.
                DynamicScheme dynamicScheme4 = (DynamicScheme) obj;
                if (MaterialDynamicColors.b(dynamicScheme4)) {
                    valueOf2 = Double.valueOf(dynamicScheme4.isDark ? 10.0d : 90.0d);
                } else {
                    valueOf2 = Double.valueOf(dynamicScheme4.isDark ? 20.0d : 100.0d);
                }
                return valueOf2;
        }
    }

    @Override
    public Function compose(Function function) {
        // Delegates to the j$ default, so the given function runs first and this one maps its
        // result.
        int kind = this.kind;
        return Function$_CC.$default$compose(this, function);
    }
}
