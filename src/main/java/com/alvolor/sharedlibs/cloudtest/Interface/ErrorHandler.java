package com.alvolor.sharedlibs.cloudtest.Interface;

/**
 * Callback for the outcome of an attempt to resolve an error.
 */
public interface ErrorHandler {

   // reports whether the error was resolved or not.
   void onResolveError(boolean wasResolved);

}
