// Stand-in for Google Mobile Ads: an ad request. The stand-in's ads are the same whatever the request says.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    private final String contentUrl;
    private final List<String> keywords;
    private final String requestAgent;

    private AdRequest(Builder builder) {
        contentUrl = builder.contentUrl;
        keywords = new ArrayList<>(builder.keywords);
        requestAgent = builder.requestAgent;
    }

    public static class Builder {
        private String contentUrl;
        private final List<String> keywords = new ArrayList<>();
        private String requestAgent;

        /**
         * Accepts any value, where Google Mobile Ads throws on a null, empty or over-long content
         * URL.
         */
        public Builder setContentUrl(String contentUrl) { this.contentUrl = contentUrl; return this; }
        public Builder addKeyword(String keyword) { keywords.add(keyword); return this; }
        public Builder setRequestAgent(String requestAgent) { this.requestAgent = requestAgent; return this; }
        public AdRequest build() { return new AdRequest(this); }
    }
}
