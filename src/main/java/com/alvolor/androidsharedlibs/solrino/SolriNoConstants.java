/*
 * String keys shared across the library for event value, mediation name and show time.
 */
package com.alvolor.androidsharedlibs.solrino;

public class SolriNoConstants {
    public static final String KEY_EVENT_VALUE = "EVENT_VALUE";
    public static final String KEY_MEDIATION_NAME = "MEDIATION_NAME";

    public static final String KEY_SHOW_TIME = "SHOW_TIME";

}
