/*
 * Implements several library callback interfaces in one class, with kind choosing the behaviour
 * wherever a method has more than one. construct returns the result of a ConstructorConstructor
 * method picked by kind. fromBundle rebuilds a single subtitle Cue for kind 21, or a CueGroup for
 * any other kind. getDebugPreviewSurfaceView returns null for kind 28 and otherwise a new
 * SurfaceView. apply and processRegistrar ignore kind. Static helpers cast platform objects to
 * credential, content and capture types, or set custom-audience times from j$.time Instants.
 */
package com.alvolor.helpchatter;

import android.adservices.customaudience.CustomAudience;
import android.credentials.CreateCredentialException;
import android.credentials.CreateCredentialResponse;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialResponse;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Layout;
import android.view.ContentInfo;
import android.view.SurfaceView;
import android.view.contentcapture.ContentCaptureSession;

import com.google.android.datatransport.Transformer;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.android.exoplayer2.util.DebugViewProvider;
import com.google.common.collect.ImmutableList;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import j$.time.Instant;
import j$.time.TimeConversions;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class ObjectAdapter implements ComponentRegistrarProcessor, ObjectConstructor, Bundleable.Creator, Transformer,
        DebugViewProvider, androidx.media3.common.DebugViewProvider {

    // Selects which implementation the interface methods use
    public final int kind;

    /**
     * Converts the j$.time Instant to the platform Instant with TimeConversions before setting it,
     * because the builder takes the platform type.
     */
    public static CustomAudience.Builder applyActivationTime(CustomAudience.Builder builder, Instant instant) {
        return builder.setActivationTime(TimeConversions.convert(instant));
    }

    /**
     * Each as... helper is an unchecked cast. An object of another type throws ClassCastException,
     * and null comes back as null.
     */
    public static CreateCredentialException asCreateCredentialException(Object obj) {
        return (CreateCredentialException) obj;
    }

    public static CreateCredentialResponse asCreateCredentialResponse(Object obj) {
        return (CreateCredentialResponse) obj;
    }

    public static GetCredentialException asGetCredentialException(Object obj) {
        return (GetCredentialException) obj;
    }

    public static GetCredentialResponse asGetCredentialResponse(Object obj) {
        return (GetCredentialResponse) obj;
    }

    public static ContentInfo asContentInfo(Object obj) {
        return (ContentInfo) obj;
    }

    public static ContentCaptureSession asContentCaptureSession(Object obj) {
        return (ContentCaptureSession) obj;
    }

    /**
     * Same conversion as applyActivationTime, applied to the expiration time instead.
     */
    public static CustomAudience.Builder applyExpirationTime(CustomAudience.Builder builder, Instant instant) {
        return builder.setExpirationTime(TimeConversions.convert(instant));
    }

    /**
     * Kind is fixed for the life of the instance, and every switching method reads the same
     * number. For example, kind 28 constructs through the default branch, rebuilds a CueGroup, and
     * returns no surface view.
     */
    public ObjectAdapter(int i) {
        this.kind = i;
    }

    @Override // com.google.android.datatransport.Transformer
    public Object apply(Object obj) {
        // The argument is cast to CrashlyticsReport whatever kind is, so other input types throw
        // ClassCastException.
        CrashlyticsReport crashlyticsReport = (CrashlyticsReport) obj;
        // The sender's static encoder turns the report into a JSON string, which is then encoded
        // as bytes. UTF-8 is a standard charset, so the lookup by name does not fail.
        return DataTransportCrashlyticsReportSender.c.reportToJson(crashlyticsReport).getBytes(Charset.forName("UTF-8"));
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public Object construct() {
        // Kinds 1 to 8 each pick one ConstructorConstructor method. Kind 0, kinds 9 and up, and
        // negative kinds all use the default, so kinds 21 and 28 reach it too.
        switch (this.kind) {
            case 1:
                return ConstructorConstructor.p();
            case 2:
                return ConstructorConstructor.c();
            case 3:
                return ConstructorConstructor.j();
            case 4:
                return ConstructorConstructor.a();
            case 5:
                return ConstructorConstructor.h();
            case 6:
                return ConstructorConstructor.b();
            case 7:
                return ConstructorConstructor.l();
            case 8:
                return ConstructorConstructor.r();
            default:
                return ConstructorConstructor.t();
        }
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        switch (this.kind) {
            case 21:
                Cue cue = Cue.EMPTY;
                // Each field is applied only when its key is present, so a missing key leaves the
                // builder's default for that field.
                Cue.Builder builder = new Cue.Builder();
                CharSequence charSequence = bundle.getCharSequence(Cue.b);
                if (charSequence != null) {
                    builder.setText(charSequence);
                }
                // Alignments are read as serializable values and cast. A stored value of another
                // type throws ClassCastException.
                Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(Cue.c);
                if (alignment != null) {
                    builder.setTextAlignment(alignment);
                }
                Layout.Alignment alignment2 = (Layout.Alignment) bundle.getSerializable(Cue.d);
                if (alignment2 != null) {
                    builder.setMultiRowAlignment(alignment2);
                }
                Bitmap bitmap = (Bitmap) bundle.getParcelable(Cue.e);
                if (bitmap != null) {
                    builder.setBitmap(bitmap);
                }
                String str = Cue.f;
                // Line value and line type are set together, and only when both keys exist. Either
                // key alone is ignored.
                if (bundle.containsKey(str)) {
                    String str2 = Cue.g;
                    if (bundle.containsKey(str2)) {
                        builder.setLine(bundle.getFloat(str), bundle.getInt(str2));
                    }
                }
                String str3 = Cue.h;
                if (bundle.containsKey(str3)) {
                    builder.setLineAnchor(bundle.getInt(str3));
                }
                String str4 = Cue.i;
                if (bundle.containsKey(str4)) {
                    builder.setPosition(bundle.getFloat(str4));
                }
                String str5 = Cue.j;
                if (bundle.containsKey(str5)) {
                    builder.setPositionAnchor(bundle.getInt(str5));
                }
                String str6 = Cue.l;
                // Text size and its size type follow the same rule: both keys must be present, or
                // no size is set.
                if (bundle.containsKey(str6)) {
                    String str7 = Cue.k;
                    if (bundle.containsKey(str7)) {
                        builder.setTextSize(bundle.getFloat(str6), bundle.getInt(str7));
                    }
                }
                String str8 = Cue.m;
                if (bundle.containsKey(str8)) {
                    builder.setSize(bundle.getFloat(str8));
                }
                String str9 = Cue.n;
                if (bundle.containsKey(str9)) {
                    builder.setBitmapHeight(bundle.getFloat(str9));
                }
                String str10 = Cue.o;
                if (bundle.containsKey(str10)) {
                    builder.setWindowColor(bundle.getInt(str10));
                }
                // A window colour survives only when the flag key holds true. When the flag is
                // absent it defaults to false and clears any colour just set, so a bundle with a
                // colour but no flag gives a cue without one.
                if (!bundle.getBoolean(Cue.p, false)) {
                    builder.clearWindowColor();
                }
                String str11 = Cue.q;
                if (bundle.containsKey(str11)) {
                    builder.setVerticalType(bundle.getInt(str11));
                }
                String str12 = Cue.r;
                if (bundle.containsKey(str12)) {
                    builder.setShearDegrees(bundle.getFloat(str12));
                }
                return builder.build();
            default:
                // A missing cue list becomes an empty ImmutableList rather than null, so the group
                // always has a list. Each bundled entry is rebuilt through Cue.CREATOR.
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(CueGroup.b);
                ImmutableList of = parcelableArrayList == null ? ImmutableList.of() : BundleableUtil.fromBundleList(Cue.CREATOR, parcelableArrayList);
                // getLong returns 0 when the time key is absent, so such a group carries time 0.
                long j = bundle.getLong(CueGroup.c);
                return new CueGroup(of, j);
        }
    }

    @Override // com.google.android.exoplayer2.util.DebugViewProvider, androidx.media3.common.DebugViewProvider
    public SurfaceView getDebugPreviewSurfaceView(int i, int i2) {
        // Kind 28 returns null, so no preview surface is provided. Every other kind gets a new
        // SurfaceView from SurfaceViewFactory, which receives both int arguments.
        switch (this.kind) {
            case 28:
                return null;
            default:
                return SurfaceViewFactory.newSurfaceView(i, i2);
        }
    }

    @Override // com.google.firebase.components.ComponentRegistrarProcessor
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        // Returns the registrar's component list as it is, adding, removing or wrapping nothing.
        return componentRegistrar.getComponents();
    }
}
