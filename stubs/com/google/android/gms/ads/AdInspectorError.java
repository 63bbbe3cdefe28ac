// Stand-in for Google Mobile Ads: the error the ad inspector reports when it closes.
package com.google.android.gms.ads;

public class AdInspectorError extends AdError {
    public AdInspectorError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
