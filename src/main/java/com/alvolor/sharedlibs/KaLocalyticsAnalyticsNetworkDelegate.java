/*
 * Contract with one method, updateMetadata, whose meaning each implementer defines.
 */
package com.alvolor.sharedlibs;

public interface KaLocalyticsAnalyticsNetworkDelegate {
	public void updateMetadata();
}
