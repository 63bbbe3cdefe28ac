/*
 * Bit flags combined by OR: three single bits 1, 2 and 4, with OFFLOAD_TO_DISK and DEFAULT both
 * 2|4 = 6; hasFlag is true when any bit is shared.
 */
package com.miterix;

public enum EgressFailurePolicy {
    FAILURE_POLICY_KEEP_IN_QUEUE(1 << 0),

    FAILURE_POLICY_BLIT_TO_DISK(1 << 1),

    FAILURE_POLICY_RELEASE_FROM_QUEUE(1 << 2),

    FAILURE_POLICY_OFFLOAD_TO_DISK(FAILURE_POLICY_BLIT_TO_DISK.VALUE | FAILURE_POLICY_RELEASE_FROM_QUEUE.VALUE),

    FAILURE_POLICY_DEFAULT(FAILURE_POLICY_OFFLOAD_TO_DISK.VALUE);

    public boolean hasFlag(EgressFailurePolicy flag) {
        return (this.VALUE & flag.VALUE) != 0;
    }

    public final int VALUE;

    EgressFailurePolicy(int VALUE) {
        this.VALUE = VALUE;
    }
}
