package com.alvolor.sharedlibs.utils;

/**
 * A KaLocationManager listener; told when a new country code has been stored.
 */
public interface SharedLibMarker {
    void locationUpdated();
}
