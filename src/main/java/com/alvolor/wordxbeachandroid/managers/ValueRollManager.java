/*
 * Rolls a displayed number up toward a target in a bounded number of steps. The start method
 * splits the increase into at most 21 updates and hands the steps, base value and step size to a
 * ValueRollRunnable posted on the listener's UI thread. The listener must be set first; when there
 * is nothing to roll or no activity, it is only asked to checkValue.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.app.Activity;

import com.alvolor.helpchatter.ValueRollRunnable;

public class ValueRollManager {

    protected static final int NUMBER_ROLL_DELAY_SCALE = 50;

    /**
     * Implemented by the owner of the displayed number, which supplies the activity and settles
     * the final value in checkValue.
     */
    public interface ValueRollListener {
        void updateValue(int newValue, boolean animate);
        void checkValue();
        Activity getActivity();
    }

    protected ValueRollListener valueRollListener;

    /**
     * For example, base 100 and increase 50 give 21 updates of 2 each. An increase of 0 or less
     * goes straight to checkValue.
     */
    public void startValueUpdateAnimationWithUpdateAmountWithValuePerUpdate(int baseValue, int totalIncrease) {
        int updateCount = computeUpdateCount(totalIncrease);
        int valueUpdate = computeValuePerUpdate(totalIncrease, updateCount);

        if(updateCount <= 0) {
            onUpdateCountLessThanOrEqualToZero();
            return;
        }

        // With no activity there is no UI thread to post to, so the roll is skipped and the value
        // is settled directly.
        Activity activity = valueRollListener.getActivity();

        if(activity == null) {
            valueRollListener.checkValue();
            return;
        }

        Runnable valueRollRunnable = new ValueRollRunnable(this, updateCount, baseValue, valueUpdate);

        valueRollListener.getActivity().runOnUiThread(valueRollRunnable);
    }

    /**
     * Caps the steps at 21 so that large increases take no longer than small ones; 5 gives 5
     * steps.
     */
    public int computeUpdateCount(int totalIncrease) {
        if(totalIncrease > 21) {
            return 21;
        }
        return  totalIncrease;
    }

    public int computeValuePerUpdate(int totalIncrease, int updateCount) {
        if(updateCount <= 0) return 0;
        // Integer division truncates, so an increase of 50 over 21 steps gives 2 per step.
        return totalIncrease / updateCount;
    }

    public void onUpdateCountLessThanOrEqualToZero() {
        valueRollListener.checkValue();
    }

    /**
     * Both end paths use the same checkValue call to reconcile the shown value.
     */
    public void onLastUpdate() {
        valueRollListener.checkValue();
    }

    public void setValueRollListener(ValueRollListener valueRollListener) {
        this.valueRollListener = valueRollListener;
    }

    public ValueRollListener getValueRollListener() {
        return valueRollListener;
    }
}
