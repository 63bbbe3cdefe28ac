/*
 * Holds the segments of an A/B test and reports one chosen segment as current. getCurrent returns
 * whatever setCurrent last stored, or null before that.
 */
package com.dalrovio.core;

import com.facebook.biddingkit.abtesting.ABTest;
import com.facebook.biddingkit.abtesting.ABTestSegment;

import java.util.ArrayList;
import java.util.List;

public class ABTestImpl implements ABTest {

    List<ABTestSegment> segments = new ArrayList<>();

    public void addSegment(ABTestSegment segment){
        segments.add(segment);
    }

    private ABTestSegment current;
    @Override
    public ABTestSegment getCurrent() {
        return current;
    }

    public void setCurrent(ABTestSegment current) {
        this.current = current;
    }
}
