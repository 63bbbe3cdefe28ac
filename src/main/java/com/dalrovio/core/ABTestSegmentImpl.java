/*
 * Wraps a single segment name and hands it back unchanged through the ABTestSegment interface.
 */
package com.dalrovio.core;

import com.facebook.biddingkit.abtesting.ABTestSegment;

public class ABTestSegmentImpl implements ABTestSegment {

    String segment;
    public ABTestSegmentImpl(String segment){
        this.segment = segment;
    }

    @Override
    public String getSegment() {
        return segment;
    }
}
