/*
 * Query parameter names for RedeemCreditsService; the device identifier is sent as uid.
 */
package com.alvolor.sharedlibs.generatedservices.redeemcredits;

public class RedeemCreditsServiceKey {

    public static final String APP_NAME = "appName";
    public static final String UDID = "uid";
}
