package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.activities.PuzzleActivity;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.VideoAdManager;
import com.alvolor.wordxbeachandroid.dialogs.RateUsDialog;

/**
 * Runs one of many unrelated calls, chosen by opcode. Target and argument are stored as Object and
 * only cast inside run(). A wrong opcode/target/argument pairing therefore fails with
 * ClassCastException when run, not when constructed.
 */
public final class DispatchRunnable2
  implements Runnable
{
  public final Object argument;
  public final int opcode;
  public final Object target;
  
  public DispatchRunnable2(int opcode, Object target, Object arg) {
      this.opcode = opcode;
      this.target = target;
      this.argument = arg;
  }

  public final void run() {
      switch (this.opcode) {
      case 0: {
          PuzzleActivity.handleVideoAdManager((PuzzleActivity)this.target, (VideoAdManager)this.argument);
          return;
      }
      case 1: {
          PuzzleActivity.forwardRateUsDialogResult((PuzzleActivity)this.target, (RateUsDialog)this.argument);
          return;
      }
      // The opcodes on SDK internals, and those of the title screen (which now runs them as
      // lambdas), are in DispatchRunnable2Internals, out of the build.
      }
  }
}
