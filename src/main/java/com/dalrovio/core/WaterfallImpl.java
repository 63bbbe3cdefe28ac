/*
 * Keeps bids in a TreeSet ordered by each entry's compareTo, so the highest-CPM entry comes first
 * and can be read with getFirst.
 */
package com.dalrovio.core;

import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.waterfall.Waterfall;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

import java.util.SortedSet;
import java.util.TreeSet;

public class WaterfallImpl implements Waterfall {
    /**
     * Natural ordering is used, so every inserted entry must be Comparable, as WaterfallEntryImpl
     * is; any other entry makes the TreeSet throw ClassCastException.
     */
    SortedSet<WaterfallEntry> sortedEntries = new TreeSet<WaterfallEntry>();

    @Override
    public Waterfall createWaterfallCopy() {
        WaterfallImpl newWaterfall = new WaterfallImpl();
        // The new set keeps the same ordering but holds the same entry objects.
        newWaterfall.sortedEntries = new TreeSet<WaterfallEntry>(sortedEntries);

        return newWaterfall;
    }

    @Override
    public void insert(WaterfallEntry waterfallEntry) {
        sortedEntries.add(waterfallEntry);
    }

    @Override
    public void insert(Bid bid) {
        // The bid price becomes the entry's CPM value and the bidder name becomes its entry name.
        WaterfallEntry entry = new WaterfallEntryImpl(bid, bid.getPrice(), bid.getBidderName());
        sortedEntries.add(entry);
    }

    @Override
    public Iterable<WaterfallEntry> entries() {
        return sortedEntries;
    }

    public WaterfallEntry getFirst() {
        // Returns the highest-CPM entry. TreeSet.first throws NoSuchElementException when the set
        // is empty.
        return sortedEntries.first();
    }

    public int size() {
        return sortedEntries.size();
    }
}
