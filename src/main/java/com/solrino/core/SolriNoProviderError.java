/*
 * Names the reasons a provider gives for failing to present an ad; getAllErrors returns a new
 * array of all four values, in declaration order.
 */
package com.solrino.core;

public enum SolriNoProviderError
{
	SolriNoProviderErrorUnset,
	SolriNoProviderErrorNotReadyToPresent,
	SolriNoProviderErrorInternal,
	SolriNoProviderErrorSkipped;
	
	public static SolriNoProviderError[] getAllErrors()
	{
		return new SolriNoProviderError[] { 
				SolriNoProviderErrorUnset, SolriNoProviderErrorNotReadyToPresent, SolriNoProviderErrorInternal,SolriNoProviderErrorSkipped
		};
	}
}
