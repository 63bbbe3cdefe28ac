package com.ironsource.adqualitysdk.sdk.data;

import com.ironsource.adqualitysdk.sdk.StringFog;

import j$.util.concurrent.ConcurrentHashMap;

public final class KeyCache {
    public final ConcurrentHashMap<Integer, EcPoint> keys = new ConcurrentHashMap<>();

    public byte[] getPublicKey() {
        EcPoint key = keys.get(1);
        if (key == null) throw new IllegalArgumentException(StringFog.decrypt("", "") + "1");

        byte[] orig = key.getEncoded();
        byte[] res = new byte[orig.length];
        System.arraycopy(orig, 0, res, 0, orig.length);
        return res;
    }
}
