/*
 * Fills a grid with level "dishes" for one pack. Each cell shows the level's number across all
 * levels, a badge for hard levels, and a mini dish holding the level's letters in random colors.
 * Unlocked, uncompleted levels also pulse while scaling animation is enabled. Locked levels show
 * only their number, at half opacity, and are disabled. A click on an unlocked cell goes to the
 * LevelListAdapterListener and plays the click sound, and a touch switches the dish to its pressed
 * background.
 */
package com.alvolor.wordxbeachandroid.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.enums.LetterColorEnum;
import com.alvolor.wordxbeachandroid.managers.PuzzleManager;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.models.letters.Letter;
import com.alvolor.wordxbeachandroid.models.letters.LetterArray;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfo;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;
import com.alvolor.wordxbeachandroid.systems.sound.SoundManager;
import com.alvolor.wordxbeachandroid.ui.layouts.MiniLetterDishLayout;
import com.alvolor.wordxbeachandroid.ui.layouts.PulsatorLayout;

import java.util.ArrayList;

public class LevelListAdapter extends RecyclerView.Adapter {

    /**
     * Fraction of the parent's measured width given to each cell. For example, a 1000 px wide
     * parent gives cells 210 px wide.
     */
    private static final float LAYOUT_ITEM_WIDTH_PERCENT = 0.21f;

    /**
     * Fraction of the parent's measured height given to each cell, so an 800 px tall parent gives
     * cells 175 px tall.
     */
    private static final float LAYOUT_ITEM_HEIGHT_PERCENT = 0.219f;

    /**
     * Raw pixel size for both title views, applied with COMPLEX_UNIT_PX.
     */
    private static final int LEVEL_DISH_TITLE_TEXT = 16;
    /**
     * Raw pixel size of the number shown on a locked dish.
     */
    private static final int LEVEL_DISH_LOCKED_TEXT = 28;

    public interface LevelListAdapterListener {
        void pressedLevel(String levelIdentifier);
    }

    /**
     * Taken once from the shared GameHandler and asked on every bind whether a level is unlocked
     * or completed.
     */
    private final LevelProgressTracker mLevelProgressTracker;

    private final Context mContext;
    private final PackInfo mPackInfo;
    /**
     * Starts as true. When false, newly bound cells get no pulse even if the level is unfinished.
     */
    private boolean isScalingAnimationEnabled;

    private LevelListAdapterListener mLevelListAdapterListener;
    public LevelListAdapter(Context context, PackInfo packInfo) {
        mContext = context;
        mPackInfo = packInfo;
        mLevelProgressTracker = GameHandler.sharedInstance().getLevelProgressTracker();
        isScalingAnimationEnabled = true;
    }

    @Override
    public int getItemCount() {
        return mPackInfo.levelInfoArray.getLevelInfoCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final LevelDishViewHolder levelDishViewHolder = (LevelDishViewHolder) viewHolder;

        // Levels in a pack are indexed from 1, so grid position 0 shows level 1 of the pack.
        final LevelInfo levelInfo = mPackInfo.levelInfoArray.getLevelInfo(position + 1);

        // The displayed number is the level's place among all puzzles, not within this pack. A
        // level at global index 24 is shown as 25.
        int levelNumber = PuzzleManager.sharedInstance().getAllLevelInfosArray().getIndexOfPuzzle(levelInfo.identifier) + 1;

        // The format comes from the title's layout text, captured once when the holder was
        // created, so a recycled holder formats from the template and not from an earlier number.
        LevelDishViewHolder.getLevelTitle(levelDishViewHolder).setText(String.format(levelDishViewHolder.levelTitleFormat, levelNumber));
        LevelDishViewHolder.getLevelTitle(levelDishViewHolder).setTextSize(TypedValue.COMPLEX_UNIT_PX, LEVEL_DISH_TITLE_TEXT);
        LevelDishViewHolder.getLevelTitleL(levelDishViewHolder).setTextSize(TypedValue.COMPLEX_UNIT_PX, LEVEL_DISH_TITLE_TEXT);

        boolean isLevelUnlocked = mLevelProgressTracker.isLevelUnlocked(levelInfo.identifier);
        boolean isLevelCompleted = mLevelProgressTracker.isLevelCompleted(levelInfo.identifier);

        // Hard levels show a crown once completed and a caution icon until then. Other levels hide
        // the badge, which clears any badge left by a recycled holder.
        if (levelInfo.hardLevel) {
            LevelDishViewHolder.getHardLevelView(levelDishViewHolder).setVisibility(View.VISIBLE);
            if(isLevelCompleted) {
                LevelDishViewHolder.getHardLevelView(levelDishViewHolder).setImageResource(R.drawable.crown_icon);
            }
            else {
                LevelDishViewHolder.getHardLevelView(levelDishViewHolder).setImageResource(R.drawable.caution_icon);
            }
        }
        else {
            LevelDishViewHolder.getHardLevelView(levelDishViewHolder).setVisibility(View.GONE);
        }

        ArrayList<String> allLetters = levelInfo.letters;
        ArrayList<Letter> letterList = new ArrayList<Letter>();
        // Letters get ids "1", "2", … in order and a new random color on each bind, so colors
        // change whenever a cell is rebound.
        for (int i = 0; i < allLetters.size(); i++) {
            Letter letter = new Letter((1 + i) + "", allLetters.get(i),LetterColorEnum.getRandomColor().getColorValue());
            letterList.add(letter);
        }
        LetterArray letters = new LetterArray(letterList);


        //Stop old scale animators

        if (LevelDishViewHolder.getPulseAnimator(levelDishViewHolder) != null) {
            // A recycled holder may still run the pulse animator from its previous level, which
            // must be cancelled before a new one is assigned.
            LevelDishViewHolder.getPulseAnimator(levelDishViewHolder).cancel();
            LevelDishViewHolder.setPulseAnimator(levelDishViewHolder, null);
        }

        // Cancelling leaves the dish at whatever scale it had reached, up to 1.1, so it is reset
        // to normal size.
        LevelDishViewHolder.getMiniLetterDishLayout(levelDishViewHolder).setScaleX(1f);
        LevelDishViewHolder.getMiniLetterDishLayout(levelDishViewHolder).setScaleY(1f);


        // Each branch sets visibility, dish contents, opacity, enabled state and pulsator
        // together, so that no state from a previous binding remains.
        if (isLevelUnlocked) {

            LevelDishViewHolder.getLevelTitleL(levelDishViewHolder).setVisibility(View.VISIBLE);
            LevelDishViewHolder.getLevelTitle(levelDishViewHolder).setVisibility(View.VISIBLE);
            LevelDishViewHolder.getLevelTitleBackground(levelDishViewHolder).setVisibility(View.VISIBLE);


            LevelDishViewHolder.getMiniLetterDishLayout(levelDishViewHolder).miniLetterDishManager.setLetters(letters);
            LevelDishViewHolder.getMiniLetterDishLayout(levelDishViewHolder).setLetterDishBackground(R.drawable.unlock_level);
            LevelDishViewHolder.getMiniLetterDishLayout(levelDishViewHolder).setupDish(); //Reset dish state

            LevelDishViewHolder.getLevelLayout(levelDishViewHolder).setAlpha(1f);

            LevelDishViewHolder.getLevelView(levelDishViewHolder).setEnabled(true);
            // Listeners are reattached on every unlocked bind so that they capture this bind's
            // levelInfo and holder.
            LevelDishViewHolder.getLevelView(levelDishViewHolder).setOnClickListener(v -> handleLevelClick(levelInfo, v));

            LevelDishViewHolder.getLevelView(levelDishViewHolder).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    MiniLetterDishLayout miniLetterDishLayout = LevelDishViewHolder.getMiniLetterDishLayout(levelDishViewHolder);

                    // Only changes the dish background. Returning false lets the click listener
                    // still receive the gesture.
                    touchLevelSelectItem(miniLetterDishLayout, event);

                    return false;
                }
            });

            LevelDishViewHolder.getLevelDishLockedText(levelDishViewHolder).setVisibility(View.GONE);


            // Only unlocked, unfinished levels pulse, and only while scaling is enabled. Completed
            // levels, or all levels while scaling is off, get a hidden, stopped pulsator.
            if (!isLevelCompleted && isScalingAnimationEnabled) {
                LevelDishViewHolder.getLevelDishPulsator(levelDishViewHolder).setVisibility(View.VISIBLE);
                LevelDishViewHolder.getLevelDishPulsator(levelDishViewHolder).reset();
                // The new animator repeatedly scales the mini dish between 1 and 1.1 and is stored
                // so that the next bind can cancel it.
                LevelDishViewHolder.setPulseAnimator(levelDishViewHolder, ViewAnimationManager.repeatingScaleAnimation(LevelDishViewHolder.getMiniLetterDishLayout(levelDishViewHolder), 1f, 1.1f, 800, 0));
                LevelDishViewHolder.getPulseAnimator(levelDishViewHolder).start();
            } else {
                LevelDishViewHolder.getLevelDishPulsator(levelDishViewHolder).setVisibility(View.INVISIBLE);
                LevelDishViewHolder.getLevelDishPulsator(levelDishViewHolder).stop();
            }

        } else {
            // Locked levels: titles hidden, empty dish with the locked background, and the number
            // shown on the dish instead.
            LevelDishViewHolder.getLevelTitleL(levelDishViewHolder).setVisibility(View.GONE);
            LevelDishViewHolder.getLevelTitle(levelDishViewHolder).setVisibility(View.GONE);
            LevelDishViewHolder.getLevelTitleBackground(levelDishViewHolder).setVisibility(View.GONE);


            LevelDishViewHolder.getMiniLetterDishLayout(levelDishViewHolder).miniLetterDishManager.setLetters(new LetterArray(new ArrayList<Letter>()));
            LevelDishViewHolder.getMiniLetterDishLayout(levelDishViewHolder).setLetterDishBackground(R.drawable.locked_level);
            LevelDishViewHolder.getMiniLetterDishLayout(levelDishViewHolder).setupDish(); //Reset dish state

            LevelDishViewHolder.getLevelDishLockedText(levelDishViewHolder).setText("" + levelNumber);
            LevelDishViewHolder.getLevelDishLockedText(levelDishViewHolder).setTextSize(TypedValue.COMPLEX_UNIT_PX, LEVEL_DISH_LOCKED_TEXT);
            LevelDishViewHolder.getLevelDishLockedText(levelDishViewHolder).setVisibility(View.VISIBLE);
            LevelDishViewHolder.getLevelLayout(levelDishViewHolder).setAlpha(0.5f);
            // Disabling the cell also keeps the click and touch listeners left from an earlier
            // unlocked bind from firing.
            LevelDishViewHolder.getLevelView(levelDishViewHolder).setEnabled(false);
            LevelDishViewHolder.getLevelDishPulsator(levelDishViewHolder).setVisibility(View.INVISIBLE);
            LevelDishViewHolder.getLevelDishPulsator(levelDishViewHolder).stop();

        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.tablecell_level_dish_item, viewGroup, false);

        // Assumes the inflated view carries GridLayoutManager parameters and that the parent has
        // already been measured. A parent of 0 size would give 0-sized cells.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams)view.getLayoutParams();

        layoutParams.width = (int) (viewGroup.getMeasuredWidth() * LAYOUT_ITEM_WIDTH_PERCENT);
        layoutParams.height = (int) (viewGroup.getMeasuredHeight() * LAYOUT_ITEM_HEIGHT_PERCENT);

        view.setLayoutParams(layoutParams);

        LevelDishViewHolder viewHolder = new LevelDishViewHolder(view);
        return viewHolder;
    }

    /**
     * Takes effect only on later binds. Cells already pulsing keep going until they are rebound.
     */
    public void setIsScalingAnimationEnabled(boolean isScalingAnimationEnabled) {
        this.isScalingAnimationEnabled = isScalingAnimationEnabled;
    }
    public void setLevelListAdapterListener(LevelListAdapterListener levelListAdapterListener) {
        this.mLevelListAdapterListener = levelListAdapterListener;
    }

    /**
     * Holds one cell's views together with its running pulse animator, which lives across binds so
     * that it can be cancelled.
     */
    public class LevelDishViewHolder extends RecyclerView.ViewHolder {

        private ObjectAnimator pulseAnimator;

        private View levelView;

        private View levelLayout;

        private KATextView levelTitle;

        private KATextView levelTitleL;

        /**
         * Title template read from the layout text before any number is formatted into it.
         */
        private String levelTitleFormat;

        private MiniLetterDishLayout miniLetterDishLayout;

        private KATextView levelDishLockedText;

        private PulsatorLayout levelDishPulsator;

        private ImageView hardLevelView;
        private ImageView levelTitleBackground;


        public LevelDishViewHolder(View itemView) {
            super(itemView);

            // The whole cell is the clickable view that receives the listeners and the enabled
            // state.
            this.levelView = itemView;

            levelLayout = itemView.findViewById(R.id.levelLayout);
            levelTitle = itemView.findViewById(R.id.levelDishText);
            levelTitleFormat = levelTitle.getText().toString();
            levelTitleL = itemView.findViewById(R.id.levelDishTextL);
            miniLetterDishLayout = itemView.findViewById(R.id.levelDish);
            levelDishLockedText = itemView.findViewById(R.id.levelDishLockedLevelText);
            levelDishPulsator = itemView.findViewById(R.id.miniLetterDishPulsator);
            levelTitleBackground = itemView.findViewById(R.id.levelDishTextBackground);
            hardLevelView = itemView.findViewById(R.id.hardLevelView);
        }

        /**
         * Static accessors through which onBindViewHolder reaches the private holder fields.
         */
        public static ImageView getHardLevelView(LevelDishViewHolder holder) {
            return holder.hardLevelView;
        }

        public static KATextView getLevelDishLockedText(LevelDishViewHolder holder) {
            return holder.levelDishLockedText;
        }

        public static PulsatorLayout getLevelDishPulsator(LevelDishViewHolder holder) {
            return holder.levelDishPulsator;
        }

        public static View getLevelLayout(LevelDishViewHolder holder) {
            return holder.levelLayout;
        }

        public static KATextView getLevelTitle(LevelDishViewHolder holder) {
            return holder.levelTitle;
        }

        public static ImageView getLevelTitleBackground(LevelDishViewHolder holder) {
            return holder.levelTitleBackground;
        }

        public static KATextView getLevelTitleL(LevelDishViewHolder holder) {
            return holder.levelTitleL;
        }

        public static View getLevelView(LevelDishViewHolder holder) {
            return holder.levelView;
        }

        public static MiniLetterDishLayout getMiniLetterDishLayout(LevelDishViewHolder holder) {
            return holder.miniLetterDishLayout;
        }

        public static ObjectAnimator getPulseAnimator(LevelDishViewHolder holder) {
            return holder.pulseAnimator;
        }

        public static void setPulseAnimator(LevelDishViewHolder holder, ObjectAnimator animator) {
            holder.pulseAnimator = animator;
        }

    }

    /**
     * The click sound plays even when no listener is set.
     */
    private void handleLevelClick(LevelInfo levelInfo, View v) {

        if (mLevelListAdapterListener != null) {
            mLevelListAdapterListener.pressedLevel(levelInfo.identifier);
        }
        SoundManager.playClickSFX();
    }


    // Switches the dish background between pressed and normal state while it is touched
    private void touchLevelSelectItem(MiniLetterDishLayout miniLetterDishLayout, MotionEvent ev) {
        // The dish's bounds in its parent's coordinates. ACTION_MOVE shifts the touch point by the
        // dish's left and top before testing it against them.
        Rect r = new Rect(miniLetterDishLayout.getLeft(), miniLetterDishLayout.getTop(), miniLetterDishLayout.getRight(), miniLetterDishLayout.getBottom());

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:

                // Pressed background for as long as the finger is down.
                miniLetterDishLayout.setLetterDishBackground(R.drawable.small_dish_p);

                break;

            // UP and CANCEL share the branch that restores the normal unlocked background.
            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_CANCEL:

                miniLetterDishLayout.setLetterDishBackground(R.drawable.unlock_level);

                break;

            case MotionEvent.ACTION_MOVE:

                // Moving outside the bounds restores the normal background. Moving back inside
                // does not restore the pressed one.
                if (!r.contains(miniLetterDishLayout.getLeft() + (int) ev.getX(), miniLetterDishLayout.getTop() + (int) ev.getY())){
                    miniLetterDishLayout.setLetterDishBackground(R.drawable.unlock_level);
                }

                break;
        }

    }

}
