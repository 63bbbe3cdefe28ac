package com.alvolor.wordxbeachandroid.managers;

/**
 * Sends the value of one step of a value roll to the ValueRollListener
 * and notifies the manager after the last step.
 */
public final class ValueRollUpdateRunnable implements Runnable {
    public final ValueRollManager manager;
    public final int startValue;
    public final int stepValue;
    public final int steps;
    public final int stepIndex;

    public ValueRollUpdateRunnable(
            ValueRollManager manager, int startValue, int stepValue,
            int steps, int stepIndex) {
        this.manager = manager;
        this.startValue = startValue;
        this.stepValue = stepValue;
        this.steps = steps;
        this.stepIndex = stepIndex;
    }

    @Override
    public void run() {
        // Counts up to startValue: step i gives startValue - stepValue * (steps - 1 - i). Start
        // 100, step 10, steps 5 gives 60, 70, 80, 90, 100.
        final int value = startValue - (stepValue * (steps - (stepIndex + 1)));
        manager.valueRollListener.updateValue(value, true);

        // stepIndex runs from 0 to steps - 1; only the last step calls onLastUpdate.
        if ( stepIndex == steps - 1 ) {
            manager.onLastUpdate();
        }
    }
}
