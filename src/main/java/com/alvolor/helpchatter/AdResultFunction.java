/*
 * Adapts one ad object to the Function interface. apply passes the stored ad and the input to one
 * of twelve static methods on b_2, chosen by type, and returns that method's result. The type is
 * fixed at construction, so an instance always routes to the same method.
 */
package com.alvolor.helpchatter;

import androidx.arch.core.util.Function;

import org.json.JSONArray;

public final class AdResultFunction implements Function {
   // selects which ad accessor apply() invokes
   public final int type;
   public final com.applovin.impl.sdk.ad.b_2 ad;

   public AdResultFunction(com.applovin.impl.sdk.ad.b_2 ad, int type) {
      this.type = type;
      this.ad = ad;
   }

   @Override
   public final Object apply(Object input) {
      Object result;
      // Types 0 to 10 map to F, y, D, x, q, B, v, C, z, A and G, in that order. Any other value,
      // negative ones included, falls through to w.
      switch(this.type) {
      case 0:
         result = com.applovin.impl.sdk.ad.b_2.F(this.ad, (com.applovin.impl.j5)input);
         return result;
      case 1:
         result = com.applovin.impl.sdk.ad.b_2.y(this.ad, (com.applovin.impl.j5)input);
         return result;
      case 2:
         result = com.applovin.impl.sdk.ad.b_2.D(this.ad, (com.applovin.impl.j5)input);
         return result;
      case 3:
         result = com.applovin.impl.sdk.ad.b_2.x(this.ad, (com.applovin.impl.j5)input);
         return result;
      case 4:
         result = com.applovin.impl.sdk.ad.b_2.q(this.ad, (com.applovin.impl.j5)input);
         return result;
      case 5:
         result = com.applovin.impl.sdk.ad.b_2.B(this.ad, (com.applovin.impl.j5)input);
         return result;
      case 6:
         result = com.applovin.impl.sdk.ad.b_2.v(this.ad, (com.applovin.impl.j5)input);
         return result;
      case 7:
         result = com.applovin.impl.sdk.ad.b_2.C(this.ad, (com.applovin.impl.j5)input);
         return result;
      // Only type 8 expects a JSONArray. Every other type casts the input to j5, so input of the
      // wrong kind throws ClassCastException.
      case 8:
         result = com.applovin.impl.sdk.ad.b_2.z(this.ad, (JSONArray)input);
         return result;
      case 9:
         result = com.applovin.impl.sdk.ad.b_2.A(this.ad, (com.applovin.impl.j5)input);
         return result;
      case 10:
         result = com.applovin.impl.sdk.ad.b_2.G(this.ad, (com.applovin.impl.j5)input);
         return result;
      default:
         result = com.applovin.impl.sdk.ad.b_2.w(this.ad, (com.applovin.impl.j5)input);
         return result;
      }
   }
}
