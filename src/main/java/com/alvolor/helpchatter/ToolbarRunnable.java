/*
 * Runnable that acts on a stored Toolbar: kind 0 collapses its expanded action view, and any other
 * kind invalidates its menu.
 */
package com.alvolor.helpchatter;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarRunnable implements Runnable {

	public final int kind;

	public final Toolbar toolbar;

	public ToolbarRunnable(Toolbar toolbar2, int kind) {
		this.kind=kind;
		this.toolbar=toolbar2;
	}

	public final void run() {
		switch (kind) {
		case 0:
			this.toolbar.collapseActionView();
			return;
		default:
			this.toolbar.invalidateMenu();
			return;
		}
	}
}
