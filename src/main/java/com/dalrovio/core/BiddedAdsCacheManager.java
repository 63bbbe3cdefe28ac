/*
 * Keeps cached bidded ads in a thread-safe list. getBids returns a copy, so callers can loop over
 * it and still call remove. The list version of remove drops every matching element.
 */
package com.dalrovio.core;

import com.dalrovio.interfaces.BiddedAdInterface;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class BiddedAdsCacheManager {
    private CopyOnWriteArrayList<BiddedAdInterface> bids = new CopyOnWriteArrayList<>();

    public ArrayList<BiddedAdInterface> getBids() {
        return new ArrayList<>(bids);
    }

    public void storeBid(BiddedAdInterface bid){
        bids.add(bid);
    }

    public void remove(BiddedAdInterface bid){
        bids.remove(bid);
    }

    public void remove(ArrayList<BiddedAdInterface> removeList){
        bids.removeAll(removeList);
    }
}
