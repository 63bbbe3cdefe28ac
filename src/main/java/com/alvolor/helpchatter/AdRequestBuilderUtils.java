/*
 * Static pass-throughs to a zzdwo builder. getResult returns the value of zza_3(). addInput and
 * addOutput call zzb or zzc and return the same builder, typed as zzdcw, so calls can be chained.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzdcw;
import com.google.android.gms.internal.ads.zzdwo;
import com.google.android.gms.internal.ads.zzfic;
import com.google.android.gms.internal.ads.zzfiy;

public abstract class AdRequestBuilderUtils {
   public static Object getResult(zzdwo builder) {
      return builder.zza_3();
   }

   public static zzdcw addInput(zzdwo builder, zzfic input) {
      builder.zzb(input);
      return builder;
   }

   public static zzdcw addOutput(zzdwo builder, zzfiy output) {
      builder.zzc(output);
      return builder;
   }
}
