/*
 * Status listener that passes each received component straight to the static a_2.b handler.
 */
package com.alvolor.helpchatter;

public final class MintegralStatusListener implements com.mbridge.msdk.config.component.status.a_2 {
	@Override
	public final void a(com.mbridge.msdk.config.component.base.b_2 component) {
		com.mbridge.msdk.system.a_2.b(component);
	}
}
