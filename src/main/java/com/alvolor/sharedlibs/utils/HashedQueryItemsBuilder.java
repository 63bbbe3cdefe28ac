/*
 * Collects string query parameters and turns them into QueryItems, plus a "hash" item that
 * ServerHashGenerator computes from the parameters and the endpoint.
 */
package com.alvolor.sharedlibs.utils;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.service.QueryItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class HashedQueryItemsBuilder {

    public final HashMap<String, String> params = new HashMap<>();

    public HashedQueryItemsBuilder() {
    }

    @NonNull
    public HashedQueryItemsBuilder add(@NonNull String key, @NonNull String value) {
        params.put(key, value);
        return this;
    }

    @NonNull
    public ArrayList<QueryItem> build(@NonNull String endPoint) {
        ServerHashGenerator.setPublicKey("YOUR_PUBLIC_KEY");
        ServerHashGenerator.setPrivateKey("YOUR_PRIVATE_KEY");
        String hash = ServerHashGenerator.getHash(params, endPoint);

        // The hash is computed before it is added, and on a copy, so params stays unchanged and a
        // second build hashes the same input; a caller key named "hash" is overwritten.
        HashMap<String, String> queryParams = new HashMap<>(params);
        queryParams.put("hash", hash);

        ArrayList<QueryItem> queryItems = new ArrayList<>();
        // Items follow HashMap iteration order, not the order of the add calls.
        Set<String> keys = queryParams.keySet();
        for (String key : keys) {
            QueryItem item = new QueryItem(key, queryParams.get(key));
            queryItems.add(item);
        }

        return queryItems;
    }
}
