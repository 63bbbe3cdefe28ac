/*
 * Keeps a lazily created singleton that holds the product ids whose purchases may be restored. It
 * answers whether a given id is in that list and records in the user's saved data that a restore
 * is possible.
 */
package com.alvolor.wordxbeachandroid.helpers;

import com.alvolor.wordxbeachandroid.managers.UserManager;

import java.util.ArrayList;

public class RestorePurchaseHelper {

    public static RestorePurchaseHelper instance;
    public boolean listenerSet = false;
    public ArrayList productIds;

    /**
     * The first call creates the instance and adds the three ids; later calls return the same
     * object, so the list is built only once.
     */
    public static RestorePurchaseHelper sharedInstance(){
        if(RestorePurchaseHelper.instance == null){
            RestorePurchaseHelper.instance = new RestorePurchaseHelper();
            RestorePurchaseHelper.instance.productIds = new ArrayList();
            RestorePurchaseHelper.instance.productIds.add("com.alvolor.wordxbeachandroid.p3");
            RestorePurchaseHelper.instance.productIds.add("com.alvolor.wordxbeachandroid.p2");
            RestorePurchaseHelper.instance.productIds.add("com.alvolor.wordxbeachandroid.noadsxbundle.p3");
        }
        return RestorePurchaseHelper.instance;
    }

    public RestorePurchaseHelper(){

    }

    /**
     * Only sets listenerSet on the first call; any later call returns early and changes nothing.
     */
    public void setEventListener(){
        if(this.listenerSet){
            return;
        }
        this.listenerSet = true;

    }

    /**
     * Compares the id exactly, case-sensitive, with each entry of the singleton's list; a null id
     * matches nothing and returns false.
     */
    public static boolean isProductIdRestorable(String productId) {
        ArrayList productIds = RestorePurchaseHelper.sharedInstance().productIds;
        for (Object productIdObj :
                productIds) {
            String productIdString = (String) productIdObj;
            if (productIdString.equals(productId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sets and saves the flag only when it is not yet set, so repeated calls cause no extra save.
     */
    public static void saveUserCanRestorePurchase() {
        if (!UserManager.sharedInstance().canRestorePurchase()) {
            UserManager.sharedInstance().setCanRestorePurchase(true);
            UserManager.sharedInstance().saveUser();
        }
    }
}
