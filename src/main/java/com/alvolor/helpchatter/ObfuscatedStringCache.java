package com.alvolor.helpchatter;

import j$.util.concurrent.ConcurrentHashMap;

/**
 * Caches decrypted strings so repeated lookups of the same id skip decryption.
 */

public class ObfuscatedStringCache {

    public static String keyPartA = "KEY_PART_A_PLACEHOLDER";
    public static String keyPartB = "KEY_PART_B_PLACEHOLDER";

    public static String keyPartC = "KEY_PART_C_PLACEHOLDER";

    public static ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();

    /**
     * Returns the decrypted value for the given string id, or null if decryption fails.
     */
    public static String getDecrypted(String encryptedStringId) {
        // Only successful results are cached. A failed id is decrypted again on each call and
        // yields null.
        String resultValue = cache.get( encryptedStringId );
        if ( resultValue == null ) {
            try {
                // The parts join in B, C, A order, so changing the order changes the key.
                String finalKey = keyPartB + keyPartC + keyPartA;
                resultValue = AesCipherUtil.decrypt( finalKey, encryptedStringId );
                // Two threads may decrypt the same id at once, and the map keeps one result.
                // ConcurrentHashMap rejects a null value, so that case ends in a returned null.
                cache.put( encryptedStringId, resultValue );
            }
            catch( Exception e ) {
                e.getMessage();
            }
        }

        return resultValue;
    }
}
