// Stand-in for Google Mobile Ads: the response of one load, numbered in the order of the loads.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicInteger;

public final class ResponseInfo {
    private static final AtomicInteger counter = new AtomicInteger();
    private final String responseId = "local-" + counter.incrementAndGet();

    public static ResponseInfo next() { return new ResponseInfo(); }

    private ResponseInfo() {}

    public String getResponseId() { return responseId; }
    public Bundle getResponseExtras() { return new Bundle(); }
    public AdapterResponseInfo getLoadedAdapterResponseInfo() { return AdapterResponseInfo.LOCAL; }
    public String getMediationAdapterClassName() { return AdapterResponseInfo.LOCAL.getAdapterClassName(); }
}
