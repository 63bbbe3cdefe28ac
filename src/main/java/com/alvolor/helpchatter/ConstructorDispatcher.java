/*
 * Gson ObjectConstructor that builds an instance by calling one of six static
 * ConstructorConstructor helpers with a string captured at construction.
 */
package com.alvolor.helpchatter;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

public final class ConstructorDispatcher implements ObjectConstructor {

	public final int kind;

	public final String argument;

	public ConstructorDispatcher(String str, int kind) {
		this.kind=kind;
		this.argument=str;
	}

	public final Object construct() {
		String value=this.argument;
		// Kinds 0 to 4 select o, n, k, q and d, and anything else selects u; each construct call
		// repeats the helper call.
		switch (kind) {
		case 0:
			return ConstructorConstructor.o(value);
		case 1:
			return ConstructorConstructor.n(value);
		case 2:
			return ConstructorConstructor.k(value);
		case 3:
			return ConstructorConstructor.q(value);
		case 4:
			return ConstructorConstructor.d(value);
		default:
			return ConstructorConstructor.u(value);
		}
	}

}
