/*
 * Shows the tournament picture rewards in a swipeable pager with indicator dots, left and right
 * arrows, a countdown of the tournament event's remaining time, and "got it" and close buttons.
 * onCreateView passes -1 to the reward manager's updateCollectionStatus, sets up the pager, finds
 * and sizes the views, wires the buttons and starts the countdown. onViewCreated then builds one
 * dot per reward picture, and onActivityCreated picks the starting page from the last earned
 * picture, optionally animating to the next one. Page changes from swipes, arrows or code all
 * reach onPageSelected, which moves the selected dot and hides the arrow at either end. Scroll
 * speed is switched between a slow reveal and a fast default by replacing the pager's scroller.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alvolor.helpchatter.MiscHelpers;
import com.alvolor.helpchatter.TextBuildUtils;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.adapters.TournamentPictureRewardAdapter;
import com.alvolor.wordxbeachandroid.customviews.FixedSpeedScroller;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.managers.tournament.TournamentPictureRewardManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

public class TournamentPictureRewardDialog extends WordBeachDialogFragment {

    private static final int POPUP_BASE_WIDTH = 360;

    private static final int POPUP_TITLE_TEXT_SIZE = 26;
    private static final int TIMER_TEXT_SIZE = 14;

    private static final int POPUP_PLAY_BUTTON_SIZE = 30;
    private static final int POPUP_BUTTON_BOTTOM_PADDING = 10;

    /**
     * Used as the scroller's fixed duration for swipes and arrow taps, so normal paging stays
     * quick.
     */
    private static final int DEFAULT_SCROLL_DURATION = 100;
    /**
     * Slower duration used only for the delayed reveal of the newly earned picture, so the move to
     * it is visible.
     */
    private static final int SHOW_NEW_PICTURE_SCROLL_DURATION = 500;

    private TournamentPictureRewardAdapter mTournamentPictureRewardAdapter;

    private ViewPager picturesViewPager;
    /**
     * One dot per reward picture, created in onViewCreated; setPagerIndicatorDotsPosition indexes
     * it directly, so it must exist before any page is selected.
     */
    private ImageView[] dotsImageView;
    private LinearLayout dotsLayout;

    private KATextView timerTextView;
    private SoundPlayingButton rightArrowButton;
    private SoundPlayingButton leftArrowButton;
    private SoundPlayingButton gotItButton;

    /**
     * Set only by the "got it" path, so onDismiss does not log a second "close_button" event for
     * the same dismissal.
     */
    private boolean mDidAlreadyLogOnDismiss;
    /**
     * Duration most recently applied by a successful setScrollDuration call; lets
     * setScrollDurationToDefault skip the reflection work when nothing would change.
     */
    private int mScrollDuration = DEFAULT_SCROLL_DURATION;
    /**
     * Read only in onActivityCreated, so callers must set it through setShouldAnimate before the
     * dialog reaches that stage.
     */
    private boolean mShouldAnimate = false;

    private FixedSpeedScroller mFixedSpeedScroller;
    private Field mFieldScroller;

    private TournamentPictureRewardDialogListener mListener;

    private CountDownTimer mCountdownTimer;

    @Override
    public String getPopupName() {
        return "DIALOG_TOURNAMENT_PICTURE_REWARD";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isAnimationEnabled)
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PopupDialog);
        else
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_tournament_picture_reward, container);

        // Order below matters: layoutViews finds the arrow and "got it" buttons that
        // setupButtonListeners wires, and the timer view that setTournamentTimerText writes to on
        // every tick.
        TournamentPictureRewardManager.getInstance().updateCollectionStatus(-1);
        setupView(view);
        layoutViews(view);
        setupButtonListeners(view);
        setTournamentTimerText();

        PopupLogger.logTournamentPictureRewardPopup("show", getSource());

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TournamentPictureRewardManager manager = TournamentPictureRewardManager.getInstance();
        // The return value is not used here.
        manager.hasShownPopupForToday();
        int numberOfPages = manager.getPictureRewardArray().size();
        // Dots must be built here, before onActivityCreated calls setPagerIndicatorDotsPosition on
        // them.
        setupPagerIndicatorDots(numberOfPages);

        PulseAnimationManager.sharedInstance().setupPulsatingButton((ConstraintLayout) view,
                getContext(),
                gotItButton,
                R.color.colorGray,
                true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TournamentPictureRewardManager manager = TournamentPictureRewardManager.getInstance();
        int lastPictureEarnedIndex = manager.getLastPictureEarnedIndex();
        // A negative index means no picture has been earned yet, which falls through to showing
        // the first page.
        if (lastPictureEarnedIndex > -1) {
            int numberOfPages = manager.getPictureRewardArray().size();
            // Clamps an index past the end so the pager and the dot array are never indexed beyond
            // the last page; for example, an index of 7 with 5 pages becomes 4.
            if (lastPictureEarnedIndex > numberOfPages - 1) {
                lastPictureEarnedIndex = numberOfPages - 1;
            }

            // Example with 5 pages and last earned index 2: with animation the pager jumps to page
            // 2, then after one second slides to page 3 over the slower duration; without
            // animation it opens directly on page 3.
            int newPageIndex = lastPictureEarnedIndex + 1;
            if (mShouldAnimate) {
                picturesViewPager.setCurrentItem(lastPictureEarnedIndex, false);
                setPagerIndicatorDotsPosition(lastPictureEarnedIndex);

                if (newPageIndex < numberOfPages) {
                    // A Handler with no arguments posts to the looper of the current thread, here
                    // the main thread, so the delayed scroll runs on the UI thread.
                    Handler handler = new Handler();
                    handler.postDelayed(() -> scrollToPage(newPageIndex), 1000);
                    // The slow duration is applied now and stays in effect until a touch or arrow
                    // tap resets it, so the delayed scroll uses it unless the user interacts
                    // first.
                    setScrollDuration(SHOW_NEW_PICTURE_SCROLL_DURATION);
                } else {
                    setScrollDuration(DEFAULT_SCROLL_DURATION);
                }
            } else {
                // When the last earned picture is the final page (index 4 of 5), there is no next
                // page, so the pager stays on the earned one.
                if (newPageIndex < numberOfPages) {
                    picturesViewPager.setCurrentItem(newPageIndex, false);
                    setPagerIndicatorDotsPosition(newPageIndex);
                } else {
                    picturesViewPager.setCurrentItem(lastPictureEarnedIndex, false);
                    setPagerIndicatorDotsPosition(lastPictureEarnedIndex);
                }
                setScrollDuration(DEFAULT_SCROLL_DURATION);
            }
        } else {
            setPagerIndicatorDotsPosition(0);
            setScrollDuration(DEFAULT_SCROLL_DURATION);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is told about every dismissal, including "got it", before the logging check
        // below.
        if (mListener != null) {
            mListener.didDismiss();
        }

        // Any dismissal other than "got it", including the close button, is logged as
        // "close_button" here.
        if (mDidAlreadyLogOnDismiss)
            return;

        PopupLogger.logTournamentPictureRewardPopup("close_button", getSource());
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops onTick from writing to the text view once the view hierarchy is torn
        // down.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
        super.onDestroyView();
    }

    private void scrollToPage(int page) {
        picturesViewPager.setCurrentItem(page, true);
    }

    private void onRightArrowClicked(View view) {
        // Resets the speed first so an arrow tap right after the slow reveal does not move at the
        // reveal speed.
        setScrollDurationToDefault();
        int maxPages = picturesViewPager.getAdapter().getCount();
        int nextPageIndex = picturesViewPager.getCurrentItem() + 1;
        if (nextPageIndex > maxPages) {
            nextPageIndex = maxPages;
        }

        picturesViewPager.setCurrentItem(nextPageIndex, true);
    }

    private void onLeftArrowClicked(View view) {
        setScrollDurationToDefault();
        int previousPageIndex = picturesViewPager.getCurrentItem() - 1;
        if (previousPageIndex < 0) {
            previousPageIndex = 0;
        }

        picturesViewPager.setCurrentItem(previousPageIndex, true);
    }

    private void onGotItClicked(View view) {
        PopupLogger.logTournamentPictureRewardPopup("got_it_button", getSource());
        mDidAlreadyLogOnDismiss = true;
        dismissAllowingStateLoss();
    }

    private void onCloseClicked(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * Sizes are given in raw pixels (COMPLEX_UNIT_PX); the container width comes from scaling the
     * base width of 360.
     */
    private void layoutViews(View view) {
        View layout = view.findViewById(getConstraintLayoutId());
        layout.getLayoutParams().width = getAdjustedAndScaledSizeForContainer(getBaseWidth());

        KATextView titleTextView = (KATextView) view.findViewById(R.id.words_for_pictures_title_textview);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_TITLE_TEXT_SIZE);
        titleTextView.setLocalizedText(R.string.words_for_picture_text);
        titleTextView.setAsAutoResizingTextView();

        timerTextView = (KATextView) view.findViewById(R.id.timerTextView);
        timerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TIMER_TEXT_SIZE);
        timerTextView.setAsAutoResizingTextView();

        dotsLayout = (LinearLayout) view.findViewById(R.id.dotsLayout);
        rightArrowButton = (SoundPlayingButton) view.findViewById(R.id.rightArrowButton);
        leftArrowButton = (SoundPlayingButton) view.findViewById(R.id.leftArrowButton);
        gotItButton = (SoundPlayingButton) view.findViewById(R.id.gotItButton);

        gotItButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_PLAY_BUTTON_SIZE);
        gotItButton.setPadding(0, 0, 0, POPUP_BUTTON_BOTTOM_PADDING);
        gotItButton.setLocalizedText(R.string.manager_tutorial_got_it);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupView(View view) {
        mTournamentPictureRewardAdapter = new TournamentPictureRewardAdapter(getChildFragmentManager());
        picturesViewPager = (ViewPager) view.findViewById(R.id.picturesViewPager);
        picturesViewPager.setAdapter(mTournamentPictureRewardAdapter);
        // Keeping the dots in sync here covers swipes, arrow taps and programmatic setCurrentItem
        // calls alike.
        picturesViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public void onPageScrollStateChanged(int state) {

            }

            public void onPageSelected(int position) {
                setPagerIndicatorDotsPosition(position);
            }
        });

        picturesViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any new touch drops back to the fast default, so a swipe made during or after
                // the slow reveal moves at normal speed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setScrollDurationToDefault();
                }

                // Returning false leaves the touch unconsumed, so the pager still handles the
                // swipe itself.
                return false;
            }
        });
    }

    private void setPagerIndicatorDotsPosition(int position) {
        // All dots are reset first, so exactly one ends up selected.
        for (int i = 0; i < dotsImageView.length; i++) {
            dotsImageView[i].setImageResource(R.drawable.custom_shape_page_view_indicator_unselected);
        }

        dotsImageView[position].setImageResource(R.drawable.custom_shape_page_view_indicator_selected);

        // The right arrow is hidden on the last page and the left arrow on the first; with a
        // single page both are hidden.
        if (position == dotsImageView.length - 1) {
            rightArrowButton.setVisibility(View.GONE);
        } else {
            rightArrowButton.setVisibility(View.VISIBLE);
        }

        if (position == 0) {
            leftArrowButton.setVisibility(View.GONE);
        } else {
            leftArrowButton.setVisibility(View.VISIBLE);
        }
    }

    private void setupPagerIndicatorDots(int numberOfPages) {
        dotsImageView = new ImageView[numberOfPages];

        FragmentActivity activity = getActivity();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // Margin in pixels on each side of a dot, shrunk as the count grows; for example 8 pages
        // keep 10, 15 pages give 10 - (22 - 15) = 3, and more than 22 pages give 0.
        int margin = 10;
        if (numberOfPages > 22) {
            margin = 0;
        } else if (numberOfPages > 11) {
            margin -= 22 - numberOfPages;
        }

        // The same params object is shared by every dot, so all dots get identical margins.
        params.setMargins(margin, 0, margin, 0);

        for (int i = 0; i < dotsImageView.length; i++) {
            dotsImageView[i] = new ImageView(activity);
            dotsImageView[i].setLayoutParams(params);
            dotsImageView[i].setImageResource(R.drawable.custom_shape_page_view_indicator_unselected);
            dotsLayout.addView(dotsImageView[i]);
            // Keeps the dot row drawn above its siblings, such as the pager.
            dotsLayout.bringToFront();
        }
    }

    // Replaces the pager's private scroller via reflection to control the scroll speed
    private void setScrollDuration(int duration) {
        // The field lookup and the scroller are created once and then reused; later calls only
        // change the duration and reassign the same scroller.
        try {
            if (mFieldScroller == null) {
                mFieldScroller = ViewPager.class.getDeclaredField("mScroller");
                mFieldScroller.setAccessible(true);
                LinearInterpolator interpolator = new LinearInterpolator();
                mFixedSpeedScroller = new FixedSpeedScroller(picturesViewPager.getContext(), interpolator);
            }
            mFixedSpeedScroller.setFixedDuration(duration);
            mFieldScroller.set(picturesViewPager, mFixedSpeedScroller);

            // Reached only when reflection succeeds; if any of the caught exceptions is thrown,
            // mScrollDuration keeps its old value and the pager keeps whatever scroller it had.
            mScrollDuration = duration;
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    private void setScrollDurationToDefault() {
        if (mScrollDuration == DEFAULT_SCROLL_DURATION) {
            return;
        }

        setScrollDuration(DEFAULT_SCROLL_DURATION);
    }

    private void setTournamentTimerText() {
        long timeRemaining = GameHandler.sharedInstance().getTournamentEventManager().getTimeRemaining();

        // The manager's remaining time is multiplied by 1000 to get the timer's milliseconds, and
        // the timer ticks every second.
        CountDownTimer countdown = new CountDownTimer(timeRemaining * 1000, 1000) {

            public void onTick(long millis) {
                String hoursString;
                String daysString;
                String minutesString;
                String secondsString;

                // Example: 3,723,000 ms gives 3723 seconds, 0 days, 1 hour, 62 - 60 = 2 minutes
                // and 3723 - 3720 = 3 seconds.
                long secondsRemaining = millis / 1000;

                long days = TimeUnit.SECONDS.toDays(secondsRemaining);
                long hours = TimeUnit.SECONDS.toHours(secondsRemaining) - TimeUnit.DAYS.toHours(days);
                long minutes = TimeUnit.SECONDS.toMinutes(secondsRemaining) - TimeUnit.HOURS.toMinutes(hours);
                long seconds = secondsRemaining - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(secondsRemaining));

                daysString = MiscHelpers.concatLong(days, "");
                // Each part whose text is a single character gets a leading zero, so single-digit
                // values show as two digits.
                if (daysString.length() == 1) daysString = "0" + daysString;
                hoursString = MiscHelpers.concatLong(hours, "");
                if (hoursString.length() == 1) hoursString = "0" + hoursString;
                minutesString = MiscHelpers.concatLong(minutes, "");
                if (minutesString.length() == 1) minutesString = "0" + minutesString;
                secondsString = MiscHelpers.concatLong(seconds, "");
                if (secondsString.length() == 1) secondsString = "0" + secondsString;

                String finalTimerText;
                // With at least one day left, only days and hours are shown; for example, 90,000
                // seconds gives 1 day and 25 - 24 = 1 hour.
                if (days > 0) {
                    finalTimerText = TextBuildUtils.concatFour(daysString, " D: ", hoursString, " Hrs");
                } else {
                    finalTimerText = hoursString + ":" + minutesString + ":" + secondsString;
                }

                timerTextView.setText(finalTimerText);
            }

            public void onFinish() {
            }
        };

        countdown.start();
        // Stored so onDestroyView can cancel it.
        mCountdownTimer = countdown;
    }

    private void setupButtonListeners(View view) {
        rightArrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightArrowClicked(v);
            }
        });

        leftArrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftArrowClicked(v);
            }
        });

        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGotItClicked(v);
            }
        });

        // Unlike the other buttons, the close button is found here rather than in layoutViews.
        Button closeButton = (Button) view.findViewById(R.id.word_search_tutorial_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked(v);
            }
        });
    }

    public void setListener(TournamentPictureRewardDialogListener listener) {
        mListener = listener;
    }

    public void setShouldAnimate(boolean shouldAnimate) {
        mShouldAnimate = shouldAnimate;
    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.tournament_picture_reward_layout;
    }

    private int getBaseWidth() {
        return POPUP_BASE_WIDTH;
    }

    public interface TournamentPictureRewardDialogListener {
        void didDismiss();
    }
}
