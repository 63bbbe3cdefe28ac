/*
 * Static helper that reports a reward to the given adapter listener; the extra parameter map is
 * ignored.
 */
package com.alvolor.helpchatter;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdRewardListener;

import java.util.Map;

public abstract class RewardNotifier {

  public static void notifyRewarded(AdapterAdRewardListener caller, Map extraParams) {
    caller.onAdRewarded();
  }

}
