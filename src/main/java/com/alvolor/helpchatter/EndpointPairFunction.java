/*
 * Guava Function that pairs a fixed node with each input node, producing the edges around that
 * node; the action decides the direction and whether the pair is ordered.
 */
package com.alvolor.helpchatter;

import com.google.common.base.Function;
import com.google.common.graph.EndpointPair;

public final class EndpointPairFunction implements Function {
    // 0: ordered pair ending at node, 1: ordered pair starting at node, else unordered
    public final int action;
    public final Object node;

    public EndpointPairFunction(Object node, int action) {
        this.action = action;
        this.node = node;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object other) {
        switch (this.action) {
            case 0:
                // Example: with node A and input B, case 0 gives the ordered pair B to A, case 1
                // gives A to B, and any other value gives an unordered pair of A and B.
                return EndpointPair.ordered(other, this.node);
            case 1:
                return EndpointPair.ordered(this.node, other);
            default:
                return EndpointPair.unordered(this.node, other);
        }
    }
}
