/*
 * Packs one of twenty-one static three-argument calls into a Runnable, chosen by kind and made
 * only when run() is invoked. The three operands are stored as Object and cast only inside run().
 * A kind paired with operands of the wrong types therefore fails with ClassCastException when the
 * runnable executes, not when it is built. The object keeps no state beyond its final fields, so
 * running it again repeats the same call with the same operands.
 */
package com.alvolor.helpchatter;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.applovin.impl.p8;
import com.applovin.impl.r5;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.ironsource.rb$a;
import com.ironsource.z2;
import com.ironsource.ze$d;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

public final class DispatchRunnable implements Runnable {
    // Selects which three-argument call run() performs.
    public final int kind;
    /**
     * Operands map by position in every case: first, second and third always become the first,
     * second and third arguments of the selected call.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Kinds 0 to 19 have their own cases. Kind 20 and every other value, negative ones
        // included, reach the default branch.
        switch (i) {
            case 0:
                com.applovin.impl.mediation.h.q((com.applovin.impl.mediation.h) first, (com.applovin.impl.a3) second, (Runnable) third);
                return;
            case 1:
                com.applovin.impl.h4.d((com.applovin.impl.h4) first, (String) second, (Runnable) third);
                return;
            case 2:
                // The third operand must implement List, but its element types are not checked
                // here because the cast is to the raw type.
                com.applovin.impl.h4.a((com.applovin.impl.h4) first, (View) second, (List) third);
                return;
            case 3:
                com.vungle.ads.internal.downloader.i.a((com.vungle.ads.internal.downloader.i) first,
                        (com.vungle.ads.internal.downloader.l) second, (com.vungle.ads.internal.downloader.e) third);
                return;
            case 4:
                com.vungle.ads.internal.load.k.a((com.vungle.ads.internal.load.l) first,
                        (com.vungle.ads.internal.model.j3) second, (com.vungle.ads.internal.network.o) third);
                return;
            case 5:
                com.applovin.impl.n7.b((com.applovin.impl.sdk.l) first, (String) second, (com.applovin.impl.sdk.ad.b_2) third);
                return;
            case 6:
                com.applovin.impl.n8.g((com.applovin.impl.n8) first, (com.applovin.impl.sdk.network.e) second,
                        (AppLovinPostbackListener) third);
                return;
            case 7:
                // Only here is an operand passed without a cast, so third may be any object.
                // Second must be a Long, which a primitive long passed to the constructor
                // autoboxes into.
                com.applovin.impl.sdk.o.a((com.applovin.impl.sdk.o) first, (Long) second, third);
                return;
            case 8:
                p8.b((WebView) first, (String) second, (com.applovin.impl.u4) third);
                return;
            case 9:
                r5.e((r5) first, (com.applovin.impl.f5) second, (com.applovin.impl.e5.a_2) third);
                return;
            case 10:
                // Cases 10 to 12 take a LevelPlayInitListener in different positions, so the
                // caller must order the operands to match the chosen kind.
                com.ironsource.rb.d((Context) first, (LevelPlayInitRequest) second, (LevelPlayInitListener) third);
                return;
            case 11:
                // The same type ne is expected in both the first and the third position here.
                com.ironsource.rb.e((com.ironsource.ne) first, (LevelPlayInitListener) second, (com.ironsource.ne) third);
                return;
            case 12:
                rb$a.c((LevelPlayInitListener) first, (com.ironsource.e5) second, (com.ironsource.ne) third);
                return;
            case 13:
                com.applovin.impl.u4.a((com.applovin.impl.u4) first, (Executor) second, (com.applovin.impl.u4.b_2) third);
                return;
            case 14:
                com.ironsource.sdk.controller.v.b((com.ironsource.sdk.controller.v) first, (Context) second,
                        (CountDownLatch) third);
                return;
            case 15:
                com.applovin.impl.v2.j((MaxAdReviewListener) first, (String) second, (MaxAd) third);
                return;
            case 16:
                com.applovin.impl.y1.m((com.applovin.impl.y1) first, (com.applovin.impl.b_2) second, (com.applovin.impl.u4) third);
                return;
            case 17:
                // The layout params must be FrameLayout.LayoutParams specifically; other
                // LayoutParams subclasses fail the cast.
                z2.R((z2) first, (View) second, (FrameLayout.LayoutParams) third);
                return;
            case 18:
                com.ironsource.za.l((LevelPlayAdInfo) first, (LevelPlayAdError) second, (com.ironsource.za) third);
                return;
            case 19:
                ze$d.b((com.ironsource.ze) first, (Context) second, (com.ironsource.le) third);
                return;
            default:
                ze$d.c((com.ironsource.ze) first, (com.ironsource.ne) second, (com.ironsource.d9) third);
                return;
        }
    }

    /**
     * Parameters arrive as first, second, kind, third, so kind sits between the second and third
     * operands, unlike the field order.
     */
    public DispatchRunnable(Object first, Object second, int i, Object third) {
        this.kind = i;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
