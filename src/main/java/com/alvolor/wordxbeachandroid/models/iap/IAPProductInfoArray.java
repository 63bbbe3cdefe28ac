/*
 * Holds a working list of store products with lookup by product ID or type, in-place removals and
 * sorting by each product's UI order. Callers can chain removals on one instance before showing
 * it. The time-limit filter consults GameHandler's managers for availability, the completed level
 * count and whether the product's popup has appeared.
 */
package com.alvolor.wordxbeachandroid.models.iap;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.helpers.OrderComparator;
import com.alvolor.wordxbeachandroid.managers.TimeLimitedIAPManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class IAPProductInfoArray {

    public final ArrayList products;

    public IAPProductInfoArray(ArrayList<IAPProduct> products) {
        // Copying keeps removals and sorting from reaching the caller's list, such as
        // IAPProductsInfo.products.
        this.products = new ArrayList<IAPProduct>(products);
    }

    public int getLength() {
        return this.products.size();
    }

    public IAPProduct getProductAtIndex(int index) {
        return (IAPProduct) products.get(index);
    }

    /**
     * Returns the internal list itself, so changes made through it alter this array.
     */
    public List<IAPProduct> getProductInfoArray() {
        return this.products;
    }

    /**
     * Returns the first product whose productID matches, or null when none does.
     */
    public IAPProduct getProductWithProductId(String productID) {
        for (IAPProduct iapProduct : (ArrayList<IAPProduct>) products) {
            if (iapProduct.productID.equals(productID)) {
                return iapProduct;
            }
        }

        return null;
    }

    public ArrayList<IAPProduct> getProductsWithProductType(IAPProduct.IAPProductType iapProductType) {
        ArrayList<IAPProduct> passList = new ArrayList<IAPProduct>();
        for (IAPProduct iapProduct : (ArrayList<IAPProduct>) products) {
            if (iapProduct.getIapProductType() == iapProductType) {
                passList.add(iapProduct);
            }
        }
        return  passList;
    }

    public void removeBeachPassProduct() {
        // Removes only the first product whose id is "20", and any later duplicates stay; the two
        // id-based removals below follow the same pattern with their own ids.
        Iterator<IAPProduct> iterator = this.products.iterator();
        while (iterator.hasNext()) {
            IAPProduct iapProduct = iterator.next();
            if (iapProduct.id.equals("20")) {
                iterator.remove();
                break;
            }
        }
    }

    public void removeExpiredProductsAndWithInsufficientLevels() {
        ListIterator<IAPProduct> listIterator = this.products.listIterator();
        TimeLimitedIAPManager timeLimitedIAPManager = GameHandler.sharedInstance().getTimeLimitedIAPManager();
        while (listIterator.hasNext()) {
            IAPProduct iapProduct = listIterator.next();
            // Products that are not time-limited are always kept. A time-limited one stays only if
            // the manager reports it available for the current completed-level count and its popup
            // has already been shown; failing either check removes it through the iterator.
            if (iapProduct.isTimeLimited()) {
                boolean hasTimeLimitedIAPProductAvailable = timeLimitedIAPManager.isTimeLimitedIAPProductAvailable(
                        iapProduct.productID, GameHandler.sharedInstance().getLevelProgressTracker().getNumberOfLevelsCompleted());
                if (!hasTimeLimitedIAPProductAvailable
                        || !GameHandler.sharedInstance().getTimeLimitedIAPPopupManager().hasTimeLimitedIAPPopupShown(iapProduct.productID)){
                    listIterator.remove();
                }
            }
        }
    }

    public void removeGooglePlayPromoProduct() {
        Iterator<IAPProduct> iterator = this.products.iterator();
        while (iterator.hasNext()) {
            IAPProduct iapProduct = iterator.next();
            if (iapProduct.id.equals("8")) {
                iterator.remove();
                break;
            }
        }
    }

    public void removeNoAdsProduct() {
        Iterator<IAPProduct> iterator = this.products.iterator();
        while (iterator.hasNext()) {
            IAPProduct iapProduct = iterator.next();
            if (iapProduct.id.equals("7")) {
                iterator.remove();
                break;
            }
        }
    }

    public void removeProductWithProductId(String productID) {
        // Breaking straight after the removal stops the for-each loop before it moves on over the
        // changed list, which could otherwise throw ConcurrentModificationException.
        for (IAPProduct iapProduct : (ArrayList<IAPProduct>) products) {
            if (iapProduct.productID.equals(productID)) {
                products.remove(iapProduct);
                break;
            }
        }
    }

    public void removeProductsOfProductType(IAPProduct.IAPProductType iapProductType) {
        // The list iterator's own remove lets one pass drop every matching product.
        ListIterator<IAPProduct> listIterator = this.products.listIterator();
        while (listIterator.hasNext()) {
            IAPProduct iapProduct = listIterator.next();
            if (iapProduct.getIapProductType() == iapProductType) {
                listIterator.remove();
            }
        }
    }

    public void sort() {
        OrderComparator orderComparator = new OrderComparator();
        Collections.sort(this.products, orderComparator);
    }
}
