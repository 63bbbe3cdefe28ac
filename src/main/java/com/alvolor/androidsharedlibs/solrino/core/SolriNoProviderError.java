/*
 * Error reasons for a failed presentation, passed to the failure callback in
 * SolriNoProviderInterface.
 */
package com.alvolor.androidsharedlibs.solrino.core;

public enum SolriNoProviderError {
    SolriNoProviderErrorUnset,
    SolriNoProviderErrorNotReadyToPresent,
    SolriNoProviderErrorInternal,
    SolriNoProviderErrorSkipped;

   SolriNoProviderError() {
   }
}
