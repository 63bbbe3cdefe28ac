/*
 * Maps an edge of a Guava Network to its endpoints. Type 0 returns the whole EndpointPair, type 1
 * its source, and any other type its target.
 */
package com.alvolor.helpchatter;

import com.google.common.base.Function;
import com.google.common.graph.Network;

public final class NetworkEndpointFunction implements Function {

    public final Network network;
    public final int type;

    public NetworkEndpointFunction(Network network, int i) {
        this.type = i;
        this.network = network;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                return this.network.incidentNodes(obj);
            case 1:
                // source() and target() throw UnsupportedOperationException on an unordered pair,
                // so types 1 and 2 need a directed network.
                return this.network.incidentNodes(obj).source();
            default:
                return this.network.incidentNodes(obj).target();
        }
    }
}
