package com.alvolor.wordxbeachandroid.helpers;

import androidx.annotation.NonNull;

import com.alvolor.androidsharedlibs.kabilling.billing.Product;
import com.alvolor.helpchatter.Helpchatter;
import com.alvolor.helpchatter.HelperUtils;
import com.alvolor.helpchatter.StringHelpers;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.sharedlibs.utils.TimeUtil;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.iap.IAPProduct;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class HelpchatterHelper {

    /**
     * Reflects only the most recent updateVipStatus call. currentVipStatus is null until the first
     * call, so that first call always sends a status.
     */
    public static boolean vipStatusChanged = false;
    public static String currentVipStatus;

    /**
     * Tag the user purchase using {@link com.alvolor.helpchatter.Helpchatter#tagPurchased(String, String, String, String, HashMap)}
     * with following items
     * 1. {@code iapProduct.name} as productName.
     * 2. {@code iapProduct.productID} as productId.
     * 3. {@code productTypeStr}, derived from {@code iapProduct.type}, as productTypeStr.
     * 4. {@code price} as itemPrice.
     * 5. the purchase date, under the key {@code time}, as additional info.
     *
     * <br/><br/>
     * The VIP status of the user is updated before tagging.
     *
     * @param iapProduct {@code IAPProduct} to be tagged.
     * @see RestorePurchaseHelper#isProductIdRestorable(String)
     */
    public static void tagPurchased(@NonNull IAPProduct iapProduct, @NonNull String price, long purchaseTimeInMS){

        boolean isFeatureEnabled = FeatureManager.sharedInstance().isFeatureEnabled("helpchatter");
        boolean isHelpchatterInitialized = Helpchatter.getInstance().isInit();

        // The logged booleans are negated, so "true" marks the condition that blocked tagging.
        if(!isFeatureEnabled || !isHelpchatterInitialized){
            Log.e("HelpchatterHelper", "Helpchatter {feature is disabled(" + !isFeatureEnabled + ") / not initialized(" + !isHelpchatterInitialized +")!}" + " - [tagPurchased(... ) called]");
            return;
        }else if(iapProduct.name == null || iapProduct.productID == null){
            Log.e("HelpchatterHelper", "Product is invalid! {" + (iapProduct.name == null) + ", " + (iapProduct.productID == null) + "}- [tagPurchased(... ) called]");
            return;
        }

        String productName = iapProduct.name;
        String productId = iapProduct.productID;
        Product.ProductType productType = Product.ProductType.fromValue(iapProduct.type);

        // An undefined type is reported as restorable only when the id is restorable. Otherwise it
        // is sent as the lowercased undefined constant name.
        if(productType == Product.ProductType.PRODUCT_TYPE_UNDEFINED && RestorePurchaseHelper.isProductIdRestorable(iapProduct.productID)){
            productType = Product.ProductType.PRODUCT_TYPE_RESTORABLE;
        }

        // Extract the name from the ProductType.
        String productTypeStr = productType.name().toLowerCase(Locale.ROOT);

        // Getting the purchased date String for the purchaseTimeInMs parameter.
        String purchaseDateStr = TimeUtil.getYearMonthDay(new Date(purchaseTimeInMS));

        // The only extra field is "time", holding the date part of the purchase time.
        HashMap<String, String> additionalInfo = HelperUtils.singletonMap("time", purchaseDateStr);

        // Print Info Logs.
        StringBuilder sbInfoLog = new StringBuilder();
        sbInfoLog.append("Tagged: productName: ")
                .append(productName).append(" / ")
                .append("productId: ").append(productId).append(" / ")
                .append("productTypeStr: ").append(productTypeStr).append(" / ")
                .append("itemPrice: ").append(price).append(" / ")
                .append("purchaseDate: ").append(purchaseDateStr);

        Log.i("HelpchatterHelper", sbInfoLog.toString());
        // The status is sent before the tag, so it matches the no-ads flag as it reads right now.
        updateVipStatus();

        Helpchatter.tagPurchased(productName, productId, productTypeStr, price, additionalInfo);

    }

    /**
     * Update the VIP Status based on whether the user has purchased no ads.
     * If so, {@link Helpchatter#setVipStatus(String)} is called with
     * vipStatusString = {@code VIP},
     * or else vipStatusString = {@code Non-VIP}.
     *
     * <br/><br/>
     * The status is only sent if it differs from the last one sent; {@link #vipStatusChanged} records
     * whether it was sent, and a change is logged with a stack trace.
     */
    public static void updateVipStatus(){

        String vipKey = "VIP";
        String nonVipKey = "Non-VIP";

        boolean hasPurchasedNoAds = UserManager.sharedInstance().getHasPurchasedNoAds();
        if(hasPurchasedNoAds){
            // The status is compared with the last value sent, so repeat calls don't call
            // setVipStatus again.
            if(currentVipStatus != null && currentVipStatus.equals(vipKey)){
                vipStatusChanged = false;
            }else{
                Helpchatter.setVipStatus(vipKey);
                currentVipStatus = vipKey;
                vipStatusChanged = true;
            }
        }else{
            if(currentVipStatus != null && currentVipStatus.equals(nonVipKey)){
                vipStatusChanged = false;
            }else{
                Helpchatter.setVipStatus(nonVipKey);

                currentVipStatus = nonVipKey;
                vipStatusChanged = true;
            }
        }

        if(vipStatusChanged){
            // The exception is never thrown. It is passed only so the log shows the calling stack.
            Log.i("HelpchatterHelper",
                    StringHelpers.appendTwoStrings(new StringBuilder("updateVipStatus("), hasPurchasedNoAds?"VIP":"Non_VIP", ")")
                    , new Exception("updateVipStatus"));
        }
    }

}
