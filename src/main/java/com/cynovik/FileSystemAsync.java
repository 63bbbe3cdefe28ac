/*
 * Submits file writes to a fixed pool of two threads and returns Guava futures that complete with
 * each task's Boolean result.
 */
package com.cynovik;

import androidx.annotation.Nullable;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.alvolor.helpchatter.IndexedCallable;
import com.alvolor.helpchatter.FileWriteTask;

import java.nio.charset.Charset;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class FileSystemAsync {
	/**
	 * Static, so every instance shares one pool; shutdown through any instance stops it for all,
	 * and later submissions are rejected.
	 */
	public static final ListeningExecutorService executorService =
			MoreExecutors.listeningDecorator(Executors.newFixedThreadPool(2));
	public void shutdown() throws InterruptedException {
		executorService.shutdown();
		// Waits with no practical time limit until the writes already queued finish.
		executorService.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
	}
	public ListenableFuture<Boolean> tryWriteJson(final String path, final Object object){
		return executorService.submit(new IndexedCallable(6, path, object));


	}
	public ListenableFuture<Boolean> tryWriteObject(final String path, final Object object, @Nullable AtomicBoolean canceler, Charset charset) {
		return executorService.submit(new FileWriteTask(path, object, canceler, charset));
	}
}
