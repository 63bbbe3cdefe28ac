package com.alvolor.helpchatter;

import android.view.ViewGroup;

import com.alvolor.wordxbeachandroid.ads.banner.BannerHeightHelper;

// 배너 컨테이너의 크기가 정해지면 배너 높이를 계산하는 Runnable
public final class BannerSizeRunnable implements Runnable
{
	public final int kind;
	public final ViewGroup group;

	public BannerSizeRunnable(ViewGroup group, int kind)
	{
		this.kind = kind;
		this.group = group;
	}

	@Override
	public final void run()
	{
		if (kind == 0)
		{
			// A zero width or height waits 50 ms and reposts as kind 1. Kind 1 measures without
			// checking again, so there is at most one retry.
			final ViewGroup container = group;
			// 컨테이너 크기가 0일 수 있으므로 딜레이 후 재시도
			if (container.getHeight() > 0 && container.getWidth() > 0)
				BannerHeightHelper.measureBannerHeight(container);
			else
				container.postDelayed(new BannerSizeRunnable(container, 1), 50);
		}
		else
		{
			// Measures unconditionally, even if the container is still zero-sized.
			BannerHeightHelper.measureBannerHeight(group);
		}
	}
}
