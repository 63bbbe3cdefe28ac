/*
 * Shows the beach pass button with a remaining-days label and forwards presses to a registered
 * listener. The label value comes from the game's beach pass manager and is written on the UI
 * thread through a posted DaysLeftRunnable. Clicks reach the fragment through a
 * FragmentClickListener, and the static dispatch methods give these helpers access to the private
 * handlers. updateDaysLeftText needs onViewCreated to have run, since without the label view it
 * returns early.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvolor.helpchatter.DaysLeftRunnable;
import com.alvolor.helpchatter.FragmentClickListener;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

public class BeachPassButtonFragment extends Fragment {
    private static final int DAYS_TEXT_SIZE = 8;

    private BeachPassButtonListener mListener;
    private KATextView mDayCountTextView;
    private SoundPlayingButton mBeachPassButton;

    // Entry points used by the click listener and UI-thread runnable
    public static void dispatchBeachPassButtonClick(BeachPassButtonFragment fragment, View view) {
        fragment.onBeachPassButtonClicked(view);
    }

    public static void dispatchDaysLeftTextUpdate(BeachPassButtonFragment fragment) {
        fragment.setDaysLeftTextOnUi();
    }

    /**
     * Presses that arrive before setListener is called are dropped.
     */
    private void onBeachPassButtonClicked(View view){
        if(mListener != null) {
            mListener.onBeachpassButtonPressed();
        }
    }

    /**
     * Fills the "X" in the localized days string with the remaining days, clamped so that a
     * negative count such as -3 shows 0.
     */
    private void setDaysLeftTextOnUi(){
        String daysLeft = StringResourceHelper.getString(R.string.generic_text_days);
        int remainingTime = GameHandler.sharedInstance().getBeachpassManager().getBeachPassRemainingDay();
        remainingTime = (remainingTime < 0) ? 0 : remainingTime;
        String replacedString = daysLeft.replace(  "X", remainingTime + "");
        mDayCountTextView.setText(replacedString);
    }

    public interface BeachPassButtonListener{

        void onBeachpassButtonPressed();

    }
    public SoundPlayingButton getBeachPassButton() {
        return mBeachPassButton;
    }
    /**
     * INVISIBLE keeps the button's space in the layout, unlike GONE.
     */
    public void hideFragment(){
        if (getView() != null){
            getView().setVisibility(View.INVISIBLE);
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return (inflater.inflate(R.layout.fragment_beach_pass_button, container, false));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDayCountTextView = view.findViewById(R.id.beachPassDayTextView);
        mDayCountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DAYS_TEXT_SIZE);
        // Runs once the label exists so the first count appears right away; the button is wired up
        // after it.
        updateDaysLeftText();

        mBeachPassButton = view.findViewById(R.id.beachPassButton);
        mBeachPassButton.setOnClickListener(new FragmentClickListener(this, 0));
    }

    public void setListener(BeachPassButtonListener listener) {
        mListener = listener;
    }

    public void showFragment(){
        if (getView() != null){
            getView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns quietly when the label or the activity isn't there yet, so early calls do nothing.
     * Otherwise it always posts the update, even from the main thread.
     */
    public void updateDaysLeftText() {
        if(mDayCountTextView == null) {
            return;
        }
        Activity activity = getActivity();
        if(activity == null) {
            return;
        }

        activity.runOnUiThread(new DaysLeftRunnable(this, 9));
    }
}
