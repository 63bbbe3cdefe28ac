/*
 * Kind 0 reloads through a CacheLoader: target is the loader, input is the key and extra is the
 * old value, and get() blocks until the returned future finishes. Other kinds treat target as a
 * Method, input as its receiver and extra as the argument array.
 */
package com.alvolor.helpchatter;

import com.google.common.cache.CacheLoader;
import com.google.common.util.concurrent.SimpleTimeLimiter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

// Callable that either reloads a cache entry through a CacheLoader (kind 0) or invokes a
// method reflectively, handing invocation failures to SimpleTimeLimiter.
public final class CacheReloadTask implements Callable {
	public CacheReloadTask(Object target, Object input, int kind, Object extra) {
		this.kind = kind;
		this.target = target;
		this.input = input;
		this.extra = extra;
	}

	@Override
	public Object call() throws Exception {
		if (this.kind != 0) {
			Method method = (Method) this.target;
			Object instance = this.input;
			Object[] args = (Object[]) this.extra;

			try {
				return method.invoke(instance, args);
			} catch (InvocationTargetException e) {
				// Only InvocationTargetException is caught here. IllegalAccessException and other
				// reflection failures propagate out of call() unchanged.
				SimpleTimeLimiter.b(e, false);
				throw null;
			}
		} else {
			return ((CacheLoader) this.target).reload(this.input, this.extra).get();
		}
	}

	public final int kind;
	public final Object target;
	public final Object input;
	public final Object extra;
}
