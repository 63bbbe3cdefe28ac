package com.ironsource.adqualitysdk.sdk.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONObject;

public final class NetworkInfoCollector implements NetworkProvider {

    public static final String[] IGNORED_PREFIXES = {
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", "")
    };
    public static final String[] IGNORED_NAMES = {
            StringFog.decrypt("", ""),
            StringFog.decrypt("", "")
    };

    public final Context context;

    public NetworkInfoCollector(Context context) {
        this.context = context;
    }

    @Override
    public final String getName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final NetworkProbeResult collectNetworkStatus() {
        List<Integer> indicators = new ArrayList<>();

        boolean vpnActive = checkVpnFast();
        if (vpnActive) indicators.add(30);

        if (checkInterfaceAnomalies()) {
            indicators.add(31);
        }

        boolean htSystemProp = checkProxySystemProperty();
        if (htSystemProp) indicators.add(32);

        String networkOperator = getNetworkOperatorSafe();
        String transportType = getActiveNetworkTransportType();
        // Queried, but not part of the snapshot.
        getSimCountrySafe();
        List<String> interfaceNames = getAllInterfaceNames();

        String snapshot = buildNetworkSnapshotJson(vpnActive, transportType, htSystemProp, networkOperator, interfaceNames);

        return new NetworkProbeResult(indicators.isEmpty(), indicators, snapshot, null);
    }

    private boolean checkProxySystemProperty() {
        try {
            String httpProxy = System.getProperty(StringFog.decrypt("", ""));
            return httpProxy != null && !httpProxy.trim().isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    private boolean checkInterfaceAnomalies() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) return false;

            while (interfaces.hasMoreElements()) {
                NetworkInterface niFace = interfaces.nextElement();
                String displayName = niFace.getName().toLowerCase();

                for (String ignoredName : IGNORED_NAMES) {
                    if (displayName.equals(ignoredName)) {
                        return true;
                    }
                }

                for (String ignoredPrefix : IGNORED_PREFIXES) {
                    if (displayName.startsWith(ignoredPrefix)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean checkVpnFast() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                    StringFog.decrypt("", ""));
            if (connectivityManager == null) return false;

            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork == null) return false;

            NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(activeNetwork);
            return caps != null && !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN);
        } catch (Throwable throwable) {
            return false;
        }
    }

    private String getNetworkOperatorSafe() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    StringFog.decrypt("", ""));
            String operator = (tm != null) ? tm.getNetworkOperatorName() : null;
            return (operator != null && !operator.trim().isEmpty()) ? operator : null;
        } catch (Exception e) {
            return null;
        }
    }

    private String getActiveNetworkTransportType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                    StringFog.decrypt("", ""));
            if (cm == null) return StringFog.decrypt("", "");

            Network activeNetwork = cm.getActiveNetwork();
            if (activeNetwork == null) return StringFog.decrypt("", "");

            NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
            if (caps == null) return StringFog.decrypt("", "");
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                return StringFog.decrypt("", "");
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                return StringFog.decrypt("", "");
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                return StringFog.decrypt("", "");
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
                return StringFog.decrypt("", "");
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                return StringFog.decrypt("", "");

            return StringFog.decrypt("", "");
        } catch (Throwable ignore) {
            return StringFog.decrypt("", "");
        }
    }

    private String getSimCountrySafe() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    StringFog.decrypt("", ""));
            String cc = (tm != null) ? tm.getSimCountryIso() : null;
            return (cc != null) ? cc.trim() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private List<String> getAllInterfaceNames() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) return Collections.emptyList();

            List<String> names = new ArrayList<>();
            while (interfaces.hasMoreElements()) {
                NetworkInterface interfaceObj = interfaces.nextElement();
                names.add(interfaceObj.getName());
            }
            return names;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    private String buildNetworkSnapshotJson(
            boolean vpnConnected,
            String transportType,
            boolean htSystemProp,
            String networkOperator,
            List<String> htInterfaces
    ) {
        try {
            JSONObject obj = new JSONObject();

            obj.put(StringFog.decrypt("", ""), vpnConnected);
            obj.put(StringFog.decrypt("", ""), transportType);
            obj.put(StringFog.decrypt("", ""), htSystemProp);
            obj.put(StringFog.decrypt("", ""), (networkOperator != null));
            obj.put(StringFog.decrypt("", ""), htInterfaces.size());

            return obj.toString();

        } catch (Exception e) {
            return StringFog.decrypt("", "");
        }
    }
}
