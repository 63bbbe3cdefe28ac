package com.ironsource.adqualitysdk.sdk.data;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;

public final class EcPoint {
    public final byte[] encoded;

    public EcPoint(byte[] encodedUncompressed) {
        if (encodedUncompressed.length != 65) {
            throw new IllegalArgumentException(StringFog.decrypt("", "") + Integer.valueOf(encodedUncompressed.length));
        }
        if (encodedUncompressed[0] != 0x04) {
            throw new IllegalArgumentException(StringFog.decrypt("", ""));
        }
        this.encoded = Arrays.copyOf(encodedUncompressed, encodedUncompressed.length);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EcPoint)) return false;
        EcPoint that = (EcPoint) o;
        return Arrays.equals(this.encoded, that.encoded);
    }

    @Override
    public int hashCode() {
        return 31 + Arrays.hashCode(encoded);
    }

    @Override
    public String toString() {
        return StringFog.decrypt("", "") + "1" + StringFog.decrypt("", "") + Arrays.toString(encoded) + "}";
    }

    public byte[] getEncoded() {
        return Arrays.copyOf(encoded, encoded.length);
    }

    public static EcPoint fromHex(String hexPublicKey) {
        String hex = hexPublicKey;
        if (hex.startsWith(StringFog.decrypt("", "")) || hex.startsWith(StringFog.decrypt("", ""))) {
            hex = hex.substring(2);
        }

        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException(StringFog.decrypt("", ""));
        }

        int len = hex.length() / 2;
        byte[] data = new byte[len];
        for (int i = 0; i < len; i++) {
            int index = i * 2;
            data[i] = (byte) Integer.parseInt(hex.substring(index, index + 2), 16);
        }
        return new EcPoint(data);
    }
}
