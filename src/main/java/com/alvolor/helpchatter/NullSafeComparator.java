/*
 * Comparator that wraps another and adapts what it compares, depending on type. It either places
 * nulls last or first before delegating, compares map entries by key, or compares peeking
 * iterators by their next element.
 */
package com.alvolor.helpchatter;

import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.Ordering;
import com.google.common.collect.PeekingIterator;

import j$.util.Objects;

import java.util.Comparator;
import java.util.Map;

public final class NullSafeComparator implements Comparator {
    public final int type;
    public final Comparator comparator;

    public NullSafeComparator(Comparator comparator, int type) {
        this.type = type;
        this.comparator = comparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object o1, Object o2) {
        switch (this.type) {
            case 0:
                // nulls sort after non-null values
                if (o1 == o2) {
                    return 0;
                }
                if (o1 == null) {
                    return 1;
                }
                if (o2 == null) {
                    return -1;
                }
                return this.comparator.compare(o1, o2);
            case 1:
                // nulls sort before non-null values
                if (o1 == o2) {
                    return 0;
                }
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                return this.comparator.compare(o1, o2);
            case 2:
                Map.Entry entry = (Map.Entry) o1;
                Map.Entry otherEntry = (Map.Entry) o2;
                Ordering ordering = ImmutableSortedMap.j;
                // A null entry fails here with NullPointerException rather than reaching the
                // wrapped comparator; the keys themselves are passed on without a check.
                Objects.requireNonNull(entry);
                Objects.requireNonNull(otherEntry);
                return this.comparator.compare(entry.getKey(), otherEntry.getKey());
            default:
                // peek reads each head without consuming it, so comparing leaves both iterators
                // where they were.
                return this.comparator.compare(((PeekingIterator) o1).peek(), ((PeekingIterator) o2).peek());
        }
    }
}
