/*
 * Empty class with no fields or methods, holding no state.
 */
package com.alvolor.androidsharedlibs.kabilling.util.util;

public class KaLog {
}
