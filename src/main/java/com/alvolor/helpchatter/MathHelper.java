/*
 * Gathers stateless static helpers that work independently. They cover integer arithmetic, sums
 * built on library size functions, and small builders for Bundle and BillingResult. Others
 * assemble a string before passing it on together with a tag.
 */
package com.alvolor.helpchatter;

import android.os.Bundle;
import android.os.Parcel;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzeae;
import com.google.android.gms.internal.ads.zzeh;
import com.google.android.gms.internal.ads.zzier;
import com.google.android.gms.internal.consent_sdk.zzpv;
import com.google.android.gms.internal.measurement.zzbk;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.measurement.zzlm;
import com.google.android.gms.internal.play_billing.zzgr;
import com.google.android.recaptcha.internal.zzln;
import com.ironsource.adqualitysdk.sdk.StringFog;
import com.ironsource.adqualitysdk.sdk.data.u4f4;

import java.util.List;

import org.json.JSONObject;

public abstract class MathHelper {
    public static int digitCountPlus(int i, int i2) {
        // The length counts a minus sign, so digitCountPlus(-12, 1) is 4.
        return String.valueOf(i).length() + i2;
    }

    public static int billingSizePlusTwo(int i, int i2, int i3) {
        return zzgr.zzz(i) + i2 + i3;
    }

    public static int addSubtractAdd(int i, int i2, int i3, int i4) {
        return i + i2 - i3 + i4;
    }

    public static int scaledAtLeast(int i, int i2, int i3, int i4, int i5) {
        // i * i2 is evaluated in int before the truncating division. For example, 3 * 10 / 4 + 1 =
        // 8, then max(8, 5) = 8; an i3 of zero throws ArithmeticException.
        return Math.max(i * i2 / i3 + i4, i5);
    }

    public static int toIntExact(long j) {
        int i = (int) j;
        // The round trip detects overflow: 2147483648L casts to -2147483648, which differs, so the
        // method throws.
        if (j == i) {
            return i;
        }
        throw new ArithmeticException();
    }

    public static Bundle bundleOf(String str, String str2) {
        Bundle bundle = new Bundle();
        bundle.putString(str, str2);
        return bundle;
    }

    public static BillingResult billingResultOf(int i, String str) {
        BillingResult.Builder newBuilder = BillingResult.newBuilder();
        newBuilder.setResponseCode(i);
        newBuilder.setDebugMessage(str);
        return newBuilder.build();
    }

    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled here, so the caller must not touch it after this returns.
        parcel.recycle();
        return asInterface;
    }

    public static Object checkArgsAndGet(zzbk enumValue, int i, List list, int i2) {
        zzh.zza(enumValue.name(), i, list);
        // zzh.zza runs before the list is read, and get throws IndexOutOfBoundsException when i2
        // is outside the list.
        return list.get(i2);
    }

    public static String adQualityString(String str, String str2, String str3) {
        return u4f4.ﾒ(str, str2, new StringBuilder(), str3);
    }

    public static void passWithIntSuffix(int i, int i2, String str, String str2) {
        // i only sets the builder's initial capacity; the text is str followed by i2.
        zzeh.zzc(str2, new StringBuilder(i).append(str).append(i2).toString());
    }

    public static void appendIntAndPass(int i, String str, String str2, StringBuilder sb) {
        // This appends to the caller's builder, which keeps the added text afterwards.
        sb.append(str);
        sb.append(i);
        zzeh.zzc(str2, sb.toString());
    }

    public static void recordCurrentTime(String str, zzeae target) {
        target.zzf(str, zzt.zzk().currentTimeMillis());
    }

    public static void concatAndPass(String str, String str2, String str3) {
        // A null str becomes the text "null" through String.valueOf.
        zzeh.zzc(str3, str2.concat(String.valueOf(str)));
    }

    public static void appendDecrypted(String str, String str2, StringBuilder sb, String str3) {
        sb.append(str);
        sb.append(StringFog.decrypt(str2, str3));
    }

    public static boolean optBooleanEquals(JSONObject jSONObject, String str, Boolean bool) {
        // optBoolean yields false for a missing or non-boolean key, so passing Boolean.FALSE also
        // matches an absent key. A null bool throws NullPointerException.
        return bool.equals(jSONObject.optBoolean(str));
    }

    public static int adsSizePlusTwo(int i, int i2, int i3) {
        return zzier.zzF(i) + i2 + i3;
    }

    public static int adsSizePlusThree(int i, int i2, int i3, int i4) {
        return zzier.zzF(i) + i2 + i3 + i4;
    }

    public static int sumOfFive(int i, int i2, int i3, int i4, int i5) {
        return i + i2 + i3 + i4 + i5;
    }

    public static int doubledQuotientPlus(int i, int i2, int i3) {
        // Integer division truncates: 7 / 2 gives 3, so doubledQuotientPlus(7, 2, 1) is 7, not 8.
        int i4 = i / i2;
        return i4 + i4 + i3;
    }

    public static int measurementSizePlusTwo(int i, int i2, int i3) {
        return zzlm.zzz(i) + i2 + i3;
    }

    public static int recaptchaSizePlusTwo(int i, int i2, int i3) {
        return zzln.zzA(i) + i2 + i3;
    }

    public static int consentSizePlusTwo(int i, int i2, int i3) {
        return zzpv.zzC(i) + i2 + i3;
    }
}
