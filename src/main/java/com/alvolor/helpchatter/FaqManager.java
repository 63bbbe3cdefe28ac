/*
 * Keeps one shared FAQ list, filled from JSON objects, and orders it for a free-text query.
 * addFromJson appends items, while title and query hold state set from outside. search() reads the
 * list and the query without changing either and returns a new ordered list.
 */
package com.alvolor.helpchatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FaqManager {
    public List<FaqItem> faqItems = new ArrayList();
    public String query = "";
    public String title = "";

    /**
     * INSTANCE is created once, when the JVM first initializes InstanceHolder on the first
     * getInstance call.
     */
    public static class InstanceHolder {
        public static final FaqManager INSTANCE = new FaqManager();
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void addFromJson(JSONObject jSONObject) {
        try {
            // Both fields are read before the FaqItem is built, so a missing or mistyped key logs
            // an error and adds nothing.
            this.faqItems.add(new FaqItem(jSONObject.getInt("appFaqId"), jSONObject.getString("title")));
        } catch (JSONException e) {
            Helpchatter.getInstance().logError("FaqManager.onDownloadFaq: error=" + e);
        }
    }

    public static FaqManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public List<FaqItem> search() {
        ArrayList remaining = new ArrayList(this.faqItems);
        ArrayList results = new ArrayList();
        // Splitting on a single space turns doubled spaces into empty words. An empty word is
        // contained in every title, so it pulls the first remaining item in the title pass.
        List words = Arrays.asList(this.query.split(" "));
        ArrayList allItems = new ArrayList(remaining);
        // Items matching every query word come first.
        for (int i = 0; i < allItems.size(); i++) {
            FaqItem faqItem = (FaqItem) allItems.get(i);
            if (faqItem.getKeywords().containsAll(words)) {
                results.add(faqItem);
                remaining.remove(faqItem);
            }
        }
        // Then the first remaining item per query word whose keywords contain it.
        for (int wordIndex = 0; wordIndex < words.size(); wordIndex++) {
            String word = (String) words.get(wordIndex);
            ArrayList candidates = new ArrayList(remaining);
            for (int i = 0; i < candidates.size(); i++) {
                FaqItem faqItem = (FaqItem) candidates.get(i);
                if (faqItem.getKeywords().contains(word)) {
                    results.add(faqItem);
                    remaining.remove(faqItem);
                    break;
                }
            }
        }
        // Then the first remaining item per query word whose title contains it.
        for (int wordIndex = 0; wordIndex < words.size(); wordIndex++) {
            String word = (String) words.get(wordIndex);
            ArrayList candidates = new ArrayList(remaining);
            for (int i = 0; i < candidates.size(); i++) {
                FaqItem faqItem = (FaqItem) candidates.get(i);
                if (faqItem.getTitle().toLowerCase().contains(word)) {
                    results.add(faqItem);
                    remaining.remove(faqItem);
                    break;
                }
            }
        }
        // Unpicked items keep their original order, and nothing is dropped or added. For example,
        // with query "reset pin" and faqItems [D, C, B, A], suppose A has keywords {reset, pin}, B
        // has keywords {pin}, C is titled "Reset level" and D is unrelated. The result is then A,
        // B, C, D.
        results.addAll(remaining);
        return results;
    }
}
