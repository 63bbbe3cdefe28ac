/*
 * Orders two objects by a primary comparator and breaks ties with a secondary one, with kind
 * choosing the variant. Kind 0 reverses the secondary order and kind 1 keeps it. Any other kind
 * treats both objects as Guava table cells, comparing row keys first and column keys second.
 */
package com.alvolor.helpchatter;

import com.google.common.collect.Table;

import java.util.Comparator;

public final class ChainedComparator implements Comparator {

    /**
     * Fixed at construction. With 0 or 1 the objects are compared directly; every other value
     * expects Table.Cell arguments and throws ClassCastException for anything else.
     */
    public final int kind;

    public final Comparator first;
    public final Comparator second;

    public ChainedComparator(Comparator first, Comparator second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 0: {
                Object firstElement = o1;
                Object secondElement = o2;

                int primaryComparison = first.compare(firstElement, secondElement);
                if (primaryComparison != 0) return primaryComparison;

                // The arguments are swapped here, so among equal primaries the secondary order is
                // reversed: if second ranks A before B, this ranks B before A.
                return second.compare(secondElement, firstElement);
            }
            case 1: {
                Object firstElement = o1;
                Object secondElement = o2;

                int primaryComparison = first.compare(firstElement, secondElement);
                if (primaryComparison != 0) return primaryComparison;

                return second.compare(firstElement, secondElement);
            }
            default: {
                Table.Cell<Object, Object, Object> firstCell = (Table.Cell<Object, Object, Object>) o1;
                Table.Cell<Object, Object, Object> secondCell = (Table.Cell<Object, Object, Object>) o2;

                // A null comparator counts every pair as equal. With both null all cells tie; with
                // only first null, cells are ordered by column key alone.
                int primaryComparison =
                        (first == null)
                                ? 0
                                : first.compare(firstCell.getRowKey(), secondCell.getRowKey());

                if (primaryComparison != 0) return primaryComparison;
                return (second == null)
                        ? 0
                        : second.compare(firstCell.getColumnKey(), secondCell.getColumnKey());
            }
        }
    }
}
