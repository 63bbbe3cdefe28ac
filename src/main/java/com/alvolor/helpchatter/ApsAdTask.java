/*
 * Wraps one ApsAd so a single object can serve ApsAsyncUtil both as the work to run and as the
 * listener told when that work finishes.
 */
package com.alvolor.helpchatter;

import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.util.ApsUtils;
import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.amazon.aps.shared.util.ApsResult;

public final class ApsAdTask implements ApsAsyncUtil.ApsReturnRunnable, ApsAsyncUtil.ApsExecutionListener {
    /**
     * Set once in the constructor; run and onExecutionCompleted both pass this same ad on.
     */
    public final ApsAd ad;

    public ApsAdTask(ApsAd ad) {
        this.ad = ad;
    }

    @Override
    public void onExecutionCompleted(ApsResult result, Object obj) {
        ((ApsUtils.Companion) null).b(this.ad, result, (Boolean) obj);
    }

    @Override
    public Object run() {
        return ((ApsUtils.Companion) null).a(this.ad);
    }
}
