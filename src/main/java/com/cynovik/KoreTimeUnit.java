/*
 * Immutable duration that pairs an amount with a TimeUnit.
 */
package com.cynovik;

import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

public class KoreTimeUnit {
	public final TimeUnit unit;
	public final long value;

	public KoreTimeUnit(long value, TimeUnit unit) {
		this.value = value;
		this.unit = unit;
	}

	public KoreTimeUnit(KoreTimeUnit toCopy){
		this.value = toCopy.value;
		this.unit = toCopy.unit;
	}

	@Override
	public boolean equals(@Nullable Object obj) {
		// Equality is by milliseconds, so 1 SECONDS equals 1000 MILLISECONDS, and sub-millisecond
		// amounts such as 500 MICROSECONDS all equal zero.
		return obj instanceof KoreTimeUnit && ((KoreTimeUnit)obj).toMillis() == this.toMillis();
	}
	@Override
	public int hashCode() {
		long millis = toMillis();
		// Folds the high and low halves of the millisecond count, so equal durations hash alike.
		return (int) (millis ^ (millis >>> 32));
	}
	public TimeUnit getTimeUnit() {
		return unit;
	}
	public long getValue() {
		return value;
	}
	public long toMillis() {
		return unit.toMillis(value);
	}
	public static long toMillis(TimeUnit unit, long amount) {
		return unit.toMillis(amount);
	}
}
