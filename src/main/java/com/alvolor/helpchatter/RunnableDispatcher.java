/*
 * Runnable that defers one call taking a target object and an int, choosing among ten receivers by
 * kind. Each branch casts target to the type it expects, so the kind and the object must match or
 * a ClassCastException is thrown.
 */
package com.alvolor.helpchatter;

import androidx.core.content.res.ResourcesCompat;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.dialogs.TournamentPictureRewardDialog;
import com.galdelia.android.params.referral.PlayStoreInstallReferrer;
import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.TTAppEventLogger;

public final class RunnableDispatcher implements Runnable {

	public final int kind;

	public final Object target;

	public final int value;

	public RunnableDispatcher(Object obj, int value, int kind) {

		this.kind=kind;
		this.target=obj;
		this.value=value;
	}

	public final void run() {
		int type=kind;
		int number=value;
		Object receiver=target;
		// Kinds 0 to 3 and 5 to 9 hand target and value to one static helper each, kind 4 runs a
		// countdown inline, and any other value goes to p2.c.
		switch (type) {
		case 0:
			MaxAdPlacer.a((MaxAdPlacer)receiver, number);
			return;
		case 1:
			PlayStoreInstallReferrer.c((PlayStoreInstallReferrer)receiver, number);
			return;
		case 2:
			ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback)receiver, number);
			return;
		case 3:
			SideSheetBehavior.b((SideSheetBehavior)receiver, number);
			return;
		case 4:
			TTAppEventLogger tTAppEventLogger=(TTAppEventLogger)receiver;
			int ignored = TTAppEventLogger.m;
			tTAppEventLogger.getClass();
			// Reports the current count before changing it.
			TikTokBusinessSdk.nextTimeFlushListener.timeLeft(tTAppEventLogger.a);
			// At zero the counter is reloaded from value and then decremented. For example, with
			// value 5 the counts reported are 0, 4, 3, 2, 1, 0, 4 and so on.
			if (tTAppEventLogger.a==0) {
				tTAppEventLogger.a = number;
			}
			tTAppEventLogger.a--;
			return;
		case 5:
			TournamentPictureRewardDialog.runDelayed((TournamentPictureRewardDialog)receiver, number);
			return;
		case 6:
			WordBeachActivity.runDelayed((WordBeachActivity)receiver, number);
			return;
		case 7:
			com.applovin.impl.adview.a_2.q((com.applovin.impl.adview.a_2)receiver, number);
			return;
		case 8:
			com.applovin.impl.sdk.j.b((com.applovin.impl.sdk.j.a_2) receiver, number);
			return;
		default:
			com.applovin.impl.p2.c((com.applovin.impl.p2)receiver, number);
			return;
		}
	}
}
