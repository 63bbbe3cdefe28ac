/*
 * Parses version strings into integer segments and orders them segment by segment.
 */
package com.cynovik;

import androidx.annotation.NonNull;

import com.google.common.base.CharMatcher;

import java.util.ArrayList;
import java.util.Iterator;

public final class SerialVersion implements Comparable<SerialVersion> {
	public final ArrayList<Integer> segments;
	public final String text;
	public SerialVersion(final String v) {
		this.text = v;
		this.segments = new ArrayList<>();
		// Everything but digits and dots is stripped first, so "v1.2-beta" gives [1, 2]; an empty
		// segment, as from "" or "1..2", throws NumberFormatException.
		for(final String s : CharMatcher.noneOf(".0123456789").removeFrom(v).split("\\.")) {
			this.segments.add(Integer.parseInt(s));
		}
	}
	@Override
	@NonNull
	public String toString() {
		return this.text;
	}
	@Override
	public int compareTo(final SerialVersion v) {
		Iterator<Integer> i0 = this.segments.iterator();
		Iterator<Integer> i1 = v.segments.iterator();
		// r holds the result for when segments run out. For "1.2" against "1.2.3", the loop
		// matches 1 and 2, sets r to -1 once only this side is exhausted, and returns it.
		int r = !i0.hasNext() && !i1.hasNext() ? 0 : !i0.hasNext() ? -1 : 1;
		while(i0.hasNext() && i1.hasNext()) {
			final Integer s0 = i0.next();
			final Integer s1 = i1.next();
			if(Integer.compare(s0, s1) != 0) {
				return Integer.compare(s0, s1);
			}
			else {
				r = !i0.hasNext() && !i1.hasNext() ? 0 : !i0.hasNext() ? -1 : 1;
				if(0 == r) {
					return 0;
				}
			}
		}
		return r;
	}
}
