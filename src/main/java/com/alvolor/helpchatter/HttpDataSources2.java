/*
 * Static bridge that gets a DataSource by calling createDataSource_2 on the given factory; a null
 * factory throws NullPointerException.
 */
package com.alvolor.helpchatter;

import com.mbridge.msdk.playercommon.exoplayer2.upstream.DataSource;
import com.mbridge.msdk.playercommon.exoplayer2.upstream.HttpDataSource;

public abstract class HttpDataSources2 {
	public static DataSource createDataSource(HttpDataSource.Factory factory) {
		return factory.createDataSource_2();
	}
}
