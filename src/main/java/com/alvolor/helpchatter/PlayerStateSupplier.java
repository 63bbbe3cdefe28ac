/*
 * Guava Supplier that, on each get, calls one of three SimpleBasePlayer static helpers with the
 * stored state and int.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.SimpleBasePlayer;

import com.google.common.base.Supplier;

public final class PlayerStateSupplier implements Supplier {

	public final int kind;

	public final SimpleBasePlayer.State state;

	public final int value;

	public PlayerStateSupplier(SimpleBasePlayer.State state2, int value, int kind) {

		this.kind=kind;
		this.state=state2;
		this.value=value;
	}

	public final Object get() {
		int index=value;
		// kind 0 calls w, 1 calls O and anything else calls u, and the int is passed unchanged.
		switch (this.kind) {
		case 0:
			return SimpleBasePlayer.w(this.state, index);
		case 1:
			return SimpleBasePlayer.O(this.state, index);
		default:
			return SimpleBasePlayer.u(this.state, index);
		}
	}

}
