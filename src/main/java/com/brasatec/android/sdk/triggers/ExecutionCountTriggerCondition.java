/*
 * Lets a campaign trigger only while its execution count, read through the inherited
 * TriggerCondition helper, equals one fixed target.
 */
package com.brasatec.android.sdk.triggers;

import com.brasatec.android.sdk.EventTriggeredCampaignMetricStore;

import unnamed.TriggerCondition;

public class ExecutionCountTriggerCondition extends TriggerCondition {

    private final long targetCount;

    public ExecutionCountTriggerCondition(
            final long target,
            final EventTriggeredCampaignMetricStore store,
            final long campaignId) {

        super(campaignId, store);
        this.targetCount = target;
    }

    @Override
    public boolean canExecute() {
        // Exact equality: with a target of 3 this holds only while the count is exactly 3, and
        // counts of 2 or 4 both return false.
        return this.targetCount == getCurrentExecutionCount();
    }
}
