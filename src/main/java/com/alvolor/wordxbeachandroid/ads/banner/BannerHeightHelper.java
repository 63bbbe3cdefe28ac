/*
 * Records the banner container's measured height as static pixel and dp values, both -1 until a
 * measurement happens. updateBannerHeight measures at once when the container already has a
 * height; otherwise it waits for the next layout pass and posts a BannerSizeRunnable to the view.
 */
package com.alvolor.wordxbeachandroid.ads.banner;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.alvolor.helpchatter.BannerSizeRunnable;

public class BannerHeightHelper {

    /**
     * Static, so every caller shares the most recent measurement.
     */
    public static int bannerHeightPx = -1;
    public static int bannerHeightDp = -1;

    public static void measureBannerHeight(View banner) {
        int heightPx = banner.getHeight();
        float density = banner.getResources().getDisplayMetrics().density;

        bannerHeightPx = heightPx;
        // Pixels divided by screen density, rounded: 150 px at density 3.0 gives 50 dp.
        bannerHeightDp = Math.round(heightPx / density);
    }

    public static int getBannerHeighDp() {
        return bannerHeightDp;
    }

    public static int getBannerHeighPx() {
        return bannerHeightPx;
    }

    public static void updateBannerHeight(@Nullable ViewGroup bannerContainerView) {
        if (bannerContainerView == null) {
            return;
        }

        // Measure banner height if it is already available, else add a listener so that we can get banner height
        if (bannerContainerView.getHeight() > 0) {
            BannerHeightHelper.measureBannerHeight(bannerContainerView);
        } else {
            ViewTreeObserver viewTreeObserver = bannerContainerView.getViewTreeObserver();
            ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on its first call so that later layout passes do not post again.
                    bannerContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    bannerContainerView.post(new BannerSizeRunnable(bannerContainerView, 0));
                }
            };

            viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }
}
