/*
 * Query parameter names for FlightsService; FLIGHT also names the flight number key in the result
 * JSON.
 */
package com.alvolor.sharedlibs.generatedservices.flights;

public class FlightsServiceKey {

    public static final String APP_NAME = "appName";
    public static final String UDID = "udid";
    public static final String VERSION = "version";
    public static final String FLIGHT = "flight";
}
