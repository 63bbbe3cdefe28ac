/*
 * Shows a flare boost button with the number of flares taken from StockManager and forwards clicks
 * to an optional FlareButtonListener. onViewCreated looks up the views, fills in the count and
 * installs the click handler. updateFlareCountText can be called again later to refresh the count.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.enums.BoostType;
import com.alvolor.wordxbeachandroid.managers.StockManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

public class FlareButtonFragment extends Fragment {

    /**
     * Applied in raw pixels, so it is not scaled by screen density.
     */
    private static final int FLARE_COUNT_TEXT_SIZE = 12;

    public interface FlareButtonListener {
        void onFlareButtonClicked();
    }

    FlareButtonListener mListener;
    SoundPlayingButton flareButton;
    KATextView flareCountTextView;

    public SoundPlayingButton getFlareButton() {
        return this.flareButton;
    }

    public void hideFragment() {
        if (getView() != null) {
            // INVISIBLE keeps the fragment's layout space, unlike GONE.
            getView().setVisibility(View.INVISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flare_button, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.flareCountTextView = view.findViewById(R.id.flareCountTextView);
        this.flareCountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FLARE_COUNT_TEXT_SIZE);
        updateFlareCountText();

        this.flareButton = view.findViewById(R.id.flareButton);
        this.flareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after the view is
                // created; clicks with no listener set are ignored.
                if (mListener != null) {
                    mListener.onFlareButtonClicked();
                }
            }
        });
    }

    public void setFlareButtonListener(FlareButtonListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns silently before the view exists or when detached from an activity. Otherwise the
     * stock count is read when the posted runnable runs on the UI thread, so the count current at
     * that moment is shown.
     */
    public void updateFlareCountText() {
        if (this.flareCountTextView == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int boostCount = StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeFlare);
                flareCountTextView.setText( "" + boostCount );
            }
        });
    }
}
