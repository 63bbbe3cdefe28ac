/*
 * Title-screen rank button that shows the user's flyer-progression rank name and ranked points,
 * both read from the shared flyer-progression manager. It uses the same press and click pattern as
 * the play button: touches go to PulsatingFragment.onTouchEvent, and clicks play a sound and then
 * call onPressRank when a listener is set. onViewCreated binds the views, then calls
 * updateRankPoints, which callers can run again to refresh both texts. Points that reach the
 * rank's range are shown as "MAX"; lower values are shown with comma grouping.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.localizationhelpers.LocalizationStringsListHelper;
import com.alvolor.wordxbeachandroid.models.flyerprogression.FlyerProgressionRank;
import com.alvolor.wordxbeachandroid.models.flyerprogression.FlyerProgressionRating;
import com.alvolor.wordxbeachandroid.systems.sound.SoundManager;

import java.util.Locale;

public class TitleRankFragment extends PulsatingFragment {

    private static final int RANK_TITLE_TEXT_SIZE = 14;
    private static final int RANK_POINTS_TEXT_SIZE = 18;
    /**
     * This prefix is passed to the localization helper together with the rank id and the
     * upper-cased rank name to pick the displayed rank title.
     */
    private static final String FLYER_PROGRESSION_RANK_ROW_RANK_NAME_RESOURCE_PREFIX_KEY = "flyerRanks_rankName_";

    private RankFragmentListener rankFragmentListener;

    ConstraintLayout rankPlayLayout;
    KATextView rankTitleText;
    KATextView rankPointsText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_title_rank, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rankPlayLayout = view.findViewById(R.id.rankPlayLayout);
        rankTitleText = view.findViewById(R.id.rankNameText);
        rankTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, RANK_TITLE_TEXT_SIZE);
        rankPointsText = view.findViewById(R.id.rankPointsText);
        // Both text views must be bound before this call, because updateRankPoints writes into
        // each of them.
        updateRankPoints();
        setupListeners();
    }

    public interface RankFragmentListener {
        void onPressRank();
    }

    private boolean handleTouch(View view, MotionEvent event) {
        return onTouchEvent(view, event);
    }

    /**
     * As on the play button, a tap with no listener plays no sound and does nothing.
     */
    private void handleClick(View view) {
        if (rankFragmentListener == null) {
            return;
        }
        SoundManager.playClickSFX();
        rankFragmentListener.onPressRank();
    }

    public void setRankFragmentListener(RankFragmentListener rankFragmentListener) {
        this.rankFragmentListener = rankFragmentListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        rankPlayLayout.setOnTouchListener(this::handleTouch);
        rankPlayLayout.setOnClickListener(this::handleClick);
    }

    public void updateRankPoints() {
        // The rank comes from the user's current rating.
        FlyerProgressionRank currentRank = GameHandler.sharedInstance().getFlyerProgressionManager().getUserRating().getRank();

        //select right string
        String text = LocalizationStringsListHelper.getStringForLocalizableStringWithId(
                                                    currentRank.getRankName().toUpperCase(),
                                                    FLYER_PROGRESSION_RANK_ROW_RANK_NAME_RESOURCE_PREFIX_KEY,
                                                    currentRank.getRankId());

        rankTitleText.setLocalizedText(text);

        // The points size is set again on every update; this has the same effect as setting it
        // once.
        rankPointsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, RANK_POINTS_TEXT_SIZE);

        // The rating is fetched a second time through the same manager to read the points and the
        // rank range.
        FlyerProgressionRating userRating = GameHandler.sharedInstance().getFlyerProgressionManager().getUserRating();

        int currentRankedPoints = userRating.getRankedPoints();

        // Reaching the range counts as the maximum: with a range of 5000, 5000 points shows "MAX"
        // and 4999 shows "4,999".
        if (currentRankedPoints >= userRating.getRank().getRange()) {
            rankPointsText.setText("MAX");
        } else {
            // Locale.US fixes the grouping separator to a comma on every device, so 12345 shows
            // "12,345".
            rankPointsText.setText(String.format(Locale.US, "%,d", currentRankedPoints));
        }
    }
}
