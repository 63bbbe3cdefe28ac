/*
 * Describes one HTTP request, assembled through the nested Builder: a URL, ordered parameters, an
 * optional hash key, a listener and an optional result parser. A transport subclass of
 * HttpRequester reads the URL and either the raw or the hashed parameters, performs the call, and
 * reports back through onRequestSuccess or onRequestFail. Both store the ResultObject and then
 * forward to the listener. When the listener is also a ParseListener and a parser is set, a
 * successful request is followed by a parse step whose outcome is reported separately.
 */
package com.alvolor.androidsharedlibs.karequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.androidsharedlibs.kore.KaServerutils;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

// Using LinkedHashMap because we want to keep the order of which the
// parameters are inserted in the map when doing hashed parameters

// hashKey is not required. If the hashKey is null,
// then only the raw parameters are used and are send through
// using HTTP method and when hashKey is not null,
// a hash is generated with that key and all
// parameters. The parameters are sent through FORM or
// HTTP method depend on the requester you use
public class KaRequest {

    /**
     * Fired through the request's own on... methods; onRequestFail receives the error taken from
     * the stored ResultObject.
     */
    public interface Listener {
        void onRequestSent(final KaRequest sender);
        void onRequestSuccess(final KaRequest sender);
        void onRequestFail(final KaRequest sender, final Throwable error);
    }

    public interface ParseListener<T> extends Listener {
        void onParseSuccess(final KaRequest sender, T result);
        void onParseFailed(final KaRequest sender, final Exception error);
    }

    public final String url;
    public final Listener listener;
    public final LinkedHashMap rawParameters;
    public final String keyHash;
    public final ResultParser parser;
    /**
     * Not final: stays null until a transport reports back, then is set by onRequestSuccess or
     * onRequestFail.
     */
    public ResultObject requestResult;
    /**
     * Holds only the builder's own requester; the static default used by buildAndSend is not
     * stored here, so this can be null even for a sent request.
     */
    public final HttpRequester httpRequester;

    public static class Builder {

        /**
         * Static, so shared by every Builder; buildAndSend uses it only when the builder has no
         * requester of its own.
         */
        public static HttpRequester defaultHttpRequester;
        public String keyHash;
        public LinkedHashMap parameters;
        public LinkedHashMap addedParameters;
        public Listener listener;
        public HttpRequester httpRequester;
        public ResultParser parser;


        // The debug flag is ignored.
        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setKeyHash(String keyHash) {
            this.keyHash = keyHash;
            return this;
        }

        public Builder setParser(ResultParser parser) {
            this.parser = parser;
            return this;
        }

        /**
         * Keeps the caller's map rather than copying it; it is copied only when getParameters
         * merges at build time, so changes made before build are included.
         */
        public Builder setParameters(LinkedHashMap<String, String> parameters) {
            this.parameters = parameters;
            return this;
        }

        public Builder setHttpRequester(HttpRequester httpRequester) {
            this.httpRequester = httpRequester;
            return this;
        }

        public static void setDefaultHttpRequester(HttpRequester httpRequester){
            defaultHttpRequester = httpRequester;
        }

        /**
         * The map is created lazily; adding an existing key again replaces its value but keeps its
         * first position.
         */
        public Builder addParameters(String key, String value) {
            if (addedParameters == null) {
                addedParameters = new LinkedHashMap<>();
            }

            addedParameters.put(key, value);
            return this;
        }

        public KaRequest build(final String url) {
            return new KaRequest(url, getParameters(), keyHash, listener, parser, httpRequester);
        }

        /**
         * Resolution order is this builder's requester, then the static default; with neither, it
         * throws before building anything. The request is returned after send returns, so
         * callbacks may already have fired or may come later, depending on the transport.
         */
        public KaRequest buildAndSend(final String url) {
            HttpRequester requester = this.httpRequester;
            if(requester == null){
                requester = defaultHttpRequester;
            }
            if(requester == null){
                throw new RuntimeException("KaRequest requester is not set");
            }

            KaRequest request = build(url);
            requester.send(request);
            return request;
        }

        /**
         * Added parameters are merged last, so they win on equal keys while first positions stay.
         * Example: parameters {a=1, b=2} plus added {a=9, c=3} gives {a=9, b=2, c=3}.
         */
        public LinkedHashMap<String, String> getParameters(){
            LinkedHashMap<String, String> params = new LinkedHashMap<>();

            if(parameters != null) {
                params.putAll(parameters);
            }

            if(this.addedParameters != null) {
                params.putAll(this.addedParameters);
            }

            return params;
        }
    }

    public KaRequest(final String url, final LinkedHashMap rawParameters, final String keyHash, final Listener listener, final ResultParser resultParser, HttpRequester httpRequester) {
        this.url = url;
        this.rawParameters = rawParameters;
        this.keyHash = keyHash;
        this.listener = listener;
        this.parser = resultParser;
        this.httpRequester = httpRequester;
    }

    public static KaRequest.Builder builder() {
        return new KaRequest.Builder();
    }

    @Nullable
    public LinkedHashMap<String, String> getHashedParameters() {
        // Null or empty parameters give null, so transports send no data at all, not even a hash.
        if (this.rawParameters == null) {
            return null;
        }

        if(this.rawParameters.isEmpty()){
            return null;
        }

        //-- Make hash data
        LinkedHashMap<String, String> postData = new LinkedHashMap<>(this.rawParameters);

        // A caller-supplied hash entry is kept unchanged. Otherwise the hash is computed over the
        // copy before "hash" is added, so it covers only the other entries in insertion order, and
        // it is appended last. Example: {id=7, score=10} becomes {id=7, score=10,
        // hash=<generated>}.
        if (postData.get("hash") == null) {
            //-- Generate hash
            String hashedValue = KaServerutils.generateHash(postData, keyHash);
            postData.put("hash", hashedValue);
        }

        return postData;
    }

    /**
     * Same as getHashedParameters but without the null and empty checks, so an empty map still
     * gets a hash entry.
     */
    public LinkedHashMap<String, String> getHashedParametersKeyHash() {
        //-- Make hash data
        LinkedHashMap<String, String> postData = new LinkedHashMap<>(this.rawParameters);

        if (postData.get("hash") == null) {
            //-- Generate hash
            String hashedValue = KaServerutils.generateHash(postData, keyHash);
            postData.put("hash", hashedValue);
        }

        return postData;
    }

    @Nullable
    public HttpRequester getHttpRequester() {
        return httpRequester;
    }

    @Nullable
    public String getKeyHash() {
        return keyHash;
    }

    /**
     * Uses the raw parameters when keyHash is null, otherwise the hashed set; each key and value
     * is URL-encoded as UTF-8, the first pair gets "?" and the rest "&". Example: url "/score"
     * with {id=7, name=a b} gives "/score?id=7&name=a+b".
     */
    @NonNull
    public String getLinkWithParameters() throws Exception{
        StringBuilder url = new StringBuilder(this.url);

        boolean firstParameter = true;
        LinkedHashMap<String, String> parameters = null;

        if(this.keyHash == null){
            parameters = this.getRawParameters();
        } else {
            parameters = this.getHashedParameters();
        }

        for(Map.Entry<String, String> entry: parameters.entrySet()) {
            if (firstParameter) {
                url.append("?");
                firstParameter = false;
            } else {
                url.append("&");
            }
            String key = URLEncoder.encode(entry.getKey(), "UTF-8");
            String value = URLEncoder.encode(entry.getValue(), "UTF-8");

            url.append(key).append("=").append(value);
        }

        return url.toString();
    }

    @Nullable
    public Listener getListener() {
        return listener;
    }

    @Nullable
    public ResultParser getParser() {
        return parser;
    }

    @Nullable
    public LinkedHashMap<String, String> getRawParameters() {
        return rawParameters;
    }

    @Nullable
    public ResultObject getRequestResult() {
        return requestResult;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    /**
     * Stores the result before notifying, so the listener can read it through getRequestResult;
     * the cause passed on is result.error, which may be null.
     */
    public void onRequestFail(ResultObject result) {
        this.requestResult = result;
        if (this.listener != null) {
            this.listener.onRequestFail(this, result.error);
        }
    }

    public void onRequestSent() {
        if (this.listener != null) {
            this.listener.onRequestSent(this);
        }
    }

    public void onRequestSuccess(ResultObject result) {
        this.requestResult = result;
        if (this.listener != null) {
            this.listener.onRequestSuccess(this);

            // Parsing runs only after onRequestSuccess, and it uses whatever ResultObject the
            // parser was given by its constructor or setResultObject. An exception from
            // parseResult or from onParseSuccess itself is routed to onParseFailed.
            if (this.parser != null && this.listener instanceof ParseListener) {
                try {
                    ParseListener listener = (ParseListener)this.listener;
                    Object parsedResult = this.parser.parseResult();
                    listener.onParseSuccess(this, parsedResult);
                } catch (Exception e) {
                    ParseListener listener = (ParseListener)this.listener;
                    listener.onParseFailed(this, e);
                }
            }
        }
    }
}
