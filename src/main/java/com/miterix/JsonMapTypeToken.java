/*
 * Supplies Gson with the KoreHashMap<String, Object> type that receiveBatch uses when converting
 * JSONObject logs.
 */
package com.miterix;

import com.google.common.reflect.TypeToken;
import com.cynovik.KoreHashMap;

 class JsonMapTypeToken extends TypeToken<KoreHashMap<String, Object>> {
    public JsonMapTypeToken() {}
}
