/*
 * Supplies a list of Product entries through its single method.
 */
package com.alvolor.androidsharedlibs.kabilling.billing.interfaces;

import com.alvolor.androidsharedlibs.kabilling.billing.Product;

import java.util.List;

public interface StoreConfig {
	List<Product> products();
}
