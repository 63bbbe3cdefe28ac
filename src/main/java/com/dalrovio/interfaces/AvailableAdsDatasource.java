/*
 * Supplies the providers currently active for a given ad type, returned as a list.
 */
package com.dalrovio.interfaces;

import com.solrino.core.KooAdType;
import com.solrino.core.SolriNoProvider;

import java.util.ArrayList;

public interface AvailableAdsDatasource {
    ArrayList<SolriNoProvider> getActiveProvidersOfType(KooAdType adType);
}
