/*
 * Holds the static resource names for the five success message types in enum order, so index 0 is
 * DELICIOUS and 4 is JUICY. It also holds a fixed five-slot int array that is read by index. init
 * fills the name list once, and the index getters are meant for use after it.
 */
package com.alvolor.wordxbeachandroid.managers;

import java.util.ArrayList;

public class SuccessMessageAnimationManagerWebP {

    /**
     * Length five, one slot per message type; successMessageResourceIdCount reports this fixed
     * length.
     */
    public static final int[] resourceIds = new int[5];
    public static final ArrayList<String> staticSuccessMessageNames = new ArrayList<>();
    public static boolean initialized = false;

    public static String getStaticSuccessMessageName(SuccessMessageType type) {
        switch (type) {
            case DELICIOUS: {
                return "static_success_delicious";
            }
            case TASTY: {
                return "static_success_tasty";
            }
            case SWEET: {
                return "static_success_sweet";
            }
            case FRESH: {
                return "static_success_fresh";
            }
            case JUICY: {
                return "static_success_juicy";
            }
        }
        return "";
    }

    public static void init() {
        // The flag makes repeated calls no-ops, so the name list never gains duplicates.
        if (initialized)
            return;

        String deliciousSuccessName = getStaticSuccessMessageName(SuccessMessageType.DELICIOUS);
        staticSuccessMessageNames.add(deliciousSuccessName);

        String tastySuccessName = getStaticSuccessMessageName(SuccessMessageType.TASTY);
        staticSuccessMessageNames.add(tastySuccessName);

        String sweetSuccessName = getStaticSuccessMessageName(SuccessMessageType.SWEET);
        staticSuccessMessageNames.add(sweetSuccessName);

        String freshSuccessName = getStaticSuccessMessageName(SuccessMessageType.FRESH);
        staticSuccessMessageNames.add(freshSuccessName);

        String juicySuccessName = getStaticSuccessMessageName(SuccessMessageType.JUICY);
        staticSuccessMessageNames.add(juicySuccessName);

        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Valid indices are 0 to 4 after init; before init the list is empty and get throws
     * IndexOutOfBoundsException.
     */
    public static String staticSuccessMessageNameWithIndex(int index) {
        return SuccessMessageAnimationManagerWebP.staticSuccessMessageNames.get(index);
    }

    public static int staticSuccessMessageNamesCount() {
        return SuccessMessageAnimationManagerWebP.staticSuccessMessageNames.size();
    }

    public static int successMessageResourceIdWithIndex(int index) {
        return SuccessMessageAnimationManagerWebP.resourceIds[index];
    }

    public static int successMessageResourceIdCount() {
        return SuccessMessageAnimationManagerWebP.resourceIds.length;
    }

    public enum SuccessMessageType {
        DELICIOUS,
        TASTY,
        SWEET,
        FRESH,
        JUICY,
    }
}
