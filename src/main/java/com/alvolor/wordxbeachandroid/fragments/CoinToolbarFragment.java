/*
 * Manages the coin toolbar: it inflates the layout, exposes the coin text, button and icon, and
 * reports the icon's position to callers. On Chromebooks it stores the window Y position of a base
 * layout given through setBaseLayout, refreshes it on every layout change of the toolbar view, and
 * subtracts it from the icon position, so the result is measured from the base layout's top.
 * Without a base layout, or on other devices, the offset stays 0.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.ChromebookHelper;
import com.alvolor.wordxbeachandroid.helpers.ViewPropertyHelper;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

public class CoinToolbarFragment extends Fragment {
    private static final int COIN_TEXT_BASE_SIZE = 14;

    private TextView mCoinTextView;
    private View mCoinIcon;
    private SoundPlayingButton mCoinToolbarButton;
    private ConstraintLayout mBaseLayout;
    /**
     * Window Y of mBaseLayout; only updated on Chromebooks.
     */
    private int mYOffset = 0;

    private void onToolbarLayoutChanged(View cv, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom){
        this.updateYOffset();
    }

    /**
     * Returns the icon's top-left corner in window coordinates, moved up by mYOffset.
     */
    private Point locateCoinViewCenter(){
        int topLeft[] = new int[2];

        mCoinIcon.getLocationInWindow(topLeft);

        return new Point(topLeft[0], topLeft[1] - mYOffset);
    }

    /**
     * Leaves the previous offset in place when no base layout has been set.
     */
    private void updateYOffset(){
        if(mBaseLayout != null){
            int topLeft[] = new int[2];

            mBaseLayout.getLocationInWindow(topLeft);

            mYOffset = topLeft[1];
        }
    }

    //<editor-fold desc="Getters and Setters">
    public int[] getCoinIconDimensions(){
        // Width first, then height.
        return new int[]{ViewPropertyHelper.viewWidth(mCoinIcon), ViewPropertyHelper.viewHeight(mCoinIcon)};
    }

    public String getCoinString(){
        return mCoinTextView.getText().toString();
    }

    public SoundPlayingButton getCoinToolbarButton(){
        return mCoinToolbarButton;
    }

    public Point getCoinViewCenter(){
        return locateCoinViewCenter();
    }

    /**
     * Screen coordinates. The offset is measured in window coordinates, so it is moved to screen
     * coordinates before it is subtracted.
     */
    public Point getCoinViewCenterScreen() {
        int topLeft[] = new int[2];
        mCoinIcon.getLocationOnScreen(topLeft);
        int inWindow[] = new int[2];
        mCoinIcon.getLocationInWindow(inWindow);
        // With mYOffset 80, screen y 300 and window y 260, the offset becomes 80 + 40 = 120 and
        // the returned y is 180; an offset of 0 is left as 0.
        int screenOffset = mYOffset == 0 ? 0 : mYOffset + (topLeft[1] - inWindow[1]);
        return new Point(topLeft[0], topLeft[1] - screenOffset);
    }

    public void setBaseLayout(ConstraintLayout layout){
        mBaseLayout = layout;
    }

    public void setCoins(String coins){
        mCoinTextView.setText(coins);
    }
    //</editor-fold>

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View cv = inflater.inflate(R.layout.fragment_coins_layout, container, false);

        mCoinTextView = (TextView)cv.findViewById(R.id.coinTextView);
        mCoinIcon = cv.findViewById(R.id.coin_icon);
        mCoinToolbarButton = (SoundPlayingButton)cv.findViewById(R.id.addCoinView);

        //Sets the text size of mCoinTextView
        mCoinTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, COIN_TEXT_BASE_SIZE);

        if(ChromebookHelper.isDeviceChromebook()){
            // Each layout pass may move the base layout, so the offset is measured again.
            cv.addOnLayoutChangeListener(this::onToolbarLayoutChanged);
        }

        return cv;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(ChromebookHelper.isDeviceChromebook()){
            this.updateYOffset();
        }


    }
}
