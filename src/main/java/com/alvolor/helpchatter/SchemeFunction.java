/*
 * java.util.function.Function whose apply result is fixed by type. Type 0 returns a stored tonal
 * palette and type 1 the tone of a stored Hct, both ignoring the dynamic scheme passed in. Type 2
 * looks up a temperature for the given Hct, and any other type makes a delegate call with a stored
 * mapping context.
 */
package com.alvolor.helpchatter;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.Hct;
import com.google.android.material.color.utilities.TemperatureCache;
import com.google.android.material.color.utilities.TonalPalette;

import j$.util.function.Function$_CC;

import java.util.HashMap;
import java.util.function.Function;

public final class SchemeFunction implements Function {
    public final int type;
    public final Object source;

    public SchemeFunction(Object source, int type) {
        this.type = type;
        this.source = source;
    }

    @Override // java.util.function.Function
    public Function andThen(Function function) {
        int i = this.type;
        return Function$_CC.$default$andThen(this, function);
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                DynamicScheme paletteScheme = (DynamicScheme) obj;
                return (TonalPalette) this.source;
            case 1:
                DynamicScheme toneScheme = (DynamicScheme) obj;
                return ((Hct) this.source).getTone();
            case 2:
                // The HashMap returned by TemperatureCache.c is keyed by Hct, so an Hct with no
                // entry yields null rather than a Double.
                return (Double) ((HashMap) ((TemperatureCache) this.source).c()).get((Hct) obj);
            default:
                return com.chartboost.sdk.impl.y5.a((MappingContext) this.source, obj);
        }
    }

    @Override // java.util.function.Function
    public Function compose(Function function) {
        int i = this.type;
        return Function$_CC.$default$compose(this, function);
    }
}
