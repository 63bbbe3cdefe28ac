/*
 * Formats discounted in-app purchase prices and picks a currency symbol out of a price string.
 * Prices below 10000 get two decimals, and larger ones are shortened with a unit suffix by format.
 */
package com.alvolor.wordxbeachandroid.helpers;

import java.util.Map;
import java.util.TreeMap;

public class IAPLocalizedDiscountUtil {
    /**
     * Maps each power of 1000 to its suffix; floorEntry picks the largest key not above a value.
     */
    public final static TreeMap<Long, String> unitSuffixes = new TreeMap<>();
    private final static String SUFFIX_THOUSAND = "k";
    private final static String SUFFIX_MILLION = "M";
    private final static String SUFFIX_BILLION = "G";
    private final static String SUFFIX_TRILLION = "T";
    private final static String SUFFIX_QUADRILLION = "P";
    private final static String SUFFIX_QUINTILLION = "E";
    static {
        unitSuffixes.put(1000L, SUFFIX_THOUSAND);
        unitSuffixes.put(1000000L, SUFFIX_MILLION);
        unitSuffixes.put(1000000000L, SUFFIX_BILLION);
        unitSuffixes.put(1000000000000L, SUFFIX_TRILLION);
        unitSuffixes.put(1000000000000000L, SUFFIX_QUADRILLION);
        unitSuffixes.put(1000000000000000000L, SUFFIX_QUINTILLION);
    }

    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negation is safe here because Long.MIN_VALUE was already shifted by one.
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = unitSuffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Example: 1500 matches key 1000 and gives truncated = 1500 / 100 = 15, which prints
        // "1.5k". 12345 gives 123, which is not below 100, so it prints "12k". 1000 gives 10, and
        // 10 / 10d equals 10 / 10, so it prints "1k".
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }


    public static String getLocalizedDiscountPrice(float priceOfIAP, float originalCoinAmount, float coinAmount){
        // Scales the price per coin to the requested amount; e.g. price 10, 100 original coins, 50
        // coins gives 5.0 and "5.00". String.format uses the default locale, so the decimal
        // separator may differ.
        float discountedPrice = (priceOfIAP/originalCoinAmount)*coinAmount;
        String formattedString =  String.format("%.2f", discountedPrice);
        // Example: 20000 is at least the limit, so format(20000) returns "20k" and the decimals
        // are dropped.
        if(discountedPrice >= getNumberLimit()){
            formattedString = format((long)discountedPrice);
        }
        return formattedString;
    }

    /**
     * Returns the first character that is neither a digit nor '.', e.g. "$1.99" gives "$" and
     * "1.99€" gives "€". It returns null for null input or for a string made only of digits and
     * dots.
     */
    public static String getCurrencySymbol(String inputString){
        if(inputString != null) {
            char firstChar = inputString.charAt(0);
            if(!Character.isDigit(firstChar) && firstChar != '.'){
                return Character.toString(firstChar);
            }else {
                for (int i = 0; i < inputString.length(); i++) {
                    char c = inputString.charAt(i);
                    if (!Character.isDigit(c) && c != '.') {
                        return Character.toString(c);
                    }
                }
            }
        }
        return null;
    }


    public static float getNumberLimit(){
        return 10000;
    }



}
