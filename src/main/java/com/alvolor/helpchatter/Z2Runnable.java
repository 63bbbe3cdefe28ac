/*
 * A Runnable that calls one of five static z2 methods with the target, chosen by kind: 0 calls N,
 * 1 calls M, 2 calls L, 3 calls O, and any other value calls P.
 */
package com.alvolor.helpchatter;

import com.ironsource.z2;

public final class Z2Runnable
  implements Runnable
{
  public final int kind;
  public final z2 target;
  
  public Z2Runnable(z2 target, int kind)
  {
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public final void run()
  {
    switch (kind)
    {
    case 0: 
      z2.N(target);
      return;
    case 1: 
      z2.M(target);
      return;
    case 2: 
      z2.L(target);
      return;
    case 3: 
      z2.O(target);
      return;
    default: 
      z2.P(target);
      return;
    }
  }
}
