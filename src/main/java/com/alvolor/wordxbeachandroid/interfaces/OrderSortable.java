/*
 * Contract exposing two int values, getOrder and getOrderByIdentifier, for ordering implementers.
 */
package com.alvolor.wordxbeachandroid.interfaces;

public interface OrderSortable {
    int getOrder();

    int getOrderByIdentifier();
}
