/*
 * Builds and queries deal configs grouped by type name. initWithData keeps, for each listed type,
 * the JSON entries whose setID equals the app name and turns each into a config object of that
 * type's class; the only type listed is bannerad, built as KaDealsBannerAdsConfig. The cross-promo
 * queries read the shared KADeals configs rather than this object's map, looking up the crosspromo
 * list there.
 */
package com.alvolor.sharedlibs.kaDeals;

import com.alvolor.sharedlibs.core.EagerPlayerSettings;
import com.alvolor.sharedlibs.kaDeals.config.KADealsConfig;
import com.alvolor.sharedlibs.kaDeals.config.KADealsCrossPromoConfig;
import com.alvolor.sharedlibs.kaDeals.config.KaDealsBannerAdsConfig;
import com.alvolor.sharedlibs.utils.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KADealsConfigs {

    /**
     * Raw map from type name to an ArrayList of configs; readers cast it, and a type with no entry
     * gives null.
     */
    public HashMap configsByType;

    /**
     * Takes the first popup-enabled cross-promo. Returns null when there is none.
     */
    public KADealsCrossPromoConfig availableCrossPromo() {
        // Never null here, since availablePopupCrossPromos returns an empty list when there is no
        // crosspromo entry.
        ArrayList<KADealsCrossPromoConfig> popupCrossPromoConfigs = (ArrayList<KADealsCrossPromoConfig>) availablePopupCrossPromos();

        if (popupCrossPromoConfigs.isEmpty()) {
            return null;
        }

        KADealsCrossPromoConfig config = popupCrossPromoConfigs.get(0);
        if (config != null) {
            return config;
        } else {
            return availableCrossPromo();
        }
    }

    public ArrayList<KADealsCrossPromoConfig> availablePopupCrossPromos() {

        ArrayList<KADealsCrossPromoConfig> crossPromoArray = (ArrayList<KADealsCrossPromoConfig>) (Object) KADeals.configs().configsWithType(KADealsConstants.KADEALS_KEYS_TYPE_CROSSPROMO);

        ArrayList<KADealsCrossPromoConfig> popupCrossPromos = new ArrayList<>();

        if (crossPromoArray == null) {
            return popupCrossPromos;
        }

        // Keeps stored order, so index 0 in availableCrossPromo is the first popup-enabled entry.
        for (KADealsCrossPromoConfig crossPromo : crossPromoArray) {

            if (crossPromo.enablePopup) {
                popupCrossPromos.add(crossPromo);
            }
        }

        return popupCrossPromos;

    }

    public HashMap<String, ArrayList<KADealsConfig>> configTypes() {
        return this.configsByType;
    }

    public KADealsCrossPromoConfig configWithBundleId(String bundleId) {

        ArrayList<KADealsCrossPromoConfig> crossPromoArray = (ArrayList<KADealsCrossPromoConfig>) (Object) KADeals.configs().configsWithType(KADealsConstants.KADEALS_KEYS_TYPE_CROSSPROMO);

        ArrayList<KADealsCrossPromoConfig> filteredArray = new ArrayList<>();

        if (crossPromoArray == null) {
            return null;
        }

        for (KADealsCrossPromoConfig crossPromo : crossPromoArray) {

            // Exact, case-sensitive match; the first match in list order is returned.
            if (crossPromo.bundleId.equals(bundleId)) {
                filteredArray.add(crossPromo);
            }

        }

        if (filteredArray.size() == 0) {
            return null;
        }

        return filteredArray.get(0);
    }

    public ArrayList<KADealsConfig> configsWithType(String type) {
        return (ArrayList<KADealsConfig>) this.configsByType.get(type);
    }

    public void initWithData(JSONObject json) {


        //Setting up variables.
        String appName = EagerPlayerSettings.getAppName();
        String setIdKey = KADealsConstants.KADEALS_KEYS_CONFIG_BANNERAD_SETID;

        //Initiating our after download storage
        configsByType = new HashMap();

        // Parallel lists read at the same index: type key, id key and config class together
        // describe one type, so a new type needs an entry in all three.
        ArrayList<String> configTypes = new ArrayList<>(Arrays.asList(KADealsConstants.KADEALS_KEYS_TYPE_BANNERAD));
        ArrayList<String> configAppIdKeys = new ArrayList<>(Arrays.asList(setIdKey));
        ArrayList<Class> configKlasses = new ArrayList<>(Arrays.asList(KaDealsBannerAdsConfig.class));

        try {

            for (int typeIndex = 0; typeIndex < configTypes.size(); typeIndex++) {

                String configType = configTypes.get(typeIndex);
                //Read but not used; the lookups below use setIdKey.
                String configAppNameKey = configAppIdKeys.get(typeIndex);
                Class configKlass = configKlasses.get(typeIndex);

                //Populating the appConfigTypeDataArray accordingly;
                JSONArray appsJsonArray = json.getJSONArray(configType);
                // If getJSONArray above throws because the type array is missing, the outer catch
                // skips this and every later type, leaving the map created above.
                ArrayList<JSONObject> appConfigTypeDataArray = new ArrayList<>();

                try {
                    // An entry without setID throws and ends this loop; matches found before it
                    // are kept. Example: with app name A, entries with setID A, B, A give two
                    // matches.
                    for (int jArrayIndex = 0; jArrayIndex < appsJsonArray.length(); jArrayIndex++) {
                        JSONObject jObject = appsJsonArray.getJSONObject(jArrayIndex);

                        String jAppName = jObject.getString(setIdKey);
                        if (jAppName.equals(appName)) {
                            appConfigTypeDataArray.add(jObject);
                        }
                    }
                } catch (JSONException ex) {
                    Log.printStackTrace(ex);
                }

                //Note: appConfigTypeDataArray will be each handled according to their klasses configKlass!
                ArrayList<KADealsConfig> configArray = new ArrayList<>(appConfigTypeDataArray.size());

                for (JSONObject configObject : appConfigTypeDataArray) {

                    KADealsConfig config = null;
                    try {
                        // newInstance needs an accessible no-argument constructor; an entry whose
                        // object cannot be created or initialised is logged and left out.
                        config = (KADealsConfig) configKlass.newInstance();
                        if (config != null) {
                            config.initWithData(configObject);
                            configArray.add(config);
                        }

                    } catch (Exception ex) {
                        Log.printStackTrace(ex);
                    }

                }

                // Put even when empty, so a listed type whose array was read gives an empty list
                // rather than null.
                configsByType.put(configType, configArray);

            }
        } catch (JSONException ex) {
            Log.printStackTrace(ex);

        }

    }


}
