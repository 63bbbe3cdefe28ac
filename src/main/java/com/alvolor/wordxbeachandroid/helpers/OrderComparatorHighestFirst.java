/*
 * Swaps the operands of compareTo so higher getOrder values come first, so orders 1, 3, 2 sort to
 * 3, 2, 1.
 */
package com.alvolor.wordxbeachandroid.helpers;

import com.alvolor.wordxbeachandroid.interfaces.OrderSortable;

import java.util.Comparator;

public class OrderComparatorHighestFirst implements Comparator<OrderSortable> {

    @Override
    public int compare(OrderSortable o1, OrderSortable o2) {
        Integer firstOrder = o1.getOrder();
        Integer secondOrder = o2.getOrder();
        return secondOrder.compareTo(firstOrder);
    }
}
