/*
 * Static methods that accept ad objects and do nothing, so every call returns at once and leaves
 * its arguments untouched.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzafa;
import com.google.android.gms.internal.ads.zzbv;

public abstract class AdSignalHelper {

	public static void firstNoOp(zzafa target) {
	}

	public static void secondNoOp(zzafa target) {
	}

	public static void thirdNoOp(zzafa target) {
	}

	/**
	 * The signal argument is ignored as well.
	 */
	public static void noOpWithSignal(zzafa target, zzbv signal) {
	}
}
