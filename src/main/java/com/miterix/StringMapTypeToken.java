/*
 * Supplies Gson with the KoreHashMap<String, Object> type that receiveBatch uses when parsing
 * String logs.
 */
package com.miterix;

import com.google.common.reflect.TypeToken;
import com.cynovik.KoreHashMap;

 class StringMapTypeToken extends TypeToken<KoreHashMap<String, Object>> {
    public StringMapTypeToken() {}
}
