package com.alvolor.helpchatter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * One FAQ entry of the server's list: its id and title. Its keywords are the lowercased words of the title, and its
 * content is the server's page for the id.
 */
public class FaqItem {
    public final int id;
    public final String title;

    public FaqItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getKeywords() {
        return Arrays.asList(title.toLowerCase().split(" "));
    }

    public String getUrl() {
        ServerApiHelper server = ServerApiHelper.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("bundleId", server.bundleId);
        params.put("appFaqId", String.valueOf(id));
        params.put("languageCode", server.languageCode);
        return Utilities.getInstance().buildUrl(params, server.baseUrl + "/deviceFaq/getFaqContent");
    }
}
