/*
 * Static stubs over a DrmSessionManager: two methods do nothing, and one ignores its arguments and
 * returns the shared empty session reference.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;

public abstract class DrmSessionHelper {

	public static void firstNoOp(DrmSessionManager drmSessionManager) {
	}

	/**
	 * The dispatcher and format are never read, so callers always get DrmSessionReference.EMPTY.
	 */
	public static DrmSessionManager.DrmSessionReference emptyReference(DrmSessionManager drmSessionManager, DrmSessionEventListener.EventDispatcher eventDispatcher, Format format) {
		return DrmSessionManager.DrmSessionReference.EMPTY;
	}

	public static void secondNoOp(DrmSessionManager drmSessionManager) {
	}
}
