/*
 * Tournament badge on the title screen, with a rank text, a countdown and an icon. The icon is in
 * color for a running tournament and gray for a preview. setupTournamentTimer and
 * setupPreviewTournamentFragment make the badge visible, restart a single CountDownTimer and swap
 * the icon drawable. Each second the timer formats the remaining time, writes it to the view and
 * reports it to the listener. setCurrentRankWithAnimation scales the badge up under a white
 * overlay, swaps the rank text, then scales back and fades the overlay out. Most setters touch
 * views directly and need onViewCreated to have run; onDestroyView cancels the timer.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.ui.CancellableAnimatorListenerAdapter;

import java.util.concurrent.TimeUnit;

public class TitleTournamentIconFragment extends Fragment {

    /**
     * The tick interval in milliseconds, giving one update per second.
     */
    public static final int COUNT_DOWN_INTERVAL = 1000;
    private static final int TOURNEY_TEXT_SIZE = 14;
    private static final int TIMER_TEXT_SIZE = 11;
    private ImageView diamondIcon;
    private TournamentIconClickListener mListener;
    private KATextView tourneyTimer;
    private KATextView tournamentText;
    private KATextView tournamentRankText;
    /**
     * Only one timer is kept: setTournamentTimerText cancels the previous one before it starts a
     * new one.
     */
    private CountDownTimer countDownTimer;
    private ImageView tournamentIcon;
    private ImageView tournamentWhiteIcon;

    /**
     * didUpdateTournamentTimer receives the same string shown on each tick;
     * onTournamentTimerFinished comes after the final zero tick.
     */
    public interface TournamentIconClickListener {
        void onTournamentTimerFinished();
        void didUpdateTournamentTimer(String textValue);
        void onClickTournamentIcon();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_title_tournament_icon, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tournamentRankText = view.findViewById(R.id.tournamentRankText);
        tournamentRankText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TOURNEY_TEXT_SIZE);
        tournamentRankText.setAsAutoResizingTextView();
        tournamentText = view.findViewById(R.id.tournamentText);
        tournamentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TOURNEY_TEXT_SIZE);
        tournamentText.setAsAutoResizingTextView();
        tourneyTimer = view.findViewById(R.id.tourneyTimer);
        tourneyTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, TIMER_TEXT_SIZE);
        tourneyTimer.setAsAutoResizingTextView();
        tournamentIcon = view.findViewById(R.id.tounament_icon);
        tournamentWhiteIcon = view.findViewById(R.id.tounament_white_icon);
        diamondIcon = view.findViewById(R.id.diamondIcon);
        // The click target is the whole root view, not one of the icons.
        view.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickTournamentIcon();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled so that ticks stop writing into views of a destroyed hierarchy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Ranks of zero or less leave the current text unchanged; a rank of 3 shows "#3".
     */
    public void setCurrentRank(int rank) {
        if (rank > 0) {
            tournamentRankText.setText( "#" + rank );
        }
    }

    /**
     * With a duration of 400 and a startDelay of 100, the scale-up runs from 100 to 300 ms and the
     * overlay fades in from 200 to 300 ms. Then the rank is swapped, and the scale-back (200 ms)
     * and the fade-out (100 ms) start at once.
     */
    public void setCurrentRankWithAnimation(int rank, int duration, int startDelay) {

        // Both phases scale the whole fragment root.
        final View iconView = getView();

        // animate out the current rank (scale up)
        ObjectAnimator iconAnimScaleX = ObjectAnimator.ofFloat(iconView, View.SCALE_X, 1.20f);
        iconAnimScaleX.setDuration(duration / 2);
        iconAnimScaleX.setStartDelay(startDelay);
        ObjectAnimator iconAnimScaleY = ObjectAnimator.ofFloat(iconView, View.SCALE_Y, 1.20f);
        iconAnimScaleY.setDuration(duration / 2);
        iconAnimScaleY.setStartDelay(startDelay);

        // fade in the white highlight over the rank (fade in overlapping with scale up )
        tournamentWhiteIcon.setVisibility(View.VISIBLE);
        // The overlay is made visible but transparent, so it stays unseen through startDelay until
        // the fade-in begins.
        tournamentWhiteIcon.setAlpha(0);
        PropertyValuesHolder pvhFadeIn = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f);
        ObjectAnimator boldAnim = ObjectAnimator.ofPropertyValuesHolder(tournamentWhiteIcon, pvhFadeIn);
        boldAnim.setDuration(duration / 4);
        // The fade-in is delayed so that it ends together with the scale-up: delay + duration/2 −
        // duration/4 + duration/4 = delay + duration/2.
        boldAnim.setStartDelay(startDelay + (duration / 2) - (duration / 4));

        //  run the above scale an fade animations together
        AnimatorSet animatorSetBig = new AnimatorSet();
        animatorSetBig.playTogether( iconAnimScaleX, iconAnimScaleY, boldAnim);
        animatorSetBig.addListener( new CancellableAnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // set the new tourny rank after animating
                tournamentWhiteIcon.setAlpha(1);
                setCurrentRank(rank);

                // scale the rank down back to normal size
                ObjectAnimator iconAnimScaleX = ObjectAnimator.ofFloat(iconView, View.SCALE_X, 1.0f);
                // The second phase has no start delay; it begins as soon as the first phase ends.
                iconAnimScaleX.setDuration(duration / 2);
                ObjectAnimator iconAnimScaleY = ObjectAnimator.ofFloat(iconView, View.SCALE_Y, 1.0f);
                iconAnimScaleY.setDuration(duration / 2);

                // animate out white overlay
                PropertyValuesHolder pvhFadeOut = PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.0f);
                ObjectAnimator boldAnim = ObjectAnimator.ofPropertyValuesHolder(tournamentWhiteIcon, pvhFadeOut);
                // The fade-out takes half as long as the scale-back, so the overlay is gone while
                // the badge is still shrinking.
                boldAnim.setDuration(duration / 4);

                // run scale back and fading out animations together
                AnimatorSet animatorSetNormal = new AnimatorSet();
                animatorSetNormal.playTogether( iconAnimScaleX, iconAnimScaleY, boldAnim);
                animatorSetNormal.addListener( new CancellableAnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // after all the animations are complete, hide the white overlay
                        tournamentWhiteIcon.setVisibility(View.GONE);
                    }
                });
                animatorSetNormal.start();
            }
        });
        animatorSetBig.start();
    }


    public void setListener(TournamentIconClickListener listener) {
        this.mListener = listener;
    }

    public void setTournamentIconVisible(boolean isVisible) {
        // Before the view exists, this is a no-op rather than a crash.
        if(getView() == null){
            return;
        }
        if (isVisible) {
            // GONE rather than INVISIBLE, so a hidden badge takes no layout space.
            getView().setVisibility(View.VISIBLE);
        } else {
            getView().setVisibility(View.GONE);
        }
    }

    public void setTournamentRankText(String text) {
        tournamentRankText.setText(text);
    }

    /**
     * The argument is the countdown length in milliseconds; the previous timer is cancelled so
     * that two timers never write the same text.
     */
    public void setTournamentTimerText(long millisUntilFinished) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millisUntilFinished, COUNT_DOWN_INTERVAL) {

            public void onTick(long millisUntilFinished) {
                // Sub-day example: 3,725,000 ms is 3725 s, so days 0, hours 1, minutes 62 − 60 =
                // 2, seconds 3725 − 3720 = 5, which shows "01:02:05".
                long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                long days = TimeUnit.SECONDS.toDays(totalSeconds);
                long hours = TimeUnit.SECONDS.toHours(totalSeconds) - TimeUnit.DAYS.toHours(days);
                long minutes = TimeUnit.SECONDS.toMinutes(totalSeconds) - TimeUnit.HOURS.toMinutes(hours);
                long seconds = totalSeconds - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(totalSeconds));
                String daysValue = days + "";
                String hoursValue = hours + "";
                String minutesValue = minutes + "";
                String secondsValue = seconds + "";
                // Single-digit values are padded to two digits.
                if (daysValue.length() == 1) {
                    daysValue = "0".concat(daysValue);
                }
                if (hoursValue.length() == 1) {
                    hoursValue = "0".concat(hoursValue);
                }
                if (minutesValue.length() == 1) {
                    minutesValue = "0".concat(minutesValue);
                }
                if (secondsValue.length() == 1) {
                    secondsValue = "0".concat(secondsValue);
                }
                String timeString;
                // With a day or more, only days and hours are shown: 90,000 s gives days 1 and
                // hours 25 − 24 = 1, which shows "01 D: 01 Hrs".
                if (days > 0) {
                    String markerDay = " D: ";
                    String markerHour = " Hrs";
                    timeString = daysValue + markerDay + hoursValue + markerHour;
                } else {
                    String colonMarker = ":";
                    timeString = hoursValue + colonMarker + minutesValue + colonMarker + secondsValue;
                }
                tourneyTimer.setText(timeString);
                if(mListener!=null){
                    mListener.didUpdateTournamentTimer(timeString);
                }
            }

            public void onFinish() {
                // onFinish calls onTick(0) so that the display and the listener get the zero time
                // "00:00:00" before the finish callback.
                onTick(0);
                if(mListener!=null){
                    mListener.onTournamentTimerFinished();
                }

            }

        }.start();
    }

    /**
     * Shows the gray icon for a preview; the value is passed unchanged as the countdown length.
     */
    public void setupPreviewTournamentFragment(long previewTimeSeconds) {
        setTournamentIconVisible(true);
        setTournamentTimerText(previewTimeSeconds);
        tournamentIcon.setImageResource(R.drawable.tournament_icon_gray_v2);

    }

    /**
     * Shows the normal icon and counts down the given milliseconds.
     */
    public void setupTournamentTimer(long tournamentRemainderTimeMilliseconds){
        setTournamentIconVisible(true);
        setTournamentTimerText(tournamentRemainderTimeMilliseconds);
        tournamentIcon.setImageResource(R.drawable.tournament_icon_v2);
    }

    public void stopTournamentTimerText() {
        // Cancelling does not call onFinish, so the text keeps its last value and the listener
        // gets no finish callback.
        countDownTimer.cancel();
    }

    /**
     * Returns null until onViewCreated has bound the diamond icon.
     */
    public View getDiamondIcon() {
        return diamondIcon;
    }


}
