// Stand-in for Google Mobile Ads: which mediation adapter served an ad. The stand-in serves every ad itself.
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    static final AdapterResponseInfo LOCAL = new AdapterResponseInfo("com.google.android.gms.ads.MobileAds", "Stand-in", "local");

    private final String adapterClassName;
    private final String adSourceName;
    private final String adSourceId;

    AdapterResponseInfo(String adapterClassName, String adSourceName, String adSourceId) {
        this.adapterClassName = adapterClassName;
        this.adSourceName = adSourceName;
        this.adSourceId = adSourceId;
    }

    public String getAdapterClassName() { return adapterClassName; }
    public String getAdSourceName() { return adSourceName; }
    public String getAdSourceId() { return adSourceId; }
    public String getAdSourceInstanceName() { return adSourceName; }
}
