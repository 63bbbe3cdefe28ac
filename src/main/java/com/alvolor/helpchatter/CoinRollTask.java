/*
 * Runs one frame of a coin counter roll-up, once per step index: it works out the value for its
 * step and pushes it to the activity's coin toolbar, and the last step posts a DeferredTask(3) on
 * the manager's handler.
 */
package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.managers.CoinAnimationManager;
import com.alvolor.wordxbeachandroid.managers.CoinRollManager;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;

public final class CoinRollTask
  implements Runnable
{
  public final CoinRollManager manager;
  public final int startValue;
  public final int step;
  public final int steps;
  public final int index;
  
  public CoinRollTask(CoinRollManager manager, int startValue, int step, int steps, int index)
  {
    this.manager = manager;
    this.startValue = startValue;
    this.step = step;
    this.steps = steps;
    this.index = index;
  }
  
  @Override
  public final void run()
  {
    int value = this.startValue;
    int adjustedStep = this.step;
    int totalSteps = this.steps;
    int currentStep = this.index;
    
    // Counts up to startValue: with startValue 100, step 10 and 5 steps, index 0 shows 60 and
    // index 4 shows 100.
    int newValue = value - adjustedStep * (totalSteps - (currentStep + 1));
    
    WordBeachActivity activity = manager.activity;
    // With no activity the roll is dropped and the coin animation state is reset instead.
    if (activity == null)
    {
      ViewAnimationManager.setCoinRollStarted(false);
      CoinAnimationManager.shouldCheckCoinView();
      CoinAnimationManager.coinAnimationFinished();
      return;
    }
    
    activity.updateCoinToolBarTextView(newValue);
    
    // Only the final index posts the follow-up task, and only when the manager has a handler.
    if (currentStep == totalSteps - 1 && manager.handler != null)
    {
      manager.handler.postDelayed(new DeferredTask(3), 0L);
    }
  }
}
