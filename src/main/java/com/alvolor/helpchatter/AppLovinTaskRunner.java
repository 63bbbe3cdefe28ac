/*
 * Runnable that applies one of seven static c2 operations to a stored c2 target, selected by kind.
 */
package com.alvolor.helpchatter;

public final class AppLovinTaskRunner implements Runnable {

	public final int kind;
	public final com.applovin.impl.c2 target;

	public AppLovinTaskRunner(com.applovin.impl.c2 task, int kind) {
		this.kind=kind;
		this.target=task;
	}

	public final void run() {
		switch (this.kind) {
		case 0:
			com.applovin.impl.c2.H(this.target);
			return;
		case 1:
			com.applovin.impl.c2.J(this.target);
			return;
		case 2:
			com.applovin.impl.c2.C(this.target);
			return;
		case 3:
			com.applovin.impl.c2.F(this.target);
			return;
		case 4:
			com.applovin.impl.c2.E(this.target);
			return;
		case 5:
			com.applovin.impl.c2.I(this.target);
			return;
		default:
			com.applovin.impl.c2.D(this.target);
			return;
		}
	}
}
