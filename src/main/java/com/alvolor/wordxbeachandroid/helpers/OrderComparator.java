/*
 * Compares OrderSortable items by getOrder in ascending order, so orders 3, 1, 2 sort to 1, 2, 3.
 */
package com.alvolor.wordxbeachandroid.helpers;

import com.alvolor.wordxbeachandroid.interfaces.OrderSortable;

import java.util.Comparator;

/**
 * Sorts in ascending getOrder.
 */
public class OrderComparator implements Comparator<OrderSortable> {

    @Override
    public int compare(OrderSortable o1, OrderSortable o2) {
        Integer firstOrder = o1.getOrder();
        Integer secondOrder = o2.getOrder();
        return firstOrder.compareTo(secondOrder);
    }
}
