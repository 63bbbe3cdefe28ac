/*
 * Holds a single delegate whose expected type depends on kind. test() casts both the delegate and
 * the input to match, so a mismatched pair fails with ClassCastException only when test() runs.
 * Composition through and, or and negate is handed to PredicateDefaults, with this adapter as an
 * operand.
 */
package com.alvolor.helpchatter;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.UriMatcher;
import android.net.Uri;

import androidx.core.content.UriMatcherCompat;
import androidx.core.util.Predicate;

// androidx Predicate whose test is chosen by kind: a wrapped java.util.function.Predicate,
// a ComponentName match, an equality check, a negated predicate or a UriMatcher match.
public final class PredicateAdapter implements Predicate {
	public PredicateAdapter(Object delegate, int kind) {
		this.kind = kind;
		this.delegate = delegate;
	}

	@Override
	public Predicate and(Predicate other) {
		return PredicateDefaults.and(this, other);
	}

	@Override
	public Predicate negate() {
		// All four branches make the same call, so negation does not depend on kind.
		switch (this.kind) {
			case 1:
				return PredicateDefaults.negate(this);
			case 2:
				return PredicateDefaults.negate(this);
			case 3:
				return PredicateDefaults.negate(this);
			default:
				return PredicateDefaults.negate(this);
		}
	}

	@Override
	public Predicate or(Predicate other) {
		return PredicateDefaults.or(this, other);
	}

	@Override
	public boolean test(Object input) {
		// Kind 0 requires a ClipData.Item input. Kinds 4 and above, and negative kinds, fall to
		// the UriMatcher branch.
		switch (this.kind) {
			case 0:
				return ((java.util.function.Predicate) this.delegate).test((ClipData.Item) input);
			case 1:
				return ((ComponentName) this.delegate).equals((ComponentName) input);
			case 2:
				return PredicateDefaults.objectsEqual(this.delegate, input);
			case 3:
				return PredicateDefaults.testNegated((Predicate) this.delegate, input);
			default:
				return UriMatcherCompat.a((UriMatcher) this.delegate, (Uri) input);
		}
	}

	public final int kind;
	public final Object delegate;
}
