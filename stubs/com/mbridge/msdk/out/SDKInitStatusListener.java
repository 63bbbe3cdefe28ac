// Stand-in for a mediation network's SDK (not served here): hears how the SDK's start went.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String errorMsg);
}
