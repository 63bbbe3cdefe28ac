/*
 * Orders OrderSortable items by ascending getOrderByIdentifier value.
 */
package com.alvolor.wordxbeachandroid.helpers;

import com.alvolor.wordxbeachandroid.interfaces.OrderSortable;

import java.util.Comparator;

public class IdentifierComparator implements Comparator<OrderSortable> {

    @Override
    public int compare(OrderSortable orderSortable1, OrderSortable orderSortable2) {
        // Boxing to Integer and calling compareTo puts identifier 3 before 7 without subtracting
        // the values.
        return ((Integer)orderSortable1.getOrderByIdentifier()).compareTo(orderSortable2.getOrderByIdentifier());
    }
}
