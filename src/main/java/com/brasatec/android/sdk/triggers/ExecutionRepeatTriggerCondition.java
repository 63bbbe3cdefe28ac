/*
 * Lets a campaign trigger on every multiple of a fixed execution-count interval, optionally
 * stopping after a given number of repeats; the count comes from the inherited TriggerCondition
 * helper.
 */
package com.brasatec.android.sdk.triggers;

import com.brasatec.android.sdk.EventTriggeredCampaignMetricStore;

import unnamed.TriggerCondition;

public class ExecutionRepeatTriggerCondition extends TriggerCondition {

    private final long interval;
    private long maxRepeats;

    public ExecutionRepeatTriggerCondition(
            final long interval,
            final long maxRepeats,
            final EventTriggeredCampaignMetricStore store,
            final long campaignId) {

        super(campaignId, store);

        this.interval = interval;
        this.maxRepeats = maxRepeats;
    }

    @Override
    public boolean canExecute() {
        final long current = getCurrentExecutionCount();
        // Only exact multiples of the interval pass, and an interval of zero makes this modulo
        // throw ArithmeticException.
        if (current % this.interval == 0) {
            final long allowed = this.maxRepeats;
            // A maxRepeats of zero or less means no limit; with interval 5 and maxRepeats 3,
            // counts 0, 5, 10 and 15 pass, while 20 fails because 3 * 5 = 15 < 20.
            return allowed <= 0 || allowed * this.interval >= current;
        }
        return false;
    }
}
