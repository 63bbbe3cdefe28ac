/*
 * Hosts a banner ad inside a fragment: the layout's ad_container holds the ad view, and a
 * localized text view suggests turning ads off in the store. Both fields are set only in
 * onViewCreated, so the add and show methods need the view to exist first. Callers off the main
 * thread use showBannerAdHolderInMainThread or showBannerAdText, which post a BannerAdsRunnable to
 * the activity's UI thread. The static dispatch methods give outside code a way to reach the
 * private setters. Visibility is handled on two levels: the fragment's root view and the holder
 * layout inside it.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alvolor.helpchatter.BannerAdsRunnable;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;

public class BannerAdsHolderFragment extends Fragment {
    /**
     * Applied in raw pixels, not scaled by density, in onViewCreated.
     */
    private static final int BANNER_TEXT_SIZE = 28;
    RelativeLayout bannerAdHolderLayout;
    KATextView bannerAdTextView;

    // Entry points used by the UI-thread runnable
    public static void dispatchShowBannerAdHolder(BannerAdsHolderFragment fragment, boolean show) {
        fragment.showBannerAdHolder(show);
    }

    public static void dispatchBannerAdTextVisible(BannerAdsHolderFragment fragment, boolean visible) {
        fragment.setBannerAdTextVisible(visible);
    }

    /**
     * Showing sets the localized text only on the change from hidden to visible, so repeated calls
     * don't reset it. Hiding clears the text and uses GONE so the view takes no layout space.
     */
    private void setBannerAdTextVisible(boolean visible) {
        if(visible) {
            if(bannerAdTextView.getVisibility() != View.VISIBLE) {
                bannerAdTextView.setVisibility(View.VISIBLE);
                bannerAdTextView.setLocalizedText(R.string.turn_off_ads_in_store);
            }
        }
        else {
            bannerAdTextView.setText("");
            bannerAdTextView.setVisibility(View.GONE);
        }
    }

    /**
     * bringToFront keeps the holder above its siblings inside the root view while shown.
     */
    private void showBannerAdHolder(boolean show) {
        if(show) {
            bannerAdHolderLayout.setVisibility(View.VISIBLE);
            bannerAdHolderLayout.bringToFront();
        }
        else {
            bannerAdHolderLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Adds the view as is, with no size or visibility change; a null view, or a holder not yet
     * created, is silently ignored.
     */
    public void addBannerAdView(View view) {
        if(bannerAdHolderLayout != null) {
            if(view != null) {
                bannerAdHolderLayout.addView(view);
            }
        }
    }

    /**
     * Width and height are in dp and are converted to pixels with the current display density,
     * rounded to the nearest pixel: 320 by 50 at density 2.0 gives 640 by 100. Returns true only
     * when the view was added, which needs the holder, a non-null view and an activity that isn't
     * finishing. It also makes the fragment visible first and centers the holder's children.
     */
    public boolean addBannerAdViewSize(View view, int widthPolicy, int heightPolicy) {
        boolean result = false;

        if(bannerAdHolderLayout != null) {
            if(view != null) {
                FragmentActivity fragmentActivity = getActivity();

                if(fragmentActivity != null && !fragmentActivity.isFinishing()) {
                    showBannerAdsFragment();
                    Resources resources = fragmentActivity.getResources();
                    float widthPixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthPolicy, resources.getDisplayMetrics());
                    float heightPixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightPolicy, resources.getDisplayMetrics());

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Math.round(widthPixelSize), Math.round(heightPixelSize));
                    view.setLayoutParams(params);
                    bannerAdHolderLayout.addView(view);

                    bannerAdHolderLayout.setGravity(Gravity.CENTER);
                    result = true;
                }
            }
        }
        return result;
    }

    public RelativeLayout getBannerAdHolderLayout() {
        return bannerAdHolderLayout;
    }

    /**
     * Hides the root view and the holder with GONE. Each step is skipped when its view is missing,
     * so a call before onCreateView does nothing.
     */
    public void hideBannerAdsFragment(){
        if (getView() != null && getView().getVisibility() != View.GONE) {
            getView().setVisibility(View.GONE);
        }
        if(bannerAdHolderLayout != null) {
            bannerAdHolderLayout.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return(inflater.inflate(R.layout.fragment_banner_ads_layout, container, false));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bannerAdHolderLayout = (RelativeLayout) view.findViewById(R.id.ad_container);

        bannerAdTextView = view.findViewById(R.id.bannerAdTextView);

        bannerAdTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BANNER_TEXT_SIZE);
        bannerAdTextView.setLocalizedText(R.string.turn_off_ads_in_store);
    }

    /**
     * On the main thread the holder changes at once. Otherwise the change is posted to the UI
     * thread, and it is dropped when the fragment has no activity.
     */
    public void showBannerAdHolderInMainThread(boolean show) {
        if(Looper.getMainLooper().isCurrentThread()) {
            showBannerAdHolder(show);
        }
        else {
            Activity activity = getActivity();
            if(activity == null) {
                return;
            }

            activity.runOnUiThread(new BannerAdsRunnable(this, show, 0));
        }
    }

    /**
     * Always posts, even from the main thread, so the text change runs after the current UI work;
     * with no activity it does nothing.
     */
    public void showBannerAdText(boolean show) {
        Activity activity = getActivity();
        if(activity == null) {
            return;
        }

        activity.runOnUiThread(new BannerAdsRunnable(this, show, 1));
    }

    /**
     * Mirrors hideBannerAdsFragment: shows the root view and brings it to front, then does the
     * same for the holder.
     */
    public void showBannerAdsFragment(){
        if (getView() != null && getView().getVisibility() != View.VISIBLE){
            getView().setVisibility(View.VISIBLE);
            getView().bringToFront();
        }
        if(bannerAdHolderLayout != null) {
            bannerAdHolderLayout.setVisibility(View.VISIBLE);
            bannerAdHolderLayout.bringToFront();
        }
    }
}
