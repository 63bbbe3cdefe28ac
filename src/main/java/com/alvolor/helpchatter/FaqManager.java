package com.alvolor.helpchatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared instance lives in a holder class, so it is created on the first getInstance call.
 */
public class FaqManager {
    public List<FaqItem> faqItems = new ArrayList();
    public String query = "";
    public String title = "";

    public static class InstanceHolder {
        public static final FaqManager INSTANCE = new FaqManager();
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    /**
     * If appFaqId or title is missing, or the id is not an int, the error is logged and no item is
     * added.
     */
    public void addFromJson(JSONObject jSONObject) {
        try {
            this.faqItems.add(new FaqItem(jSONObject.getInt("appFaqId"), jSONObject.getString("title")));
        } catch (JSONException e) {
            Helpchatter.getInstance().logError("FaqManager.onDownloadFaq: error=" + e);
        }
    }

    public static FaqManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns every stored item, reordered by match strength, and leaves faqItems itself in its
     * stored order.
     */
    public List<FaqItem> search() {
        ArrayList arrayList = new ArrayList(this.faqItems);
        ArrayList arrayList2 = new ArrayList();
        // The query is split on single spaces. "reset password" gives [reset, password], while an
        // empty query gives one empty word, which every title contains.
        List asList = Arrays.asList(this.query.split(" "));
        ArrayList arrayList3 = new ArrayList(arrayList);
        // Items matching every query word come first.
        for (int i = 0; i < arrayList3.size(); i++) {
            FaqItem faqItem = (FaqItem) arrayList3.get(i);
            // Keyword matching uses the query words exactly as given, including case.
            if (faqItem.getKeywords().containsAll(asList)) {
                arrayList2.add(faqItem);
                arrayList.remove(faqItem);
            }
        }
        // Then the first remaining item per query word whose keywords contain it.
        for (int i2 = 0; i2 < asList.size(); i2++) {
            String str = (String) asList.get(i2);
            // A copy is iterated because matched items are removed from the remaining list inside
            // the loop.
            ArrayList arrayList4 = new ArrayList(arrayList);
            for (int i3 = 0; i3 < arrayList4.size(); i3++) {
                FaqItem faqItem2 = (FaqItem) arrayList4.get(i3);
                if (faqItem2.getKeywords().contains(str)) {
                    arrayList2.add(faqItem2);
                    arrayList.remove(faqItem2);
                    break;
                }
            }
        }
        // Then the first remaining item per query word whose title contains it.
        for (int i4 = 0; i4 < asList.size(); i4++) {
            String str2 = (String) asList.get(i4);
            ArrayList arrayList5 = new ArrayList(arrayList);
            for (int i5 = 0; i5 < arrayList5.size(); i5++) {
                FaqItem faqItem3 = (FaqItem) arrayList5.get(i5);
                // Titles are lowercased before the test but the query word is not.
                if (faqItem3.getTitle().toLowerCase().contains(str2)) {
                    arrayList2.add(faqItem3);
                    arrayList.remove(faqItem3);
                    break;
                }
            }
        }
        arrayList2.addAll(arrayList);
        return arrayList2;
    }
}
