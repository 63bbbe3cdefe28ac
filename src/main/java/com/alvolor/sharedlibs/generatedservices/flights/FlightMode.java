/*
 * Two modes, each carrying the lowercase string that toString returns and that FlightsService
 * sends as its flight query value.
 */
package com.alvolor.sharedlibs.generatedservices.flights;

public enum FlightMode {

    TEST("test"),
    LIVE("live");

    public final String value;

    private FlightMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
