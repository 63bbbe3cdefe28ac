/*
 * Declares two string key constants and has no behaviour.
 */
package com.solrino;

public class SolriNoConstants {
	public static final String KEY_AD_UNIT = "AD_UNIT";
	public static final String KEY_EVENT_VALUE = "EVENT_VALUE";
}
