/*
 * A java.util.function.Function whose kind selects one lookup on the stored MaterialDynamicColors.
 * Kinds 0, 2, 3 and 5 ignore the input and return one DynamicColor. Kinds 1 and 6 to 9 also ignore
 * the input and return a ToneDeltaPair that links two colors. Kind 4 and the default read the
 * input as a DynamicScheme. andThen and compose delegate to the desugaring library's
 * default-method helpers.
 */
package com.alvolor.helpchatter;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.google.android.material.color.utilities.ToneDeltaPair;
import com.google.android.material.color.utilities.TonePolarity;
import com.google.android.material.color.utilities.Variant;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {
   public final int kind;
   public final MaterialDynamicColors colors;

   public DynamicColorFunction(MaterialDynamicColors colors, int kind) {
      this.kind = kind;
      this.colors = colors;
   }

   public Function andThen(Function function) {
      int i = this.kind;
      return Function$_CC.$default$andThen(this, function);
   }

   @Override
   public final Object apply(Object dynamicColorFunction) {
      switch(this.kind) {
       case 0:
         return this.colors.primaryFixed();
       case 1:
         DynamicColor dynamicColor8 = this.colors.tertiaryFixed();
         DynamicColor dynamicColor9 = this.colors.tertiaryFixedDim();
         // The pair asks for a tone gap of 10 with LIGHTER polarity and stayTogether set, the same
         // shape that kinds 6 to 8 use for the fixed pairs.
         return new ToneDeltaPair(dynamicColor8, dynamicColor9, 10.0D, TonePolarity.LIGHTER, true);
       case 2:
         return this.colors.tertiary();
       case 3:
         return this.colors.error();
       case 4:
         DynamicScheme scheme = (DynamicScheme) dynamicColorFunction;
         MaterialDynamicColors materialDynamicColors = this.colors;
         // When this check passes, the tone is the foreground tone that reaches a 4.5 contrast
         // ratio against primaryContainer's tone in this scheme.
         if (MaterialDynamicColors.a(scheme)) {
            double ratio = DynamicColor.foregroundTone(materialDynamicColors.primaryContainer().tone.apply(scheme), 4.5D);
           return Double.valueOf(ratio);
         } else if (scheme.variant == Variant.MONOCHROME) {
            return Double.valueOf(scheme.isDark ? 0D : 100D);
         }

         return Double.valueOf(scheme.isDark ? 90.0D : 10.0D);
       case 5:
         return this.colors.primaryContainer();
       case 6:
         DynamicColor dynamicColorA = this.colors.secondaryFixed();
         DynamicColor dynamicColorB = this.colors.secondaryFixedDim();
         return new ToneDeltaPair(dynamicColorA, dynamicColorB, 10.D, TonePolarity.LIGHTER, true);
       case 7:
         DynamicColor dynamicColorC = this.colors.primaryFixed();
         DynamicColor dynamicColorD = this.colors.primaryFixedDim();
         return new ToneDeltaPair(dynamicColorC, dynamicColorD, 10.D, TonePolarity.LIGHTER, true);
       case 8:
         DynamicColor dynamicColorE = this.colors.primaryFixed();
         DynamicColor dynamicColorF = this.colors.primaryFixedDim();
         return new ToneDeltaPair(dynamicColorE, dynamicColorF, 10.D, TonePolarity.LIGHTER, true);
       case 9:
         DynamicColor dynamicColorG = this.colors.tertiaryContainer();
         DynamicColor dynamicColorH = this.colors.tertiary();
         // Kind 9 differs: it uses a gap of 15, NEARER polarity and stayTogether false.
         return new ToneDeltaPair(dynamicColorG, dynamicColorH, 15.D, TonePolarity.NEARER, false);
       default:
         // Any kind outside 0 to 9 ends here, and the input must then be a DynamicScheme.
         return this.colors.highestSurface((DynamicScheme) dynamicColorFunction);
      }
   }

   public Function compose(Function function) {
      int i = this.kind;
      return Function$_CC.$default$compose(this, function);
   }
}
