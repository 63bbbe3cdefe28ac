/*
 * Static wrappers that return a node's predecessors or successors directly from the Guava Network
 * passed in.
 */
package com.alvolor.helpchatter;

import com.google.common.graph.Network;

public abstract class GraphNeighbors {
    public static Iterable predecessorsOf(Network network, Object obj) {
        return network.predecessors(obj);
    }

    public static Iterable successorsOf(Network network, Object obj) {
        return network.successors(obj);
    }
}
