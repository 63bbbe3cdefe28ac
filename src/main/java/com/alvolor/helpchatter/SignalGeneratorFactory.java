/*
 * Chooses a signal generator for a given sdkVersion. When zzfrj.zza() holds and the flag for that
 * version's group is true, a zzfqy is built; otherwise a zzfrz is built.
 * createConfiguredSignalGenerator configures only the zzfqy result: it calls zza first, then zzp
 * with the type and zzf with a value derived from the config, and zze with the query info id only
 * when zzfrf.zza accepts that id.
 */
package com.alvolor.helpchatter;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.nonagon.signalgeneration.zzv;
import com.google.android.gms.internal.ads.zzbjg;
import com.google.android.gms.internal.ads.zzbla;
import com.google.android.gms.internal.ads.zzfqw;
import com.google.android.gms.internal.ads.zzfqy;
import com.google.android.gms.internal.ads.zzfrf;
import com.google.android.gms.internal.ads.zzfrj;
import com.google.android.gms.internal.ads.zzfrz;

public abstract class SignalGeneratorFactory {
    public static zzfqw createSignalGenerator(Context context, int sdkVersion) {
        if (zzfrj.zza()) {
            // A version with no matching case keeps this false and falls through to zzfrz.
            boolean enabled = false;
            // The cases are matched against the value offset by two.
            switch (sdkVersion - 2) {
                // For example, sdkVersion 4 gives case 2 and reads zzbla.zzc, while sdkVersion 7
                // gives case 5 and reads zzbla.zzb.
                case 2:
                case 3:
                case 6:
                case 7:
                case 8:
                    enabled = (Boolean) zzbla.zzc.zze();
                    break;
                case 4:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    enabled = (Boolean) zzbla.zzd.zze();
                    break;
                case 5:
                    enabled = (Boolean) zzbla.zzb.zze();
                    break;
                // These cases match sdkVersion 22 and 23.
                case 20:
                case 21:
                    enabled = (Boolean) zzbla.zze.zze();
                    break;
                // This case matches sdkVersion 112, and its flag is read through zzba and not
                // through zzbla.
                case 110:
                    enabled = (Boolean) zzba.zzc().zzd(zzbjg.zzkq);
                    break;
            }
            if (enabled) {
                return new zzfqy(context, sdkVersion);
            }
        }
        // Also reached whenever zzfrj.zza() is false, whatever the version.
        return new zzfrz();
    }

    public static zzfqw createConfiguredSignalGenerator(Context context, int sdkVersion, int type, zzm config) {
        zzfqw signalGenerator = SignalGeneratorFactory.createSignalGenerator(context, sdkVersion);
        // A zzfrz result is returned without any of these calls.
        if (signalGenerator instanceof zzfqy) {
            signalGenerator.zza();
            signalGenerator.zzp(type);
            signalGenerator.zzf(zzv.zzd(config.zzm));
            String queryInfoId = config.zzp_2;
            // When zzfrf.zza rejects the id, zze is not called and the generator keeps whatever
            // state the earlier calls gave it.
            if (zzfrf.zza(queryInfoId)) {
                signalGenerator.zze(queryInfoId);
            }
        }
        return signalGenerator;
    }
}
