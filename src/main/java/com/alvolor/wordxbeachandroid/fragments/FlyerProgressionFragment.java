/*
 * Shows the player's rank progress (a progress bar, a points label and a rank icon) and turns taps
 * on the whole view into a FlyerReward sent to an optional listener. setupViews fills the views
 * and wires the clicks. It runs in onCreateView when the rank manager already has a progression.
 * Otherwise it runs after the user-rating-loaded event, whose subscription is removed in
 * onDestroy. refreshProgress re-reads the progression for later updates and reloads the icon only
 * when the rank id changes. Icons are drawables looked up by the name "selector_" plus the rank's
 * icon name.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.sharedlibs.events.Event;
import com.alvolor.sharedlibs.events.EventDispatcher;
import com.alvolor.sharedlibs.events.EventListener;
import com.alvolor.wordxbeachandroid.AppContext;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.actions.FlyerReward;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.utils.DisplayScaler;
import com.alvolor.wordxbeachandroid.models.rank.ProgressionState;
import com.alvolor.wordxbeachandroid.models.rank.RankProgress;
import com.alvolor.wordxbeachandroid.systems.sound.UiSoundPlayer;

public class FlyerProgressionFragment extends Fragment implements EventListener
{
    public interface FlyerActionListener {
        void onReward(FlyerReward flyerReward);
    }

    private ProgressBar progressBar;
    private Button rankIcon;
    private KATextView rankedPointsText;

    /**
     * Set by setupViews, so a later loading event does not wire the views a second time.
     */
    private boolean initialized;
    private View rootView;
    /**
     * Null until the rank manager has loaded the user rating. refreshProgress reads it without a
     * check, so that method needs setup to have happened.
     */
    private ProgressionState progression;

    /**
     * Optional. dispatchReward does nothing while it is unset.
     */
    private FlyerActionListener actionListener;

    public void setActionListener(FlyerActionListener listener) {
        this.actionListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_flyer_progression, container, false);

        progressBar = rootView.findViewById(R.id.flyerProgressionProgressBar);
        rankIcon = rootView.findViewById(R.id.flyerProgressionRankIcon);
        rankedPointsText = rootView.findViewById(R.id.flyerProgressionRankedPointsText);

        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        // Screen width in dp: 1080 px at density 3.0 gives 360, which is passed along with the
        // reference width of 360.
        float dpi = metrics.widthPixels / metrics.density;
        DisplayScaler.initialize((int) dpi, 360);

        rankedPointsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayScaler.scale(20));

        progression = AppContext.getInstance().getRankManager().getProgression();

        if (progression == null) {
            // Subscribes only when the data is not ready, and setupViews then runs from onEvent.
            EventDispatcher.addListener(R.string.event_done_loading_user_rating, this);
        } else {
            setupViews();
        }

        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Removal is unconditional, so it also runs when the fragment never subscribed.
        EventDispatcher.removeListener(R.string.event_done_loading_user_rating, this);
    }

    private void dispatchReward() {
        if (actionListener == null) {
            return;
        }

        FlyerReward reward = new FlyerReward();
        actionListener.onReward(reward);
    }

    public void refreshProgress() {
        // Track for rank changes
        RankProgress rankProgress = progression.getRank();

        // Refresh rank information
        progression = AppContext.getInstance().getRankManager().getProgression();

        // Update rank progress
        progressBar.setMax(progression.getMaxPoints());
        progressBar.setProgress(progression.getPoints());

        // The icon is reloaded only when the rank id changes, and the bar and points are updated
        // on every call.
        if (!rankProgress.getRankId().equals(progression.getRank().getRankId())) {
            // Update elite rank
            String rankDrawableText = "selector_" + progression.getRank().getIconName();
            // getIdentifier returns 0 when no drawable has that name.
            int rankDrawableResourceId = this.getResources().getIdentifier(rankDrawableText, "drawable", AppInfo.getPackageName());
            rankIcon.setBackgroundResource(rankDrawableResourceId);
        }

        // Update the rank points
        rankedPointsText.setText("" + progression.getPoints());
    }

    @Override
    public void onEvent(@NonNull Event bundle)
    {
        if (initialized) {
            return;
        }

        progression = AppContext.getInstance().getRankManager().getProgression();

        // The event may arrive off the main thread, and views may only be changed on the UI
        // thread.
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupViews();
            }
        });
    }

    private void setupViews() {
        // Set before the views are filled, so any event that arrives later is ignored.
        initialized = true;

        rankedPointsText.setText("" + progression.getPoints());

        progressBar.setMax(progression.getMaxPoints());
        progressBar.setProgress(progression.getPoints());

        String rankDrawableText = "selector_" + progression.getRank().getIconName();
        int rankDrawableResourceId = this.getResources().getIdentifier(rankDrawableText, "drawable", AppInfo.getPackageName());
        rankIcon.setBackgroundResource(rankDrawableResourceId);

        rankIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiSoundPlayer.playTapSound();

                dispatchReward();
            }
        });

        // A tap on the background is routed through the icon, so the tap sound and the reward come
        // from that one listener.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rankIcon.performClick();
            }
        });

        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                updatePressState(view, motionEvent, rankIcon);

                // Returning false leaves the event unconsumed, so the root view's own click
                // handling still runs. This listener only mirrors the press onto the icon.
                return false;
            }
        });
    }

    private void updatePressState(View view, MotionEvent motionEvent, Button imageView) {
        Rect hitRect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                imageView.setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // hitRect is in parent coordinates and the event position is relative to the view,
                // so the view's left and top are added. With left 100 and width 200, x = 250 gives
                // 350, which is outside and clears the press. Moving back inside does not press
                // the icon again.
                if (!hitRect.contains(view.getLeft() + (int) motionEvent.getX(), view.getTop() + (int) motionEvent.getY())) {
                    imageView.setPressed(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                imageView.setPressed(false);
                break;
        }
    }
}
