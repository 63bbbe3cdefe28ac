/*
 * Shows a piggy bank button with its coin count and a background for its locked or unlocked state.
 * If the helper reports at view creation that its data is not ready, the fragment registers for
 * the done-loading event and loads later from onEvent; otherwise it loads at once. Loading
 * refreshes the text and background, installs the click dispatcher and subscribes to the purchase
 * event once. Event work is handed to the UI thread through runnables, and both subscriptions are
 * dropped in onDestroy. Clicks are passed on to the optional listener.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvolor.helpchatter.ClickDispatcher;
import com.alvolor.helpchatter.PiggyBankRunnable;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.PiggyBankFragmentHelper;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;
import com.alvolor.wordxbeachandroid.ui.layouts.PulsatorLayout;

public class PiggyBankFragment extends Fragment implements EventListener {

    private static final int PIGGY_BANK_FRAGMENT_COIN_TEXT_SIZE = 9;

    public interface PiggyBankFragmentListener {
        public void piggyBankButtonPressed();
    }
    /**
     * Null until setPiggyBankFragmentListener is called; until then clicks do nothing.
     */
    private PiggyBankFragmentListener mPiggyBankFragmentListener;

    private PiggyBankFragmentHelper mPiggyBankFragmentHelper;
    private SoundPlayingButton mPiggyBankButton;
    private TextView mPiggyBankCoinText;
    /**
     * Keeps the purchase subscription from being added twice if loading runs more than once.
     */
    private boolean mPurchaseListenerAlreadyAdded = false;
    /**
     * Set as soon as loading starts, so a late done-loading event does not load again.
     */
    private boolean mFragmentIsLoaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_piggy_bank, container, false);

        mPiggyBankButton = (SoundPlayingButton) view.findViewById(R.id.piggyBankButton);
        mPiggyBankCoinText = (TextView) view.findViewById(R.id.piggyBankCoinsText);
        mPiggyBankFragmentHelper = new PiggyBankFragmentHelper();

        layoutView(view);

        // Not ready yet: the done-loading event later leads to loading through onEvent.
        if (!mPiggyBankFragmentHelper.isFragmentReadyToBeLoaded()) {
            EagerEventDispatcher.addListener(R.string.event_done_loading_piggy_bank_level_counter, this);

            return view;
        } else {
            loadPiggyBankFragment();
        }

        mPiggyBankButton.setPulsatorLayout((PulsatorLayout) view.findViewById(R.id.piggyBankPulsator));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both removals run, since the done-loading listener is only added when loading was
        // deferred and the purchase listener only after loading.
        EagerEventDispatcher.removeListener(R.string.event_done_loading_piggy_bank_level_counter, this);
        EagerEventDispatcher.removeListener(R.string.event_purchased_piggy_bank_offer, this);
    }

    private void layoutView(View view) {
        TextView piggyTextPlaceHolder = (TextView) view.findViewById(R.id.piggyBankCoinsText);
        // COMPLEX_UNIT_PX makes the size 9 raw pixels, not scaled by density or font settings.
        piggyTextPlaceHolder.setTextSize(TypedValue.COMPLEX_UNIT_PX, PIGGY_BANK_FRAGMENT_COIN_TEXT_SIZE);
    }

    private void loadPiggyBankFragment() {

        mFragmentIsLoaded = true;

        refreshPiggyBankFragment();
        setupButtonListeners();

        if (!mPurchaseListenerAlreadyAdded) {
            mPurchaseListenerAlreadyAdded = true;

            EagerEventDispatcher.addListener(R.string.event_purchased_piggy_bank_offer, this);
        }
    }

    private void setupButtonListeners() {
        mPiggyBankButton.setOnClickListener(new ClickDispatcher(this, 28));
    }

    public static void onPiggyBankButtonClicked(PiggyBankFragment piggyBankFragment, View view) {
        if (piggyBankFragment.mPiggyBankFragmentListener != null) {
            piggyBankFragment.mPiggyBankFragmentListener.piggyBankButtonPressed();
        }
    }

    public Button getPiggyBankButton() {

        return mPiggyBankButton;
    }

    /**
     * Returns false before the view is created or after it is destroyed; otherwise true only when
     * the root view is VISIBLE, so INVISIBLE and GONE both count as hidden.
     */
    public boolean isShown() {

        if (getView() == null) {

            return false;
        }

        return getView().getVisibility() == View.VISIBLE;
    }

    @Override
    public void onEvent(@NonNull Event event) {
        if (event.getId() == R.string.event_done_loading_piggy_bank_level_counter) {

            // Skips loading when the fragment already loaded in onCreateView or on an earlier
            // event.
            if (!mFragmentIsLoaded) {
                // runOnUiThread is used because views may only be changed on the UI thread.
                getActivity().runOnUiThread(new PiggyBankRunnable(this, 0));
            }
        } else if (event.getId() == R.string.event_purchased_piggy_bank_offer) {

            getActivity().runOnUiThread(new PiggyBankRunnable(this, 1));
        }
    }

    public static void refreshFromEvent(PiggyBankFragment piggyBankFragment) {
        piggyBankFragment.refreshPiggyBankFragment();
    }

    public static void loadFromEvent(PiggyBankFragment piggyBankFragment) {
        piggyBankFragment.loadPiggyBankFragment();
    }

    public void refreshPiggyBankFragment() {
        // Coin text and state are read from the helper again on every call.
        mPiggyBankCoinText.setText(mPiggyBankFragmentHelper.getCoinTextForPiggyBankCoins());

        switch (mPiggyBankFragmentHelper.getPiggyBankStateForFragment()) {
            case PIGGY_BANK_STATE_LOCKED:
                mPiggyBankButton.setBackgroundResource(R.drawable.selector_piggy_bank_locked);
                break;
            case PIGGY_BANK_STATE_MINIMUM_UNLOCKED:
                mPiggyBankButton.setBackgroundResource(R.drawable.selector_piggy_bank_min_unlocked);
                break;
            case PIGGY_BANK_STATE_MAXIMUM_UNLOCKED:
                mPiggyBankButton.setBackgroundResource(R.drawable.selector_piggy_bank_max_unlocked);
                break;
        }
    }

    public void setPiggyBankFragmentListener(PiggyBankFragmentListener listener) {
        mPiggyBankFragmentListener = listener;
    }

}
