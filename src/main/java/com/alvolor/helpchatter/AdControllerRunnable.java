/*
 * Runnable that passes its DTBAdMRAIDController to one of two static controller methods, picked by
 * kind.
 */
package com.alvolor.helpchatter;

import com.amazon.device.ads.DTBAdMRAIDController;

// kind 값에 따라 MRAID 컨트롤러의 작업을 실행하는 Runnable
public final class AdControllerRunnable implements Runnable
{
	public final int kind;
	public final DTBAdMRAIDController controller;

	public AdControllerRunnable(DTBAdMRAIDController controller, int kind)
	{
		this.kind = kind;
		this.controller = controller;
	}

	@Override
	public final void run()
	{
		// Only kind 0 takes the first call; any other value takes the second.
		if (kind == 0)
		{
			DTBAdMRAIDController.a(controller);
		}
		else
		{
			DTBAdMRAIDController.c(controller);
		}
	}
}
