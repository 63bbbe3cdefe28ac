/*
 * Implemented by objects whose text logErrorWithObject appends to an error description.
 */
package com.alvolor.sharedlibs.kaErrorLog;

public interface KaErrorLogObject
{
	public String objectStringify();
}
