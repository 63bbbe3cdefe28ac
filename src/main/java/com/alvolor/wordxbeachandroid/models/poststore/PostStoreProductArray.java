/*
 * Wraps an untyped list of PostStoreProduct objects, skipping nulls on add and casting elements
 * back to PostStoreProduct on read.
 */
package com.alvolor.wordxbeachandroid.models.poststore;

import java.util.ArrayList;

public class PostStoreProductArray {

    public ArrayList products = new ArrayList();

    public PostStoreProductArray() {
    }

    public void addPostStoreProduct(PostStoreProduct product) {
        if (product == null) {
            return;
        }
        products.add(product);
    }

    public void clear() {
        if (products == null) {
            return;
        }

        products.clear();
    }

    public int getLength() {
        return products.size();
    }

    public PostStoreProduct getProductAtIndex(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getLength() - 1.
        return (PostStoreProduct)products.get(index);
    }

    public void updatePostStoreProductsWithArrayList(ArrayList<PostStoreProduct> postStoreProductArray) {
        if (postStoreProductArray == null) {
            return;
        }

        if (products == null) {
            products = new ArrayList();
        }

        // The given list is adopted by reference, so later changes to it show through here; a null
        // argument leaves the current list in place.
        products = postStoreProductArray;

    }
}
