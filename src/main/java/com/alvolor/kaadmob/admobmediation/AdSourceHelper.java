/*
 * Maps fixed numeric string keys to upper-case network name labels, and resolves a key to its
 * label with "UNKNOWN" as the fallback. The static initializer fills a local HashMap once, when
 * the class is initialized. It then publishes only an unmodifiable view of that map in
 * networkNames, so the table cannot change after loading. getNetworkName reads this shared table
 * and needs no setup call, because class initialization finishes before its first lookup can run.
 */
package com.alvolor.kaadmob.admobmediation;

import j$.util.DesugarCollections;

import java.util.HashMap;
import java.util.Map;

public final class AdSourceHelper {
    /**
     * Read-only view built in the static block. Callers may read it directly, but any put or
     * remove through it throws UnsupportedOperationException.
     */
    public static final Map<String, String> networkNames;

    static {
        // Keys are kept as strings, not longs. Several of them, such as 15586990674969969776, are
        // larger than Long.MAX_VALUE (9223372036854775807) and would not parse as a long. A second
        // put with a key already present would replace the earlier label without any warning.
        final Map<String, String> mutableNetworkNames = new HashMap<>();
        // Paired entries such as ADCOLONY and ADCOLONY_BIDDING use distinct keys. Insertion order
        // has no effect, because HashMap keeps no order and lookups match the exact key string.
        mutableNetworkNames.put(
                "1477265452970951479",
                "AD_GENERATION_BIDDING"
        );
        mutableNetworkNames.put(
                "15586990674969969776",
                "ADCOLONY"
        );

        mutableNetworkNames.put(
                "6895345910719072481",
                "ADCOLONY_BIDDING"
        );
        mutableNetworkNames.put(
                "3528208921554210682",
                "ADFALCON"
        );
        mutableNetworkNames.put(
                "5450213213286189855",
                "ADMOB_NETWORK"
        );
        mutableNetworkNames.put(
                "1215381445328257950",
                "ADMOB_NETWORK_WATERFALL"
        );
        mutableNetworkNames.put(
                "1063618907739174004",
                "APPLOVIN"
        );
        mutableNetworkNames.put(
                "1328079684332308356",
                "APPLOVIN_BIDDING"
        );
        mutableNetworkNames.put(
                "2873236629771172317",
                "CHARTBOOST"
        );
        mutableNetworkNames.put(
                "6432849193975106527",
                "CHOCOLATE_PLATFORM_BIDDING"
        );
        mutableNetworkNames.put(
                "18351550913290782395",
                "CUSTOM_EVENT"
        );
        mutableNetworkNames.put(
                "2179455223494392917",
                "DT_EXCHANGE"
        );
        mutableNetworkNames.put(
                "5970199210771591442",
                "EQUATIV_BIDDING"
        );
        mutableNetworkNames.put(
                "8419777862490735710",
                "FLUCT_BIDDING"
        );
        mutableNetworkNames.put(
                "3376427960656545613",
                "FLURRY"
        );
        mutableNetworkNames.put(
                "4839637394546996422",
                "FYBER"
        );
        mutableNetworkNames.put(
                "5208827440166355534",
                "I_MOBILE"
        );
        mutableNetworkNames.put(
                "159382223051638006",
                "IMPROVE_DIGITAL_BIDDING"
        );
        mutableNetworkNames.put(
                "4100650709078789802",
                "INDEX_EXCHANGE_BIDDING"
        );
        mutableNetworkNames.put(
                "7681903010231960328",
                "INMOBI"
        );
        mutableNetworkNames.put(
                "8468954295581492586",
                "INMOBI_BIDDING"
        );
        mutableNetworkNames.put(
                "5264320421916134407",
                "INMOBI_EXCHANGE_BIDDING"
        );
        mutableNetworkNames.put(
                "6925240245545091930",
                "IRONSOURCE"
        );
        mutableNetworkNames.put(
                "1643326773739866623",
                "IRONSOURCE_ADS_BIDDING"
        );
        mutableNetworkNames.put(
                "2899150749497968595",
                "LEADBOLT"
        );
        mutableNetworkNames.put(
                "1953547073528090325",
                "LIFTOFF_MONETIZE"
        );
        mutableNetworkNames.put(
                "4692500501762622185",
                "LIFTOFF_MONETIZE_BIDDING"
        );
        mutableNetworkNames.put(
                "18298738678491729107",
                "LG_U_AD"
        );
        mutableNetworkNames.put(
                "3025503711505004547",
                "LINE_ADS_NETWORK"
        );
        mutableNetworkNames.put(
                "3993193775968767067",
                "MAGNITE_DV_PLUS_BIDDING"
        );
        mutableNetworkNames.put(
                "7505118203095108657",
                "MAIO"
        );
        mutableNetworkNames.put(
                "1343336733822567166",
                "MAIO_BIDDING"
        );
        mutableNetworkNames.put(
                "2127936450554446159",
                "MEDIA_NET_BIDDING"
        );
        mutableNetworkNames.put(
                "6060308706800320801",
                "MEDIATED_HOUSE_ADS"
        );
        mutableNetworkNames.put(
                "10568273599589928883",
                "META_AUDIENCE_NETWORK"
        );
        mutableNetworkNames.put(
                "11198165126854996598",
                "META_AUDIENCE_NETWORK_BIDDING"
        );
        mutableNetworkNames.put(
                "1357746574408896200",
                "MINTEGRAL"
        );
        mutableNetworkNames.put(
                "6250601289653372374",
                "MINTEGRAL_BIDDING"
        );
        mutableNetworkNames.put(
                "3086513548163922365",
                "MOBFOX_BIDDING"
        );
        mutableNetworkNames.put(
                "8450873672465271579",
                "MYTARGET"
        );
        mutableNetworkNames.put(
                "9383070032774777750",
                "NEND"
        );
        mutableNetworkNames.put(
                "2831998725945605450",
                "NEXXEN_BIDDING"
        );
        mutableNetworkNames.put(
                "4873891452523427499",
                "ONETAG_EXCHANGE_BIDDING"
        );
        mutableNetworkNames.put(
                "4918705482605678398",
                "OPENX_BIDDING"
        );
        mutableNetworkNames.put(
                "4069896914521993236",
                "PANGLE"
        );
        mutableNetworkNames.put(
                "3525379893916449117",
                "PANGLE_BIDDING"
        );
        mutableNetworkNames.put(
                "3841544486172445473",
                "PUBMATIC_BIDDING"
        );
        mutableNetworkNames.put(
                "7068401028668408324",
                "RESERVATION_CAMPAIGN"
        );
        mutableNetworkNames.put(
                "5247944089976324188",
                "SHARETHROUGH_BIDDING"
        );
        mutableNetworkNames.put(
                "3362360112145450544",
                "SMAATO_BIDDING"
        );
        mutableNetworkNames.put(
                "3270984106996027150",
                "SONOBI_BIDDING"
        );
        mutableNetworkNames.put(
                "7295217276740746030",
                "TAPJOY"
        );
        mutableNetworkNames.put(
                "4692500501762622178",
                "TAPJOY_BIDDING"
        );
        mutableNetworkNames.put(
                "7007906637038700218",
                "TENCENT_GDT"
        );
        mutableNetworkNames.put(
                "8332676245392738510",
                "TRIPLELIFT_BIDDING"
        );
        mutableNetworkNames.put(
                "4970775877303683148",
                "UNITY_ADS"
        );
        mutableNetworkNames.put(
                "7069338991535737586",
                "UNITY_ADS_BIDDING"
        );
        mutableNetworkNames.put(
                "5013176581647059185",
                "VERVE_GROUP_BIDDING"
        );
        mutableNetworkNames.put(
                "1940957084538325905",
                "VPON"
        );
        mutableNetworkNames.put(
                "4193081836471107579",
                "YIELDMO_BIDDING"
        );
        mutableNetworkNames.put(
                "3154533971590234104",
                "YIELDONE_BIDDING"
        );
        mutableNetworkNames.put(
                "5506531810221735863",
                "ZUCKS"
        );

        // Only this wrapper leaves the block, and the local map is unreachable afterwards, so the
        // view never changes underneath readers. Class initialization also makes the finished
        // table visible to every thread.
        networkNames = DesugarCollections.unmodifiableMap(mutableNetworkNames);
    }

    /**
     * Get network name from ad source id
     */
    public static String getNetworkName(String adSourceId) {
        // Null and "" are rejected before any lookup. No trimming or normalization happens, so "
        // 5450213213286189855" with a leading space is not found and also yields UNKNOWN.
        if (adSourceId == null || adSourceId.isEmpty()) {
            return "UNKNOWN";
        }

        // Any string that is not a key, for example "123", returns UNKNOWN here.
        if (!networkNames.containsKey(adSourceId)) {
            return "UNKNOWN";
        }

        // Fetched only after containsKey has confirmed the key, so null here can only come from a
        // stored null value.
        String networkName = networkNames.get(adSourceId);

        // Guards against a mapped value that is null or empty. Every value put in the static block
        // is a non-empty label, so a known key such as "1063618907739174004" returns "APPLOVIN".
        if (networkName == null || networkName.isEmpty()) {
            return "UNKNOWN";
        }

        return networkName;
    }
}
