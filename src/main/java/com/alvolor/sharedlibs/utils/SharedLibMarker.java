package com.alvolor.sharedlibs.utils;

/**
 * Declares no members; nothing shown implements it.
 */
public interface SharedLibMarker {
}
