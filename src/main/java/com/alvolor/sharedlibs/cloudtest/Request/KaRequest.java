/*
 * Holds one server request: a URL with a decrypt flag, an insertion-ordered parameter map and a
 * key for signing those parameters. getParameters adds a "hash" entry on its first call, and
 * RequestListener hands back either a JSON result or a KaServerError.
 */
package com.alvolor.sharedlibs.cloudtest.Request;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.kaServerUtils.KaServerUtils;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class KaRequest {

    public boolean decrypt;
    public String url;
    public String keyHash;

    public LinkedHashMap parameters;

    public void addParameters(String key, String value) {
        if(this.parameters == null){
            this.parameters = new LinkedHashMap();
        }
        this.parameters.put(key, value);
    }

    /**
     * The hash is computed over the parameters before the "hash" key exists and is kept from then
     * on, so keyHash and every parameter must be set before the first call.
     */
    public LinkedHashMap<String, String> getParameters() {
        // if hash was created, don't re-calculate it
        if (this.parameters.get("hash") == null) {
            String newHash  = KaServerUtils.generateHash(this.parameters, this.keyHash);
            this.parameters.put("hash",newHash );
        }
        return parameters;
    }

    public String getUrl() {
        return url;
    }

    /**
     * @param keyHash key encryption that will be used to generate hash
     */
    public void setKeyHash(String keyHash) {
        this.keyHash = keyHash;
    }

    public void setUrl(String url, boolean decrypt) {
        this.url = url;
        this.decrypt = decrypt;
    }

    public void setUrl(String url) {
        setUrl(url, true);
    }

    public boolean shouldDecrypt() {
        return this.decrypt;
    }

    public interface RequestListener {
        void onRequestComplete(JSONObject result, KaServerError error);
    }
}
