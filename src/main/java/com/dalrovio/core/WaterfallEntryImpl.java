/*
 * Holds one bid with its CPM and name, and orders entries from highest to lowest CPM so a sorted
 * waterfall starts with the best bid.
 */
package com.dalrovio.core;

import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

public class WaterfallEntryImpl implements WaterfallEntry, Comparable<WaterfallEntry> {
    private Bid bid;
    private double cpmCents;
    private String entryName;

    public WaterfallEntryImpl(Bid bid, double cpmCents, String entryName) {
        this.bid = bid;
        this.cpmCents = cpmCents;
        this.entryName = entryName;
    }

    @Override
    public Bid getBid() {
        return bid;
    }

    @Override
    public double getCPMCents() {
        return cpmCents;
    }

    @Override
    public String getEntryName() {
        return entryName;
    }

    @Override
    public int compareTo(WaterfallEntry o) {
        // This never returns 0, so entries with equal CPM are all kept in a TreeSet. Example: this
        // at 150 and o at 200 gives 1, so 150 sorts after 200.
        return (o.getCPMCents() > this.getCPMCents()) ? 1 : -1;
    }
}
