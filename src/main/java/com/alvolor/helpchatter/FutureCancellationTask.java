package com.alvolor.helpchatter;

import com.google.android.exoplayer2.util.Util;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

// Kind 0 cancels the delegate future once the settable future was cancelled;
// other kinds hand both futures to media3's Util.
public final class FutureCancellationTask implements Runnable {
	public FutureCancellationTask(SettableFuture settableFuture, ListenableFuture future, int i) {
		this.kind = i;
		this.future = settableFuture;
		this.delegate = future;
	}

	@Override
	public void run() {
		if (this.kind != 0) {
			androidx.media3.common.util.Util.b(this.future, this.delegate);
		} else {
			int sdkInt = Util.SDK_INT;
			// Cancellation flows one way only. Passing false cancels the delegate without
			// interrupting a running task.
			if (this.future.isCancelled()) {
				this.delegate.cancel(false);
			}
		}
	}

	public final int kind;
	public final SettableFuture future;
	public final ListenableFuture delegate;
}
