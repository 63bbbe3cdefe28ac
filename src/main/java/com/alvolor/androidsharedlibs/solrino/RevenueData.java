/*
 * Empty marker type for revenue payloads passed to onAdRevenue.
 */
package com.alvolor.androidsharedlibs.solrino;

public interface RevenueData {
}
