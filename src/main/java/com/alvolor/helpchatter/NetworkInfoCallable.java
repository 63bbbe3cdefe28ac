/*
 * Callable that answers one query chosen by queryType: the active network kind as a string,
 * whether push delivery is enabled, whether ad tracking is limited, or the numeric push style. Any
 * other type returns a random UUID string. Each call recomputes its answer, so the default branch
 * yields a new UUID every time.
 */
package com.alvolor.helpchatter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cynovik.DeviceInfo;
import com.miterix.PhoenixCloud;
import com.miterix.PushDeliveryStyle;
import com.miterix.Schema;

import java.util.UUID;
import java.util.concurrent.Callable;

public final class NetworkInfoCallable implements Callable {
    public final int queryType;

    public NetworkInfoCallable(int i) {
        this.queryType = i;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // z starts true, so only the disabled push style turns the answer false and every other
        // style counts as enabled.
        boolean z = true;
        switch (this.queryType) {
            case 0:
                String str = "unknown";
                // Requires Schema.context to be set before the call, since the service lookup runs
                // on it directly.
                Context context = Schema.context;
                // No active network gives "none". Other types than mobile and Wi-Fi, such as
                // ethernet, stay "unknown".
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (activeNetworkInfo == null) {
                    str = "none";
                } else {
                    int type = activeNetworkInfo.getType();
                    if (type == ConnectivityManager.TYPE_MOBILE) {
                        str = "cellular";
                    } else if (type == ConnectivityManager.TYPE_WIFI) {
                        str = "wifi";
                    }
                }
                return str;
            case 1:
                if (PhoenixCloud.getPushStyle() == PushDeliveryStyle.PUSH_DELIVERY_STYLE_DISABLED) {
                    z = false;
                }
                // Autoboxed to Boolean, because call returns Object.
                return z;
            case 2:
                return Boolean.valueOf(DeviceInfo.isAdTrackingLimited());
            case 3:
                return Integer.valueOf(PhoenixCloud.getPushStyle().getValue());
            default:
                return UUID.randomUUID().toString();
        }
    }
}
