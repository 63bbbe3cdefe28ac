/*
 * A Runnable that calls m6.c on the target when kind is 0, and m6.d for any other kind.
 */
package com.alvolor.helpchatter;

import com.ironsource.m6;

public final class IronSourceRunnable
  implements Runnable
{
  public final int kind;
  public final m6 target;
  
  public IronSourceRunnable(m6 target, int kind)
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
      m6.c(target);
      return;
    default: 
      m6.d(target);
      return;
    }
  }
}
