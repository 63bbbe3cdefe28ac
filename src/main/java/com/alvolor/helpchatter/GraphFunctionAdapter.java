/*
 * Guava Function bound to a graph and a fixed node. Type 0 treats the graph as a Network and
 * returns the node opposite the fixed node on the edge given; any other type returns the
 * ValueGraph edge value between the fixed node and the argument.
 */
package com.alvolor.helpchatter;

import com.google.common.base.Function;
import com.google.common.graph.Network;
import com.google.common.graph.ValueGraph;

import j$.util.Objects;

public final class GraphFunctionAdapter implements Function {
    public final Object graph;
    public final Object node;
    public final int type;

    public GraphFunctionAdapter(int i, Object graph, Object node) {
        this.type = i;
        this.graph = graph;
        this.node = node;
    }

    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                return ((Network) this.graph).incidentNodes(obj).adjacentNode(this.node);
            default:
                // A missing edge yields the null default, which requireNonNull turns into a
                // NullPointerException.
                return Objects.requireNonNull(((ValueGraph) this.graph).edgeValueOrDefault(this.node, obj, (Object) null));
        }
    }
}
