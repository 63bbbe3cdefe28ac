package com.alvolor.helpchatter;

import com.google.common.graph.Graph;

/**
 * Static forwarders to Guava's Graph; a node absent from the graph makes Guava throw
 * IllegalArgumentException.
 */
public abstract class GraphAdjacency {

	/**
	 * Returns Graph.predecessors().
	 * 
	 * @param graph Graph.
	 * 
	 * @param node Node.
	 * 
	 * @return Call result.
	 */
	public static Iterable predecessorsOf(Graph graph, Object node) {
		return graph.predecessors(node);
	}

	/**
	 * Returns Graph.successors().
	 * 
	 * @param graph Graph.
	 * 
	 * @param node Node.
	 * 
	 * @return Call result.
	 */
	public static Iterable successorsOf(Graph graph, Object node) {
		return graph.successors(node);
	}
}
