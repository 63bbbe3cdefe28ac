package com.alvolor.helpchatter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ironsource.Ff;
import com.ironsource.J5;

import java.util.concurrent.ScheduledFuture;

/**
 * Cancels one ScheduledFuture when either of two signals arrives: an ironSource cancel request or
 * the completion of a Play services Task. Both interfaces act on the same stored future.
 */
public final class ScheduledFutureCanceller implements Ff.a_2, OnCompleteListener {
    public final ScheduledFuture future;

    public ScheduledFutureCanceller(ScheduledFuture scheduledFuture) {
        this.future = scheduledFuture;
    }

    @Override // com.ironsource.Ff.a_2
    public void cancel() {
        // This path hands the future to J5.b instead of cancelling it directly.
        J5.b(this.future);
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        // Runs whether the task succeeded, failed or was cancelled. cancel(false) stops the future
        // from starting but does not interrupt it if it is already running.
        this.future.cancel(false);
    }
}
