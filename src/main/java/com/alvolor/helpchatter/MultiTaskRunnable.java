/*
 * A second dispatcher of the same shape stores a case number and two Objects, and run casts them
 * for one static call per case into classes under com.applovin, com.ironsource, com.mbridge,
 * com.vungle and other packages. Cases 0 to 28 are explicit; every other value, negatives
 * included, goes to the LevelPlayInitListener call under default. A wrong pairing of kind and
 * object types fails at run time with ClassCastException before the call is made.
 */
package com.alvolor.helpchatter;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.webkit.WebView;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.ironsource.Sa;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayInitListener;

import java.lang.ref.WeakReference;
import java.util.Map;

import kotlin.jvm.functions.Function1;

// kind 값에 따라 target 과 argument 를 넘겨 해당 콜백을 실행하는 Runnable
public final class MultiTaskRunnable implements Runnable
{
	/**
	 * kind selects the case; its valid values are fixed by the switch below and are not checked on
	 * construction.
	 */
	public final int kind;
	public final Object target;
	public final Object argument;

	/**
	 * Argument order matches MultiCallbackRunnable: kind, then target, then argument.
	 */
	public MultiTaskRunnable(int kind, Object target, Object argument)
	{
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void run()
	{
		switch (kind)
		{
			// Each case ends with break, so exactly one call is made per run.
			case 0:
				com.applovin.impl.mediation.h.f((com.applovin.impl.mediation.h) target, (Runnable) argument);
				break;
			case 1:
				com.applovin.impl.h0.b((com.applovin.impl.h0) target, (SensorEventListener) argument);
				break;
			case 2:
				com.applovin.impl.h4.c((com.applovin.impl.h4) target, (WebView) argument);
				break;
			case 3:
				com.applovin.impl.h4.e((com.applovin.impl.h4) target, (String) argument);
				break;
			case 4:
				com.applovin.impl.h6.e((com.applovin.impl.h6) target, (MaxErrorImpl) argument);
				break;
			case 5:
				com.ironsource.hb.j((com.ironsource.hb) target, (String) argument);
				break;
			case 6:
				com.ironsource.hb.k((com.ironsource.hb) target, (com.ironsource.jb) argument);
				break;
			case 7:
				com.ironsource.hb.l((com.ironsource.hb) target, (LevelPlayAdError) argument);
				break;
			case 8:
				// Here the argument comes first and the target second in the call, reversing the
				// order used by the other cases.
				com.mbridge.msdk.setting.i.a((String) argument, (com.mbridge.msdk.setting.i) target);
				break;
			case 9:
				com.applovin.impl.i6.e((com.applovin.impl.i6) target, (MaxErrorImpl) argument);
				break;
			case 10:
				com.applovin.impl.i8.a((com.applovin.impl.i8) target, (WeakReference) argument);
				break;
			case 11:
				com.ironsource.j6.b((com.ironsource.j6) target, (LevelPlayAdInfo) argument);
				break;
			case 12:
				// The target is cast to class l while the static method called belongs to class k.
				com.vungle.ads.internal.load.k.a((com.vungle.ads.internal.load.l) target, (Throwable) argument);
				break;
			case 13:
				com.ironsource.kb.b((com.ironsource.kb) target, (Map) argument);
				break;
			case 14:
				com.applovin.impl.sdk.l.m((com.applovin.impl.sdk.l) target, (String) argument);
				break;
			case 15:
				com.applovin.impl.sdk.l.n((com.applovin.impl.sdk.l) target, (AppLovinSdkInitializationConfiguration) argument);
				break;
			case 16:
				com.ironsource.l6.b((com.ironsource.l6) target, (LevelPlayAdInfo) argument);
				break;
			case 17:
				com.applovin.impl.sdk.m.d((com.applovin.impl.sdk.m) target, (AppLovinBidTokenCollectionListener) argument);
				break;
			case 18:
				com.applovin.impl.m5.e((com.applovin.impl.m5) target, (com.applovin.impl.m3) argument);
				break;
			case 19:
				com.applovin.impl.n5.e((com.applovin.impl.n5) target, (AppLovinAdLoadListener) argument);
				break;
			case 20:
				com.applovin.impl.n8.e((com.applovin.impl.n8) target, (String) argument);
				break;
			case 21:
				com.applovin.impl.n8.f((com.applovin.impl.n8) target, (WebView) argument);
				break;
			case 22:
				com.applovin.impl.sdk.o.b((com.applovin.impl.sdk.o) target, (Long) argument);
				break;
			case 23:
				com.applovin.impl.o3.b((com.applovin.impl.o3) target, (Context) argument);
				break;
			case 24:
				// target is a String here, not an SDK object, and is passed first together with
				// the Function1 callback.
				com.vungle.ads.internal.util.p.a((String) target, (Function1) argument);
				break;
			case 25:
				com.applovin.impl.p2.b((com.applovin.impl.p2) target, (AppLovinAd) argument);
				break;
			case 26:
				com.applovin.impl.p2.e((com.applovin.impl.p2) target, (com.applovin.impl.sdk.ad.b_2) argument);
				break;
			case 27:
				com.applovin.impl.p2.f((com.applovin.impl.p2) target, (Context) argument);
				break;
			case 28:
				// target is a Context and argument a String, both passed straight through.
				com.applovin.impl.q7.c((Context) target, (String) argument);
				break;
			default:
				// Also reached by any kind outside 0 to 28, for example 29 or -1.
				com.ironsource.rb.f((LevelPlayInitListener) target, (Sa) argument);
				break;
		}
	}
}
