/*
 * Static hook that accepts an ad source object and a string but ignores both.
 */
package com.alvolor.helpchatter;

public abstract class AdEventHelper {

	public static void ignoreMessage(com.bytedance.sdk.openadsdk.gbb.pcc.pcc.gm.gm_2 source, String str) {
	}
}
